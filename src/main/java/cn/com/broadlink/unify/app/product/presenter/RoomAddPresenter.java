/*
 * Adds a room under a given fid, first rejecting names already present in the cached room list.
 * createRoom checks the name with exitRoomName, a case-insensitive comparison against
 * BLRoomDataManager's cache. It then submits a new BLRoomInfo on an IO thread and handles the
 * result on the main thread, showing a progress dialog while the request runs.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RoomAddPresenter extends IBasePresenter<IRoomAddMvpView> {

    public BLRoomDataManager mRoomDataManager;

    public RoomAddPresenter(BLRoomDataManager roomDataManager) {
        this.mRoomDataManager = roomDataManager;
    }

    public void createRoom(String fid, String roomName) {
        if (exitRoomName(fid, roomName) && isViewAttached()) {
            getMvpView().onExitRoomName();
            return;
        }

        BLRoomInfo roomInfo = new BLRoomInfo();
        roomInfo.setName(roomName);
        // The request runs on an IO thread, and every callback below runs on the main thread, so
        // the dialog and view calls stay on the UI.
        mRoomDataManager.addRoom(fid, roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataEditRoom>>() {

                    // Kept on the observer so onComplete can close the same dialog that
                    // onSubscribe opened.
                    public BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Taken when the subscription starts, so it is null if no view is attached
                        // at that moment.
                        progressDialog = isViewAttached() ? getMvpView().addRoomProgressDialog() : null;
                        if (null != progressDialog) {
                            progressDialog.show();
                        }

                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> editRoomDataResult) {
                        if (isViewAttached()) {
                            // The result is passed as is; checking whether it succeeded is left to
                            // the view.
                            getMvpView().onAddRoomResult(editRoomDataResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog through onComplete; the view is not told
                        // of the failure.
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

    /**
     * Compares lower-cased names, so an existing "Kitchen" makes "kitchen" or "KITCHEN" count as
     * taken; an empty cache returns false.
     */
    public boolean exitRoomName(String fid, String roomName) {
        List<BLRoomInfo> roomInfoList = mRoomDataManager.roomCacheList(fid);
        if (!roomInfoList.isEmpty()) {
            for (BLRoomInfo roomInfo : roomInfoList) {
                if (roomInfo.getName().toLowerCase().equals(roomName.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
