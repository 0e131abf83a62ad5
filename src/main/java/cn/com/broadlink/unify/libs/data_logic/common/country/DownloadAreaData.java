/*
 * Fetches the area list from the server once, on the io scheduler. It delivers the reply text to
 * the listener on the main thread. Success and failure both arrive through the same
 * OnDownloadListener.onComplete callback, and a failure passes null.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 下载地区列表数据
 */
public class DownloadAreaData {

    public Disposable mDisposable;

    public Disposable execute(final OnDownloadListener onDownloadListener) {

        BLLogUtils.i("DownloadAreaData", " begin download");
        // "v1" goes in the dataversion header of the area list request.
        final Observable<String> observable = AppCommonService.Creater.newService().getLoacateList("v1");
        // The listener is called on the main thread, and the request runs on the io scheduler.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                // An error is reported as onComplete(null), so callers tell failure apart from
                // success by a null file.
                if (onDownloadListener != null) {
                    onDownloadListener.onComplete(null);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs during subscribe, before execute returns, so mDisposable is set
                // by then.
                mDisposable = d;
            }

            @Override
            public void onNext(String serverFile) {
                if (onDownloadListener != null) {
                    onDownloadListener.onComplete(serverFile);
                }
            }

            @Override
            public void onComplete() {
            }
        });

        // Disposing the returned handle stops the listener from being called.
        return mDisposable;
    }

    public interface OnDownloadListener {

        void onComplete(String file);
    }
}
