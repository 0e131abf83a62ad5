/*
 * Moves a device endpoint into a room chosen by the user, creating that room in the current family
 * first when needed. modifyRoom is the entry point: a room id of "0" sends it to createRoom, and
 * createRoom's success response yields the new room's id and name, which are fed back into
 * modifyRoom to perform the move. Both requests run on the io scheduler and report on the main
 * thread. The view's progress dialog is shown while each request runs, and the server result is
 * handed to the view's modifyRoomResult.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.view.IChooseNameMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FindDeviceChooseNamePresenter extends IBasePresenter<IChooseNameMvpView> {

    public BLRoomDataManager      mRoomDataManager;
    public BLEndpointDataManager  mBLEndpointDataManager;
    public BLEndpointNameFactory  mEndpointNameFactory;

    public FindDeviceChooseNamePresenter(BLEndpointDataManager endpointDataManager,
            BLRoomDataManager roomDataManager, BLEndpointNameFactory endpointNameFactory) {
        mBLEndpointDataManager = endpointDataManager;
        mEndpointNameFactory = endpointNameFactory;
        mRoomDataManager = roomDataManager;
    }


    /**
     * Adds a room named roomName to familyId. On success it calls modifyRoom with the id and name
     * the server returns, so the endpoint ends up in the new room.
     */
    private void createRoom(final BLEndpointInfo endpointInfo, String roomName , final String familyId){
        BLRoomInfo roomInfo = new BLRoomInfo() ;
        roomInfo.setName(roomName);
        mRoomDataManager.addRoom(familyId, roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataEditRoom>>() {

                    // Evaluated when the observer is built during subscribe, so the dialog is null
                    // if the view is already detached, and every callback below then skips it.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onStart() {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.toast_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; the view is not given a result.
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> response) {
                        if (response != null && response.isSuccess()) {
                            DataEditRoom dataEditRoom =  response.dataInfo(DataEditRoom.class);
                            BLRoomInfo roomInfo;
                            // Expects getAddroom to hold the room that was just added, and reads
                            // its first entry.
                            roomInfo = dataEditRoom.getAddroom().get(0);
                            modifyRoom(endpointInfo,roomInfo.getRoomid(), roomInfo.getName());
                        }else {
                            // A null or unsuccessful response reaches the view unchanged, after
                            // the view's dialog is dismissed.
                            if (isViewAttached()) {
                                getMvpView().progressDialog().dismiss();
                                getMvpView().modifyRoomResult(response);
                            }
                        }
                    }
                });
    }

    /**
     * roomId must not be null, because it is compared with equals; roomName is only used when a
     * room has to be created.
     */
    public void modifyRoom(BLEndpointInfo endpointInfo,final String roomId,final String roomName) {
        // room id "0" means the room does not exist yet and has to be created first
        if (roomId.equals("0")){
            createRoom(endpointInfo,roomName,BLFamilyCacheHelper.curtFamilyID());
        }else{
            // Reassigns the endpoint to an existing room and passes whatever result arrives to the
            // view, whether it succeeded or not.
            mBLEndpointDataManager.modifyEndpointRoom(endpointInfo.getEndpointId(),roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseDataResult>() {

                        public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Skipped when the dialog is already on screen, so its message and
                            // display are not reset.
                            if (null != progressDialog && !progressDialog.isShowing()) {
                                progressDialog.setMessage(BLMultiResourceFactory.text(R.string.toast_saving));
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onNext(BaseDataResult baseDataResult) {
                            if (isViewAttached()) {
                                getMvpView().modifyRoomResult(baseDataResult);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in createRoom, a failure only dismisses the dialog and leaves the
                            // view without a result.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {
                            if (null != progressDialog) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }

    }

}
