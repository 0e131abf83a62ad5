/*
 * Drives the home screen: it picks the current family from the local family list, makes it current
 * in HomeFamilyDataModel, and reports network changes and camera login results to the attached
 * view. initFamilyAndSyncData first switches to a locally stored family, then starts a download
 * through FamilyListLoadHelper. That helper's success callback runs initFamilyList again on the
 * fresh data and posts the endpoint list on the EventBus. Network monitoring needs
 * initNetworkBroadcasReceiver before registerNetworkReceiver and unregisterNetworkReceiver. From
 * Lollipop with the permission it uses a ConnectivityManager callback, otherwise a broadcast
 * receiver. The chosen family ID is kept in preferences under KEY_FAMILY_ID so a later start
 * reselects it.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.presenter.helper.AllFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.CameraController;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Home page Presenter
 */
public class HomePagePresenter extends IBasePresenter<IHomePageMvpView> {

    /**
     * Preference key under which switchFamily stores the current family ID and initFamilyList
     * reads it back.
     */
    public static final String KEY_FAMILY_ID = "KEY_FAMILY_ID";

    public BLFamilyDataManager  mFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Created in the constructor as the inner FamilyListLoadHelper, so its download callbacks
     * reach this presenter's view and initFamilyList.
     */
    public AllFamilyDataLoadHelper mAllFamilyDataLoadHelper;
    /**
     * Set only on the receiver path of initNetworkBroadcasReceiver and null otherwise; register
     * and unregister test it for null to decide whether the receiver applies.
     */
    public BroadcastReceiver    mNetworkBroadcastReceiver;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private NetworkRequest mNetworkRequest;
    /**
     * Tracks whether mNetworkCallback is currently requested from ConnectivityManager, so register
     * and unregister act only when the state actually changes.
     */
    private boolean mNetworkCallbackRegistered;

    public HomePagePresenter(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
        mFamilyDataManager = familyDataManager;
        mEndpointDataManager = endpointDataManager;
        mAllFamilyDataLoadHelper = new FamilyListLoadHelper(familyDataManager);
    }

    private List<BLEndpointInfo> cameraList(String deviceID) {
        return mEndpointDataManager.endpointCacheList(deviceID);
    }

    /**
     * Initializes the camera access token for the family through the CameraAccessToken singleton;
     * switchFamily calls it only when the family really changes.
     */
    private void initFamilyToken(String familyID) {
        CameraAccessToken.getInstance().initToken(BLAppUtils.getApp(), familyID);
    }

    /**
     * When no family is stored locally, FamilyListLoadHelper shows a progress dialog first; its
     * onSuccess or onFailed then update the view.
     */
    public void downloadFamilyData() {
        mAllFamilyDataLoadHelper.downLoadFamilyData();
    }

    /**
     * get family list
     */
    public List<BLFamilyInfo> familyList() {
        // Reads from the local family database, not the server; initFamilyList and the load helper
        // test this result for emptiness.
        return mFamilyDataManager.getFamilyDBHelper().getFamilyList();
    }

    /**
     * Switching first lets the home page show stored data at once; the download then refreshes it
     * and switches again through onSuccess.
     */
    public void initFamilyAndSyncData(){
        initFamilyList();
        downloadFamilyData();
    }

