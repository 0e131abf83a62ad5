/*
 * Points RetrofitFactory at AppServiceFactory.BASE_URL as it stands when the constructor runs, so
 * AppServiceFactory.init must come first.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

/**
 * 基本服务基地址 提供的服务
 */
public class AppServiceRetrofitFactory extends RetrofitFactory {

    public AppServiceRetrofitFactory() {
        super(AppServiceFactory.BASE_URL);
    };

    public AppServiceRetrofitFactory(int timeout) {
        super(AppServiceFactory.BASE_URL, timeout);
    };

    /**
     * Forwards the download progress listener to the factory's BLOkHttpClient.
     */
    public void setDownloadProgressListener(IDownloadProgressListener downloadProgressListener) {
        getBLOkHttpClient().setDownloadProgressListener(downloadProgressListener);
    }

    @Override
    public void showToastError(boolean show) {
        super.showToastError(show);
    }

}
