/*
 * Adds a newly found device to a family as an endpoint, and can also lock it, create its room and
 * rename endpoints. addDevice picks the first step: lockDevice for unlocked standalone devices,
 * createRoom when the room id is "0", or addDevice2Room directly. lockDevice and createRoom both
 * continue into addDevice2Room. For standalone non-group devices, addDevice2Room first fetches a
 * heartbeat host on an AsyncTask, and addEndpoint then builds and saves the endpoint. addDevice
 * stores the group items and vgroup in fields that later asynchronous steps read, so each call
 * replaces them for any chain still running. The progress dialog shown by addDevice is dismissed
 * on the failure paths and when the endpoint save ends.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;
import cn.com.broadlink.sdk.result.controller.BLUpdateDeviceResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter whose async steps hand off to each other through the main thread, checking
 * isViewAttached before most view calls.
 */
public class FindDeviceSetNamePresenter extends IBasePresenter<IFindDeviceSetNameView> {

    /**
     * A non-null list marks a group device: addDevice2Room then skips the heartbeat lookup, and
     * addEndpoint sets devicetypeFlag 2 and a categoryId extend.
     */
    public List<BLGroupItemInfo> mGroupItemInfos;
    /**
     * Copied onto the endpoint only when non-empty, so null and "" leave the endpoint's vgroup
     * untouched.
     */
    public String                mVGroup;

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointNameFactory mEndpointNameFactory;

    public FindDeviceSetNamePresenter(BLEndpointDataManager mEndpointDataManager, BLRoomDataManager mRoomDataManager,
        BLEndpointNameFactory mEndpointNameFactory) {
        this.mEndpointDataManager = mEndpointDataManager;
        this.mRoomDataManager = mRoomDataManager;
        this.mEndpointNameFactory = mEndpointNameFactory;
    }

    /**
     * Looks up the device's service servers off the main thread, keeps the first host, then
     * continues to addEndpoint on the main thread unless the lookup result rules it out.
     */
    public class GetHeardBeatHostTask extends AsyncTask<Void, Void, BaseDataResult> {
        /**
         * Stays null when the lookup fails or returns no servers; addEndpoint can still run with a
         * null host.
         */
        public String                   heardbeathost;
        public BLDNADevice              addDevice;
        public String                   name;
        public String                   icon;
        public String                   familyId;
        public String                   roomId;
        public BLProductProfileInfo     profileInfo;
        public String                   categoryId;

        private GetHeardBeatHostTask(BLDNADevice addDevice, String name, String icon, String familyId, String roomId,
            BLProductProfileInfo profileInfo, String categoryId) {
            this.addDevice = addDevice;
            this.name = name;
            this.icon = icon;
            this.familyId = familyId;
            this.roomId = roomId;
            this.profileInfo = profileInfo;
            this.categoryId = categoryId;
        }

        @Override
        public BaseDataResult doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread, so the network call does not block the UI.
            BaseDataResult<DataDevServiceResult> baseInfoDataResult = BLEndpointSDKHelper
                    .deviceService(addDevice.getDid());
            if (baseInfoDataResult != null && baseInfoDataResult.isSuccess()) {
                DataDevServiceResult serviceResult = baseInfoDataResult.dataInfo(DataDevServiceResult.class);
                if (serviceResult != null) {
                    if (serviceResult.getServerlist() != null && !serviceResult.getServerlist().isEmpty()) {
                        // Only the first server in the list is used, even if several are returned.
                        heardbeathost = serviceResult.getServerlist().get(0).getHost();
                    }
                }
            }
            // Returned even on failure so that onPostExecute, not this method, decides whether to
            // continue.
            return baseInfoDataResult;
        }