    /**
     * init Family
     */
    public void initFamilyList() {
        List<BLFamilyInfo> familyList = familyList();
        // With no stored families nothing is switched, and HomeFamilyDataModel keeps whatever it
        // already holds.
        if (!familyList.isEmpty()) {
            String saveFamilyID = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_FAMILY_ID);
            //default switch first family
            BLFamilyInfo findFamily = familyList.get(0);

            // Example: a stored ID "B" with families [A, B] selects B, while a stored ID missing
            // from the list leaves the first family, A, selected.
            if (!TextUtils.isEmpty(saveFamilyID)) {
                for (BLFamilyInfo family : familyList) {
                    if (family.getFamilyId().equals(saveFamilyID)) {
                        findFamily = family;
                        break;
                    }
                }
            }
            switchFamily(findFamily);
        }
    }

    /**
     * Initialize the network monitoring broadcast
     */
    public void initNetworkBroadcasReceiver(Context context) {

        // From Lollipop, and only with CHANGE_NETWORK_STATE granted, a network callback is used
        // and no receiver is created. The register and unregister methods then request and release
        // the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BLAppPermissionUtils.isGranted(new String[]{Manifest.permission.CHANGE_NETWORK_STATE})) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // A second call replaces the callback, so the old one is released first rather
                // than left requested with no reference to release it.
                if (mNetworkCallback != null && mNetworkCallbackRegistered) {
                    cm.unregisterNetworkCallback(mNetworkCallback);
                }
                // No capabilities are added to the builder, so the request uses
                // NetworkRequest.Builder's defaults.
                NetworkRequest request = builder.build();
                mNetworkRequest = request;
                // The callback is released in unregisterNetworkReceiver and requested again in
                // registerNetworkReceiver.
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Callbacks can arrive after the view has detached, hence the check before
                        // each report.
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(true);
                        }

                    }

                    @Override
                    public void onLost(Network network) {
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(false);
                        }

                    }
                };
                // requestNetwork both asks for a matching network and delivers onAvailable and
                // onLost for it; the flag records that it must be released later.
                cm.requestNetwork(request, mNetworkCallback);
                mNetworkCallbackRegistered = true;
            }
        } else {
            // Only created here; registerNetworkReceiver registers it with its intent filter.
            mNetworkBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        // The extra can be missing in a connectivity broadcast, and then info is
                        // null and the broadcast is ignored.
                        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (info != null && isViewAttached()) {
                            // Reports connected only when the state is CONNECTED and the network
                            // is available; a CONNECTING state, for example, reports false.
                            getMvpView().networkStatusChange(NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable());
                        }
                    }
                }
            };
        }
    }

    @SuppressLint("CheckResult")
    public void queryCameraDevice(Activity activity,final BLEndpointInfo endpointInfo) {
        // Error -2 or -3 tells the view that the camera no longer exists, -1 shows a generic HTTP
        // error toast, and any other code is ignored. Success hands the device and camera info to
        // the view to open the player.
        CameraController.login(activity,endpointInfo, new CameraController.OnCameraLoginCallback() {
            @Override
            public void onFail(int errorCode) {
                if (isViewAttached()){
                    if(errorCode == -2 || errorCode == -3){
                        // device does not exist
                        getMvpView().onCameraNotExist(endpointInfo);
                    } else if(errorCode == -1){
                        // http error
                        BLToastUtils.show(BLAppUtils.getApp(),BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
                    }
                }
            }

            @Override
            public void onSuccess(String appKey, EZDeviceInfo ezDeviceInfo, EZCameraInfo ezCameraInfo) {
                if (isViewAttached()){
                    getMvpView().openCameraPlayer(endpointInfo, ezDeviceInfo, ezCameraInfo);
                }
            }
        });
    }

    /**
     * Network monitoring broadcast registration
     */
    public void registerNetworkReceiver(Context context) {
        // Requests again the callback built by initNetworkBroadcasReceiver after
        // unregisterNetworkReceiver released it; nothing happens while it is still registered.
        if (mNetworkCallback != null && !mNetworkCallbackRegistered) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.requestNetwork(mNetworkRequest, mNetworkCallback);
                mNetworkCallbackRegistered = true;
            }
        }
        // The filter also takes the two Wi-Fi actions, but onReceive acts only on
        // CONNECTIVITY_ACTION, so those broadcasts are ignored.
        if (mNetworkBroadcastReceiver != null) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            localIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
            localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(mNetworkBroadcastReceiver, localIntentFilter);
        }
    }

    /**
     * switch Family
     * @param familyInfo the Family
     */
    public void switchFamily(BLFamilyInfo familyInfo) {

        // Saving the ID, switching the family in BLFamilySwitchHelper and initializing the camera
        // token run only when no family is current or the ID differs.
        if(HomeFamilyDataModel.getInstance().getFamilyInfo() == null || !HomeFamilyDataModel.getInstance().getFamilyInfo().getFamilyId().equals(familyInfo.getFamilyId())) {
            BLLogUtils.i("switchFamily:" + familyInfo.getFamilyId());
            HomeFamilyDataModel.getInstance().setFamilyInfo(familyInfo);
            BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_FAMILY_ID, familyInfo.getFamilyId());
            BLFamilySwitchHelper.switchFamilyID(familyInfo);
            initFamilyToken(familyInfo.getFamilyId());
        }
        // The same family read again after a download may have a new name or master.
        HomeFamilyDataModel.getInstance().setFamilyInfo(familyInfo);
        // Runs even for the same family, so the UI is redrawn with the freshly loaded data.
        refreshFamilyData();
    }

    private void refreshFamilyData() {
        //reload the family data and refresh the ui
        HomeFamilyDataModel.getInstance().initFamilyData();
        if (isViewAttached()) {
            // The first argument reports success; the camera list comes from the model that was
            // just reloaded.
            getMvpView().onDeviceLoadComplete(true, HomeFamilyDataModel.getInstance().getCameraList());
        }
    }

    /**
     * Network monitoring broadcast unregistration
     */
    public void unregisterNetworkReceiver(Context paramContext) {
        // Releases the callback and clears the flag so that registerNetworkReceiver can request it
        // again.
        if (mNetworkCallback != null && mNetworkCallbackRegistered) {
            ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(mNetworkCallback);
                mNetworkCallbackRegistered = false;
            }
        }
        if (mNetworkBroadcastReceiver != null) {
            paramContext.unregisterReceiver(mNetworkBroadcastReceiver);
        }
    }

    /**
     * Inner class, so its callbacks use the presenter's view and family methods; it overrides the
     * download start and both result callbacks of AllFamilyDataLoadHelper.
     */
    public class FamilyListLoadHelper extends AllFamilyDataLoadHelper {

        /**
         * Shown only for a download that starts with no local families, otherwise null, which is
         * why each dismiss checks it first.
         */
        public BLProgressDialog progressDialog;

        public FamilyListLoadHelper(BLFamilyDataManager familyManager) {
            super(familyManager);
        }

        @Override
        public void downLoadFamilyData() {

            if (familyList().isEmpty()) {
                // Requires an attached view, as getMvpView is used here without an isViewAttached
                // check.
                progressDialog = BLProgressDialog.createDialog(getMvpView().getContext());
                progressDialog.show();

            }

            super.downLoadFamilyData();
        }

        @Override
        public void onFailed() {
            if (isViewAttached()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A failure reports false with no camera list.
                getMvpView().onDeviceLoadComplete(false, null);
            }
        }

        @Override
        public void onSuccess() {
            if (isViewAttached()) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Reruns family selection on the downloaded list, which reloads the model before
                // the endpoint list is posted, so subscribers receive that family's endpoints.
                initFamilyList();
                EventBus.getDefault().post(new MessageEndpointListInfo(HomeFamilyDataModel.getInstance().getEndpointList()));

                // An account that still has no families after the download is sent on to family
                // creation.
                if (familyList().isEmpty()) {
                    //to create family activity
                    getMvpView().toCreateFamilyActivity();
                }
            }
        }
    }



}
