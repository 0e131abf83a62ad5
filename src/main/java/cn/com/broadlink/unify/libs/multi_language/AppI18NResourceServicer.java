/*
 * Entry point for the app's multi-language resources. init records the license id and default
 * language and creates the resource folders. Downloads and existence checks run through
 * AppResSyncService on an IO thread and report on the main thread. Text and image lookups go to
 * AppResCacheHelper for the saved app language. A successful download saves the language and
 * reloads the cached strings before the caller's listener is told.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppI18NResourceServicer {
    public String mLicenseId;
    /**
     * Set by each downloadOrUpdateAppRes subscription and cleared when it completes, so destroy
     * can cancel only the most recent download.
     */
    public Disposable mDisposable;

    public static AppI18NResourceServicer mInstance;
    /**
     * Fallback resource language; init replaces it only when given a non-empty value.
     */
    public static String DEFAULT_LANGUAGE = "en";

    public static AppI18NResourceServicer getInstance() {
        if (mInstance == null) {
            synchronized (AppI18NResourceServicer.class) {
                if (mInstance == null) {
                    mInstance = new AppI18NResourceServicer();
                }
            }
        }
        return mInstance;
    }

    public List<AppResLanguageInfo> cacheLanguageList(){
        return AppResCacheHelper.cacheLanguageList();
    }

    /**
     * The listener gets the emitted Boolean, or null when the check fails, so null means a failed
     * check rather than false. This subscription is not stored, so destroy cannot cancel it.
     */
    public void checkAppResExists(String language,final IAppResCheckExistedListener iAppResCheckExistedListener){
        new AppResSyncService(mLicenseId).checkAppResExists(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean download) {
                        if(iAppResCheckExistedListener != null) {
                            iAppResCheckExistedListener.onCompleted(download);
                        }
                        if(download != null){
                            BLLogger.e("AppI18NResourceServicer","checkAppResExists:"+language+":"+download);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogger.e("AppI18NResourceServicer downloadOrUpdateAppRes",e.getMessage(),e);
                        if(iAppResCheckExistedListener != null) {
                            iAppResCheckExistedListener.onCompleted(null);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 校验并更新app语言包
     */
    public void checkAppResoureUpdate(){
        // With a saved app language, its resources are updated, and the download is forced only
        // when its string.json is missing. Without one, the phone language is force-downloaded if
        // it contains the default code (default "en", phone "en-US" matches); any other phone
        // language triggers nothing.
        if (!TextUtils.isEmpty(AppI18NLanguageHelper.info().getAppLanguage())) {
            downloadOrUpdateAppRes(AppI18NLanguageHelper.info().getAppLanguage(),
                    null,!resourceFileExists(AppI18NLanguageHelper.info().getAppLanguage()));
        } else if (BLPhoneUtils.getLanguage().contains(DEFAULT_LANGUAGE)) {
            downloadOrUpdateAppRes(BLPhoneUtils.getLanguage(), null,true);
        }
    }

    public String curLanguage(){
        return AppI18NLanguageHelper.info().getAppLanguage();
    }

    public void destroy(){
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }

    public void downloadOrUpdateAppRes(final String language, final IAppResDownloadListener downloadProgressListener
            , final boolean force) {
        BLLogUtils.i("downloadOrUpdateAppRes:" + language);
        new AppResSyncService(mLicenseId).downloadOrUpdate(language,downloadProgressListener,force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean download) {
                        BLLogger.e("AppI18NResourceServicer","downloadOrUpdateAppRes:"+language
                                +":"+download);
                        // Only an explicit true switches the language; false or null leaves the
                        // current one. The switch runs before the listener, so the listener
                        // already sees the new strings.
                        if(download != null && download){
                            switchLanguage(language);
                        }
                        if(downloadProgressListener != null) {
                            downloadProgressListener.onDownloadResult(download);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogger.e("AppI18NResourceServicer downloadOrUpdateAppRes",e.getMessage(),e);
                        // Errors reach the listener as null. mDisposable keeps the value set in
                        // onSubscribe, which destroy can still dispose.
                        if(downloadProgressListener != null) {
                            downloadProgressListener.onDownloadResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mDisposable = null;
                    }
                });
    }

    /**
     * Must run before any download or lookup. It sets the license id given to every
     * AppResSyncService, hands the default language to AppResCacheHelper for its fallback text,
     * and creates the folders AppI18NResFolder points into. An empty defaultLanguage keeps the
     * current one.
     */
    public void init(String defaultLanguage,String licenseId) {
        mLicenseId = licenseId;
        if(!TextUtils.isEmpty(defaultLanguage)){
            DEFAULT_LANGUAGE = defaultLanguage;
        }
        AppResCacheHelper.initDefaultLanguage(DEFAULT_LANGUAGE);
        AppI18NResFolder.init();
    }

    /**
     * 获取multi_language对应的文本
     */
    public String lastLanguageText() {
        // Looks up the string stored under the key "multi_language" in the current language's
        // text.
        return multiLangStr("multi_language");
    }

    /**
     * 获取多语言图片
     */
    public String multiLangPic(String imgName) {
        // Returns the path built for the saved app language even if no such image file exists.
        return AppResCacheHelper.imgFilePath(imgName);
    }

    /**
     * 获取多语言文本
     */
    public String multiLangStr(String textKey) {
        // Returns null when no string file could be loaded or the key is absent.
        return AppResCacheHelper.text(textKey);
    }

    public boolean resourceFileExists(String language){
        return BLFileUtils.isFileExists(AppI18NResFolder.stringFilePath(language));
    }

    /**
     * Returns the Observable unsubscribed; the caller chooses threads and subscribes.
     */
    public Observable<AppResLanguageListResult> supportLanguageList(){
        return new AppResSyncService(mLicenseId).supportLanguageList();
    }

    /**
     * The language must be saved before the reload, because AppResCacheHelper.initText reads the
     * saved language.
     */
    public void switchLanguage(String language) {
        AppI18NLanguageHelper.info().setAppLanguage(language);
        AppResCacheHelper.switchLanguage();
    }
}