        @Override
        public void onPostExecute(BaseDataResult baseInfoDataResult) {
            super.onPostExecute(baseInfoDataResult);
            // Only a null result or status -4000 stops the add; any other status, including
            // failures, proceeds, possibly with a null host.
            if (baseInfoDataResult != null && baseInfoDataResult.getStatus() != -4000) {
                addEndpoint(addDevice, name, icon, familyId, roomId, profileInfo, categoryId, heardbeathost);
            } else {
                if (isViewAttached() && getMvpView().progressDialog() != null) {
                    getMvpView().progressDialog().dismiss();
                }
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_1004));
            }

        }
    }

    /**
     * Requests a heartbeat host only for a standalone device (empty pDid) that is not a group and
     * has device flag 0; every other device goes straight to addEndpoint with a null host. Nothing
     * happens while the view is detached.
     */
    private void addDevice2Room(final BLDNADevice addDevice, final String name, final String icon, final String familyId,
        final String roomId, final BLProductProfileInfo profileInfo, final String categoryId) {
        if (isViewAttached()) {
            if (TextUtils.isEmpty(addDevice.getpDid()) && mGroupItemInfos == null && addDevice.getDeviceFlag() == 0) {
                new GetHeardBeatHostTask(addDevice, name, icon, familyId, roomId, profileInfo, categoryId)
                        .execute();
            } else {
                addEndpoint(addDevice, name, icon, familyId, roomId, profileInfo, categoryId, null);
            }
        }
    }

    /**
     * Converts the device into an endpoint, applies the chosen name, icon, room and next order,
     * then saves it on an io thread and reports back on the main thread.
     */
    private void addEndpoint(final BLDNADevice addDevice, final String name, final String icon, final String familyId,
        final String roomId, final BLProductProfileInfo profileInfo, final String categoryId,
        final String heardbeatHost) {
        final BLEndpointInfo endpointInfo = EndpointUtils
                .device2EndpointInfo(addDevice, profileInfo, heardbeatHost);
        endpointInfo.setIcon(icon);
        endpointInfo.setFriendlyName(name);
        endpointInfo.setRoomId(roomId);
        // Placed after every cached endpoint, so it shows last in ordered lists.
        endpointInfo.setOrder(getEndpointOrder());
        if (!TextUtils.isEmpty(mVGroup)) {
            endpointInfo.setVGroup(mVGroup);
        }

        // For a group device the extend JSON holds the category id, e.g. {"categoryId":"5"}; with
        // a null categoryId, org.json drops the key and the extend is "{}".
        if (mGroupItemInfos != null) {
            endpointInfo.setGroupdevice(mGroupItemInfos);
            endpointInfo.setDevicetypeFlag(2);
            try {
                JSONObject object = new JSONObject();
                object.put("categoryId", categoryId);
                endpointInfo.setExtend(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // onError delegates to onComplete, so both end by dismissing the dialog. addSuccess is
        // sent only for a successful result, so a failed result closes the dialog without
        // notifying the view.
        mEndpointDataManager.addEndpoint(familyId, endpointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult>() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            getMvpView().addSuccess(endpointInfo);
                        }
                    }
                });
    }

    /**
     * Creates a room with the given name and, on success, adds the device to it via
     * addDevice2Room, passing categoryId through.
     */
    private void createRoom(final String roomName, final String familyId, final String deviceName,
        final BLDNADevice addDevice, final String deviceIcon, final BLProductProfileInfo profileInfo,
        final String categoryId) {
        BLRoomInfo roomInfo;
        roomInfo = new BLRoomInfo();
        roomInfo.setName(roomName);
        mRoomDataManager.addRoom(familyId, roomInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataEditRoom>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> dataResult) {
                        if (dataResult != null && dataResult.isSuccess()) {
                            // Posted before the attached check, so room list subscribers refresh
                            // even if this view is gone.
                            EventBus.getDefault().post(new MessageRoomListInfo(null));

                            if (isViewAttached()) {
                                // The new room is taken as the first entry of addroom. An empty
                                // list here would throw. The endpoint is then added to that room.
                                getMvpView().updateRoomInfo(dataResult.dataInfo(DataEditRoom.class).getAddroom().get(0));
                                addDevice2Room(addDevice, deviceName, deviceIcon, familyId, dataResult.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid(), profileInfo, categoryId);
                            }
                        } else {
                            if (isViewAttached()) {
                                getMvpView().progressDialog().dismiss();
                                BLHttpErrCodeMsgUtils.errorMsgShow(dataResult);
                            }
                        }
                    }

                    // Left empty because onNext and onError already handle the dialog.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns one more than the highest cached order. For example, orders 3, 7 and 5 give 8; an
     * empty cache or only non-positive orders give 1.
     */
    private int getEndpointOrder() {
        List<BLEndpointInfo> endpointInfos;
        endpointInfos = mEndpointDataManager.endpointCacheList();
        int maxOrder = 0;
        for (BLEndpointInfo info : endpointInfos) {
            if (info.getOrder() > maxOrder) {
                maxOrder = info.getOrder();
            }
        }
        ++maxOrder;
        return maxOrder;
    }

    /**
     * Registers the device with the SDK controller, then sets its lock flag through
     * updateDeviceInfo. On success it creates the room when its id is "0", otherwise it adds the
     * device to the existing room. categoryId is always null on this path.
     */
    private void lockDevice(final BLDNADevice addDevice, final String name, final String icon, final String familyId,
        final BLRoomInfo roomInfo, final BLProductProfileInfo profileInfo) {
        Observable.create(new ObservableOnSubscribe<BLUpdateDeviceResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLUpdateDeviceResult> e) throws Exception {
                BLLet.Controller.addDevice(addDevice);

                BLBaseResult updateResult = null;
                // Up to five attempts, stopping at the first success. For example, success on the
                // second try makes two calls, while five failures emit the last failed result. If
                // that last result is null, RxJava 2 rejects the null item and onError runs.
                for (int i = 0; i < 5; i++) {
                    updateResult = BLLet.Controller
                            .updateDeviceInfo(addDevice.getDid(), addDevice.getName(), true);
                    if (updateResult != null && updateResult.succeed()) {
                        break;
                    }
                }

                ((Emitter) e).onNext(updateResult);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLUpdateDeviceResult>() {

                    @Override
                    public void onNext(BLUpdateDeviceResult result) {
                        if (result != null && result.succeed()) {
                            // A room id of "0" marks a room chosen by name that does not exist
                            // yet.
                            if (roomInfo.getRoomid().equals("0")) {
                                createRoom(roomInfo.getName(), familyId, name, addDevice, icon, profileInfo, null);
                            } else {
                                addDevice2Room(addDevice, name, icon, familyId, roomInfo.getRoomid(), profileInfo, null);
                            }
                        } else {
                            if (isViewAttached()) {
                                getMvpView().progressDialog().dismiss();
                                BLHttpErrCodeMsgUtils.errorMsgShow(result);
                            }
                        }
                    }

                    // Errors dismiss the progress dialog and show an error toast.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_1004));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renames a sub-device under its parent did through the SDK and, on success, adds it to the
     * room; a failed result adds nothing.
     */
    private void modifySubDeviceInfo(final BLDNADevice addDevice, final String name, final String icon, final String familyId, final String roomId, final BLProductProfileInfo profileInfo) {
        Observable.create(new ObservableOnSubscribe<BLSubdevResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLSubdevResult> e) throws Exception {
                BLLet.Controller.addDevice(addDevice);
                // The device type is narrowed to short because subDevModify takes that type.
                BLSubdevResult updateResult = BLLet.Controller.subDevModify(addDevice.getpDid(), addDevice.getDid(), name, true, (short) addDevice.getType());
                e.onNext(updateResult);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLSubdevResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLSubdevResult result) {
                        if (result != null && result.succeed()) {
                            addDevice2Room(addDevice, name, icon, familyId, roomId, profileInfo, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares onComplete so that errors also close the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * Entry point. Example: empty pDid, not locked, no group items and flag 0 takes lockDevice. A
     * locked device with room id "0" takes createRoom. A sub-device with room id "12" goes
     * straight to addDevice2Room.
     */
    public void addDevice(String name, BLDNADevice addDevice, BLFamilyInfo familyInfo, BLRoomInfo roomInfo, BLProductInfo productInfo, List<BLGroupItemInfo> groupitem, String categoryId, String vgroup) {

        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
        // Set before any async step starts, because addDevice2Room and addEndpoint read these
        // fields later instead of receiving them as arguments.
        this.mGroupItemInfos = groupitem;
        this.mVGroup = vgroup;
        // Falls back to the cached current family when no family is given.
        String familyId = familyInfo!=null?familyInfo.getFamilyId():BLFamilyCacheHelper.curtFamilyID();
        getMvpView().progressDialog().show();
        if (TextUtils.isEmpty(addDevice.getpDid()) && !addDevice.isLock()
                && groupitem == null && addDevice.getDeviceFlag() == 0) {
            lockDevice(addDevice, name, productInfo.getShortcuticon(), familyId, roomInfo, profileInfo);
        } else if (roomInfo.getRoomid().equals("0")) {
            createRoom(roomInfo.getName(), familyId, name, addDevice, productInfo.getShortcuticon(), profileInfo, categoryId);
        } else {
            addDevice2Room(addDevice, name, productInfo.getShortcuticon(), familyId, roomInfo.getRoomid(), profileInfo, categoryId);
        }
    }

    /**
     * Delegates to the name factory to check the name within the family.
     */
    public boolean isExistName(String newName, String familyId) {
        return mEndpointNameFactory.existName(newName, familyId);
    }

    /**
     * Delegates to the name factory, scoping the check by parent did, room, category and stypes.
     */
    public boolean isGroupExitName(String name, String parentdid, String roomId, String categoryId, List<String> stypes) {
        return mEndpointNameFactory.existName(name, parentdid, roomId, categoryId, stypes);
    }

    /**
     * Renames an existing endpoint on an io thread and passes the result to the view. The dialog
     * shows "saving" while the request runs.
     */
    public void modifyName(BLEndpointInfo endpointInfo, String newName) {
        this.mEndpointDataManager.modifyEndpointName(endpointInfo.getEndpointId(), newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    public BLProgressDialog progressDialog;
                    {
                        // Captured once, when the observer is built, so show and dismiss act on
                        // the same dialog even if the view detaches meanwhile.
                        progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.toast_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // Passes every result, successful or not, to the view to interpret.
                        if (isViewAttached()) {
                            getMvpView().modifyInfoResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; the view gets no modifyInfoResult.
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


}
