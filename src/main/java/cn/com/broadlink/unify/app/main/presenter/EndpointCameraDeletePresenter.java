/*
 * Deletes a device from a family through the endpoint data manager. The view's progress dialog is
 * shown during the request, and the result is either a success callback to the view or an error
 * message.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IEndpointCameraDeleteMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EndpointCameraDeletePresenter extends IBasePresenter<IEndpointCameraDeleteMvpView> {

    /**
     * Uses the currently cached family id, so the delete targets whichever family is active at
     * call time.
     */
    public void deleteEndpoint(BLEndpointInfo endpointInfo){
        deleteEndpoint(BLFamilyCacheHelper.curtFamilyID(), endpointInfo);
    }

    public void deleteEndpoint(String familyId, final BLEndpointInfo endpointInfo) {
        BLEndpointDataManager blEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
        // Subscribed on the io scheduler and observed on the main thread, so the view and the
        // dialog are touched on the UI thread.
        blEndpointDataManager.deleteEndpoint(familyId, endpointInfo.getEndpointId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    // Taken once when the subscriber is created; if the view is detached at that
                    // moment it stays null, and the dialog is neither shown nor dismissed.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reuses onComplete to dismiss the dialog, then reports a generic error
                        // built from an empty BaseResult, since the throwable carries no server
                        // result.
                        onComplete();
                        BLHttpErrCodeMsgUtils.errorMsg(new BaseResult());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // On success the endpoint passed in is returned to the view; a failed or
                        // null result goes to the shared error-message helper instead.
                        if (isViewAttached()) {
                            if (baseResult != null && baseResult.isSuccess()) {
                                getMvpView().onDeleteDeviceSuccess(endpointInfo);
                            } else {
                                BLHttpErrCodeMsgUtils.errorMsg(baseResult);
                            }
                        }
                    }
                });
    }
}
