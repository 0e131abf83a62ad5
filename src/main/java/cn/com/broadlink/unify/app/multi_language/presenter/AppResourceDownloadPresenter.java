/*
 * Drives the language resource check-and-download flow for its view. detectionAppRes asks
 * AppI18NResourceServicer whether resources exist for a language. If they do, it moves on to
 * downloadAppRes. If not, it fetches the supported language list and hands it to the view with the
 * current language moved to the front. An undecided check or a failed fetch ends in the timeout
 * view, and each callback first checks that the view is still attached.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResCheckExistedListener;
import cn.com.broadlink.unify.libs.multi_language.IAppResDownloadListener;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppResourceDownloadPresenter extends IBasePresenter<IAppResourceDownloadView> {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, and
     * progress updates are posted through it.
     */
    public Handler mHandler = new Handler();

    /**
     * Fetches on the io scheduler and delivers on the Android main thread. A successful result
     * with a non-null list refreshes the user-default view. A failed result, a null list or an
     * error shows the timeout view for selectedLanguage.
     */
    private void querySupportLanguageList(final String selectedLanguage) {
        AppI18NResourceServicer.getInstance().supportLanguageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppResLanguageListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppResLanguageListResult result) {
                        if(isViewAttached()){
                            if (result != null && result.isSuccess() && result.getResult() != null) {
                                getMvpView().refreshUserDefaultResView(sortLanguageList(result.getResult()));
                            } else {
                                getMvpView().refreshDetectionTimeOutView(selectedLanguage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()){
                            getMvpView().refreshDetectionTimeOutView(selectedLanguage);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Moves the current (or default) language to the front of the list
    private List<AppResLanguageInfo> sortLanguageList(List<AppResLanguageInfo> languageList){
        // Falls back to AppFunctionConfigs.defaultLanguage when the servicer reports no current
        // language, so a front entry can still be chosen.
        String curLanguage = AppI18NResourceServicer.getInstance().curLanguage();
        if (TextUtils.isEmpty(curLanguage)) {
            curLanguage = AppFunctionConfigs.defaultLanguage;
        }
        AppResLanguageInfo sameInfo = null;
        // Only the first equal entry moves, and the list is changed in place. Example: with
        // effective code "de", [fr, en, de] becomes [de, fr, en]. With no match, the list comes
        // back unchanged.
        for (AppResLanguageInfo listInfo : languageList) {
            if (listInfo.getLanguage().equals(curLanguage)) {
                sameInfo = listInfo;
                break;
            }
        }
        if(sameInfo != null) {
            languageList.remove(sameInfo);
            languageList.add(0, sameInfo);
        }
        return languageList;
    }

    /**
     * Shows the detection state before the asynchronous existence check starts. In the callback,
     * true starts the download, false queries the supported languages, and null means the check
     * could not decide, which leads to the timeout view.
     */
    public void detectionAppRes(final String language){

        if(isViewAttached()){
            getMvpView().refreshDetectionView();
        }

        AppI18NResourceServicer.getInstance().checkAppResExists(language, new IAppResCheckExistedListener() {
            @Override
            public void onCompleted(Boolean isExists) {
                if(isViewAttached()){
                    if(isExists != null) {
                        if(isExists){
                            downloadAppRes(language);
                        } else {
                            querySupportLanguageList(language);
                        }
                    } else {
                        getMvpView().refreshDetectionTimeOutView(language);
                    }
                }
            }
        });
    }

    /**
     * Shows the download state, then asks the servicer to download or update the resources for
     * this language.
     */
    public void downloadAppRes(final String language){

        if(isViewAttached()){
            getMvpView().refreshDownloadView();
        }

        AppI18NResourceServicer.getInstance().downloadOrUpdateAppRes(language, new IAppResDownloadListener() {
            @Override
            public void onDownloadResult(Boolean aBoolean) {
                BLLogUtils.d("onDownloadResult:" + aBoolean);
                if(isViewAttached()){
                    // Only a non-null true counts as success; false and null both show the failed
                    // view for this language.
                    if(aBoolean != null && aBoolean){
                        getMvpView().refreshDownloadSuccessView();
                    } else {
                        getMvpView().refreshDownloadFailedView(language);
                    }
                }
            }

            @Override
            public void onProgress(final int progress) {
                if(isViewAttached()){
                    // Posting through mHandler runs the view update on the handler's looper
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getMvpView().refreshDownloadProgress(progress);
                        }
                    });
                }
            }
        }, true);
    }
}
