/*
 * Presenter for a device attribute screen that runs its work on the RxJava io scheduler and
 * reports back on the main thread. It checks a camera device's status before a firmware update. It
 * deletes an endpoint by first removing it from the camera cloud service and then from the
 * endpoint data manager. It also saves a new icon and reads endpoint and room info synchronously.
 * mDeleteEZSuccess carries over between deleteEndpoint calls, so a retry skips the camera step
 * once that step has succeeded. Result callbacks that call the view first check isViewAttached.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.CameraService;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamDeleteCamera;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class DeviceAttrPresenter extends IBasePresenter<IDeviceAttrMvpView> {
    public BLEndpointDataManager mBLEndpointDataManager;
    /**
     * Set to true once the camera delete returns success and never cleared in this class. From
     * then on, every later deleteEndpoint call on this presenter skips the camera service.
     */
    public boolean               mDeleteEZSuccess = false;
    public BLRoomDataManager     mRoomDataManager;

    public DeviceAttrPresenter(BLEndpointDataManager dataManager,BLRoomDataManager roomDataManager) {
        mBLEndpointDataManager = dataManager;
        this.mRoomDataManager = roomDataManager;
    }

    /**
     * Shows the dialog, then re-queries the device by serial through the open SDK on the io
     * thread. The result is true only when a device comes back and its status is not 1.
     */
    @SuppressLint("CheckResult")
    public void checkOffline2update(final EZDeviceInfo deviceInfo) {

        final BLProgressDialog progressDialog = getMvpView().progressDialog();
        progressDialog.show();

        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                EZDeviceInfo ezDeviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(deviceInfo.getDeviceSerial());
                return ezDeviceInfo != null && ezDeviceInfo.getStatus() != 1;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean aBoolean, Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        progressDialog.dismiss();
                        if (throwable != null) {
                            getMvpView().onDeviceOffline();
                            return;
                        }
                        // false goes to go2update and true goes to onDeviceOffline. For example,
                        // status 1 gives false, so the update proceeds. A null device info also
                        // gives false. A query exception is routed to onDeviceOffline above.
                        if (!aBoolean) {
                            getMvpView().go2update();
                        } else {
                            getMvpView().onDeviceOffline();
                        }
                    }
                });
    }

    /**
     * 删除设备
     */
    @SuppressWarnings("all")
    public void deleteEndpoint(final BLEndpointInfo endpointInfo) {
        // When the shared flag is true, a BaseResult with status 0 is emitted in place of a camera
        // service call. Otherwise a delete request is built from the area's app key, the cached
        // access token, the serial parsed from the endpoint and the two account IDs. Only a
        // successful result sets the flag and starts the endpoint data manager delete. Any other
        // result passes an empty BaseDataResult on to the view.
        Observable.just(mDeleteEZSuccess)// 萤石设备只需删除一次即可
                .flatMap(new Function<Boolean, ObservableSource<BaseResult>>() {
                    @Override
                    public ObservableSource<BaseResult> apply(@NonNull Boolean aBoolean) throws Exception {
                        /**
                         * 可能会出现BL删除成功，萤石删除失败，此时第二次删除不需要再删除萤石
                         */
                        if (aBoolean) {
                            BaseResult result = new BaseResult();
                            result.setStatus(0);
                            return Observable.just(result);
                        }
                        ParamDeleteCamera camera = new ParamDeleteCamera(ZEServerAreasEnum.get().appKey);
                        camera.setAccesstoken(CameraAccessToken.getInstance().getAccessToken());
                        camera.setDeviceserial(EndpointCameraSNHelper.parseSN(endpointInfo));
                        camera.setFamilyid(CameraAccessToken.getInstance().getBLAccountId());
                        camera.setAccountid(CameraAccessToken.getInstance().getEZAccountId());
                        return new CameraService().deleteDevice(camera);
                    }
                }).flatMap(new Function<BaseResult, ObservableSource<BaseDataResult>>() {
                    @Override
                    public ObservableSource<BaseDataResult> apply(@NonNull BaseResult baseResult) throws Exception {
                        if (baseResult != null && baseResult.isSuccess()) {
                            mDeleteEZSuccess = true;
                            return mBLEndpointDataManager.deleteEndpoint(endpointInfo.getEndpointId());
                        } else {
                            return Observable.just(new BaseDataResult());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    // Captured once when the observer is built, and null if no view was attached
                    // then. Both dialog calls below check for null.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    public void onNext(BaseResult dataResult) {
                        if (isViewAttached()) {
                            getMvpView().onDeleteEndpointResult(dataResult);
                        }
                    }

                    // onComplete is called here only to dismiss the dialog. The view then receives
                    // null as the result of any error.
                    public void onError(Throwable e) {
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().onDeleteEndpointResult(null);
                        }
                    }

                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    public BLEndpointInfo endpointInfo(BLEndpointInfo endpointInfo) {
        // Looks up the stored copy by the argument's family and endpoint IDs, so the argument only
        // supplies the keys.
        BLEndpointInfo mBLEndpointInfo = mBLEndpointDataManager.endpointInfo(endpointInfo.getFamilyId(), endpointInfo.getEndpointId());
        return mBLEndpointInfo;
    }

    /**
     * 修改设备图标
     */
    @SuppressWarnings("all")
    public void modifyEndpointIcon(BLEndpointInfo endpointInfo,String localIconPath) {
        // The caller's object is changed before the save, so its icon stays changed even if the
        // save fails.
        endpointInfo.setIcon(localIconPath);
        mBLEndpointDataManager.modifyEndpointAllAttrInfo(endpointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            // Sets the saving message before showing, because this dialog comes
                            // from the same view accessor the other calls use.
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.toast_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only a successful result notifies the view. A failed or null result
                        // produces no view callback.
                        if (baseDataResult != null && baseDataResult.isSuccess()) {
                            getMvpView().onModifyIconSuccess();// 图标修改成功
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view only as a dismissed dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }
}
