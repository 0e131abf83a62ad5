/*
 * Keeps the app's language packs in step with the server, passing the license id as the licenseid
 * header on every call. Each public method returns an Observable whose blocking Retrofit work runs
 * only when subscribed, on the subscriber's thread. downloadOrUpdate either downloads at once or
 * first compares the server's version with the one cached by AppResCacheHelper, and downloads only
 * on a mismatch. A finished download is unzipped, and then the version from the response header is
 * cached; supportLanguageList also caches the list it fetches.
 */
package cn.com.broadlink.unify.libs.multi_language;

import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;
import cn.com.broadlink.unify.libs.multi_language.data.AppResVersionResult;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class AppResSyncService {

    public String mLicenseId;

    public AppResSyncService(String mLicenseId) {
        this.mLicenseId = mLicenseId;
    }

    /**
     * 检查语言包是否存在
     */
    public Observable<Boolean> checkAppResExists(final String language) {
        // The request is made inside the callable, so nothing is sent until subscription, and it
        // blocks that thread.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IAppI18NService i18NService = IAppI18NService.Creater.newService();

                AppResLanguageListResult languageListResult = i18NService.i18nSupportLanguageList(mLicenseId).blockingSingle();
                if (languageListResult != null && languageListResult.isSuccess()) {
                    if (languageListResult.getResult() != null) {
                        // Either the exact tag or its base language counts as a match: for
                        // "zh-CN", preLanguage is "zh", so a server entry of "zh-CN" or "zh"
                        // returns true. For a tag without a hyphen, both comparisons are the same.
                        String preLanguage = language.split("-")[0];
                        for (AppResLanguageInfo languageInfo : languageListResult.getResult()) {
                            if (languageInfo.getLanguage().equals(language) || languageInfo.getLanguage().equals(preLanguage)) {
                                BLLogUtils.i(new StringBuilder("checkAppResExists language:").append(language).toString());
                                return true;
                            }
                        }
                    }
                } else {
                    //请求失败，返回null
                    return null;
                }
                // Reached on a successful response when no entry matches or the list itself is
                // null.
                return false;
            }
        });

    }

    /**
     * 下载更新语言包
     */
    public Observable<Boolean> downloadOrUpdate(final String language, final IAppResDownloadListener iAppResDownloadListener, boolean forceUpdate) {
        // A forced update skips the version comparison and always downloads.
        if (forceUpdate) {
            return downLoadAppRes(language, iAppResDownloadListener);
        } else {
            return checkAppResVerion(language, iAppResDownloadListener);
        }

    }

    private Observable<Boolean> checkAppResVerion(final String language, final IAppResDownloadListener iAppResDownloadListener) {
        IAppI18NService i18NService = IAppI18NService.Creater.newService();
        return i18NService.i18nResVersion(mLicenseId, language)
                .map(new Function<AppResVersionResult, Boolean>() {
                    @Override
                    public Boolean apply(AppResVersionResult appResVersionResult) {
                        if (appResVersionResult != null && appResVersionResult.isSuccess()) {
                            // When the cached version equals the server's version, the pack on
                            // disk is current and true is returned without a download.
                            if (AppResCacheHelper.resVersion(language).equals(appResVersionResult.getVersion())) {
                                return true;
                            } else {
                                // The download runs synchronously inside map, so the check and the
                                // download share the subscriber's thread and map emits the
                                // download's result.
                                return downLoadAppRes(language, iAppResDownloadListener).blockingFirst();
                            }
                        } else {
                            //请求失败，返回null
                            return null;
                        }
                    }
                });
    }

    private Observable<Boolean> downLoadAppRes(final String language, final IAppResDownloadListener iAppResDownloadListener) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                Boolean result = null;
                // A one-element array lets the anonymous listener write the header value back into
                // this callable.
                final String[] version = {null};
                // This service instance is built with the progress listener, so this download's
                // progress and headers reach the caller's listener; a null caller listener only
                // turns off forwarding.
                IAppI18NService i18NService = IAppI18NService.Creater.newService(new IDownloadProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        BLLogUtils.i("progress:" + progress);
                        if (iAppResDownloadListener != null) {
                            iAppResDownloadListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onResponsedHeaders(Headers headers) {
                        super.onResponsedHeaders(headers);
                        version[0] = headers.get("version");
                    }

                });
                ResponseBody responseBody = i18NService.downloadI18nRes(mLicenseId, language).blockingSingle();
                if (responseBody != null) {
                    // For example, language "en-US" is written to TEMP_PATH/en-US.zip.
                    String filePath = new StringBuilder().append(AppI18NResFolder.TEMP_PATH).append(File.separator).append(language).append(".zip").toString();
                    boolean success = BLFileIOUtils.writeFileFromIS(filePath, responseBody.byteStream());
                    if (success) {
                        File zipFile = new File(filePath);
                        // The pack unzips into its own language folder, and the version is saved
                        // only after that. If the write fails, the old cached version stays, and
                        // the next non-forced check downloads again.
                        BLFileUtils.upZipFile(zipFile, AppI18NResFolder.languageResPath(language));
                        AppResCacheHelper.saveResVersion(language, version[0]);
                    }
                    // The result reflects whether writing the zip succeeded, not the unzip.
                    result = success;
                }
                return result;
            }
        });
    }

    /**
     * 获取支持的语言包合集
     */
    public Observable<AppResLanguageListResult> supportLanguageList() {
        return Observable.fromCallable(new Callable<AppResLanguageListResult>() {
            @Override
            public AppResLanguageListResult call() {
                IAppI18NService i18NService = IAppI18NService.Creater.newService();
                AppResLanguageListResult languageListResult = i18NService.i18nSupportLanguageList(mLicenseId).blockingSingle();
                // Only a successful list is cached; the result is returned either way, so callers
                // can inspect a failure themselves.
                if (languageListResult != null && languageListResult.isSuccess()) {
                    //保存支持的语言包列表到缓存
                    AppResCacheHelper.putCacheLanguageList(languageListResult.getResult());
                }
                return languageListResult;
            }
        });
    }
}
