/*
 * Starts camera playback from an intent. It checks the launch parameters and switches the server
 * cluster and the logged-in user when they differ. It makes sure the family and device exist
 * locally, syncing family data from the server when they don't, then obtains a camera access token
 * and looks up the EZ device and its first camera. The outcome reaches the view as one of the
 * integer result codes. intData must run first because it creates the progress dialog that the
 * subscriber later dismisses; work runs on the io scheduler and results arrive on the main thread.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.view.IBroadLinkCameraPlayMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.app.AppClusterConfig;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BroadLinkCameraPlayPresenter extends IBasePresenter<IBroadLinkCameraPlayMvpView> {
    /**
     * Result codes pass from loadFamilyData through LoadDataResult.errCode to the dispatch in
     * onNext; zero is success and every failure is negative.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_FAMILY_NOT_EXIT = -1;
    public static final int ERROR_DEVICE_NOT_EXIT = -2;
    public static final int ERROR_GET_ACCESS_TOKEN = -3;
    public static final int ERROR_GET_EZ_DEVICE_INFO = -4;
    public static final int ERROR_NETWORK = -5;
    /**
     * intData creates and shows a new dialog on each call; it is dismissed directly when
     * parameters are missing, otherwise by the subscriber's onComplete or onError.
     */
    public BLProgressDialog mBLProgressDialog;

    /**
     * Reads the launch extras under the exact string keys below, so callers must put them under
     * these names.
     */
    public void intData(final Context context, Intent intent) {

        mBLProgressDialog = BLProgressDialog.createDialog(context);
        mBLProgressDialog.show();

        String userId = intent.getStringExtra("user_id");
        String loginSession = intent.getStringExtra("login_session");
        String serviceId = intent.getStringExtra("service_id");
        final String endpointId = intent.getStringExtra("endpoint_id");
        final String familyId = intent.getStringExtra("family_id");
        // The endpoint id is left out of this check: an empty one is allowed and later sends the
        // user to the home page instead of the camera.
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(loginSession)
                || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(familyId)) {

            mBLProgressDialog.dismiss();
            getMvpView().paramErr();
            return;
        }

        // Compares with the currently configured server so the cluster is switched only when the
        // intent targets a different service.
        if (!AppServiceManager.getInstance().serverInfo(context).getServerId().equals(serviceId)) {
            AppClusterConfig.switchService(serviceId);
        }

        // When the intent names another user, its credentials replace the current login in the
        // account SDK and in the local cache. This happens before any family or device lookup that
        // depends on who is logged in.
        if (!userId.equals(BLAccountCacheHelper.userInfo().getUserId())) {

            BLLoginResult blLoginResult = new BLLoginResult();
            blLoginResult.setUserid(userId);
            blLoginResult.setLoginsession(loginSession);

            BLAccount.localLogin(blLoginResult);
            BLAccountCacheHelper.userInfo().login(userId, loginSession);

            if (isViewAttached()) {
                getMvpView().onUserSwitched();
            }
        }


        if (TextUtils.isEmpty(endpointId)) {
            getMvpView().toHomePage();
        } else {
            initFamilyDataAndCamera(context, familyId, endpointId);
        }
    }


    /**
     * Turns the code from loadFamilyData into a full LoadDataResult and routes it to the view.
     * Only a SUCCESS code leads to the device and camera lookups; any other code passes through
     * with no family or device attached.
     */
    @SuppressLint("CheckResult")
    private void initFamilyDataAndCamera(final Context context, final String familyId, final String deviceId) {

        loadFamilyData(familyId, deviceId).flatMap(new Function<Integer, ObservableSource<LoadDataResult>>() {
            @Override
            public ObservableSource<LoadDataResult> apply(Integer errCode) {

                LoadDataResult dataResult = new LoadDataResult();
                dataResult.errCode = errCode;

                if (errCode == SUCCESS) {

                    BLFamilyDataManager blFamilyDataManager = new BLFamilyDataManager();

                    // Looks the family and endpoint up again because loadFamilyData reports only a
                    // code, not the records it found.
                    BLFamilyInfo familyInfo = blFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
                    BLEndpointInfo blEndpointInfo = new DBEndpointHelper(AppDBHelper.class).endpointInfo(familyId, deviceId);

                    if (familyInfo == null) {
                        dataResult.errCode = ERROR_FAMILY_NOT_EXIT;
                        return Observable.just(dataResult);

                    } else if (blEndpointInfo == null) {
                        dataResult.errCode = ERROR_DEVICE_NOT_EXIT;
                        return Observable.just(dataResult);
                    } else {
                        // Set before the camera lookups, so every later ERROR_GET_EZ_DEVICE_INFO
                        // result still carries the family and endpoint that cameraDeviceInfoErr
                        // receives.
                        dataResult.endpointInfo = blEndpointInfo;
                        dataResult.familyInfo = familyInfo;
                    }

                    try {
                        // The device serial is parsed from the endpoint record and used for an EZ
                        // SDK query, called synchronously inside this flatMap; it may throw
                        // BaseException.
                        EZDeviceInfo ezDeviceInfo = BLEZOpenSDKHelper.getEZDeviceInfo(EndpointCameraSNHelper.parseSN(blEndpointInfo));
                        if (ezDeviceInfo == null) {
                            dataResult.errCode = ERROR_GET_EZ_DEVICE_INFO;
                            return Observable.just(dataResult);
                        }

                        // Only the camera at index 0 is used; a device without one there counts as
                        // a device-info error.
                        EZCameraInfo cameraInfo = OpenSDKUtil.getCameraInfoFromDevice(ezDeviceInfo, 0);
                        if (cameraInfo == null) {
                            dataResult.errCode = ERROR_GET_EZ_DEVICE_INFO;
                            return Observable.just(dataResult);
                        } else {
                            dataResult.deviceInfo = ezDeviceInfo;
                            dataResult.cameraInfo = cameraInfo;
                            dataResult.errCode = SUCCESS;
                            return Observable.just(dataResult);
                        }

                    } catch (BaseException e11) {
                        // These two SDK error codes count as a device-info problem; every other
                        // SDK error is reported as a network error.
                        if (e11.getErrorCode() == 110031 || e11.getErrorCode() == 120018) {
                            dataResult.errCode = ERROR_GET_EZ_DEVICE_INFO;
                        } else {
                            dataResult.errCode = ERROR_NETWORK;
                        }
                        return Observable.just(dataResult);

                    } catch (NullPointerException e12) {
                        dataResult.errCode = ERROR_GET_EZ_DEVICE_INFO;
                        return Observable.just(dataResult);
                    }
                }
                // Non-success codes arrive here unchanged; for example, ERROR_NETWORK after a
                // failed sync becomes a result with only errCode set.
                return Observable.just(dataResult);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoadDataResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoadDataResult dataResult) {

                        // Nothing is shown if the view has detached; onComplete still dismisses
                        // the dialog either way.
                        if (isViewAttached()) {

                            // For this code, familyInfo and endpointInfo are always set, because
                            // every path producing it runs after they were assigned.
                            if (dataResult.errCode == ERROR_GET_EZ_DEVICE_INFO) {
                                getMvpView().cameraDeviceInfoErr(dataResult.familyInfo, dataResult.endpointInfo);

                            } else if (dataResult.errCode == ERROR_GET_ACCESS_TOKEN) {
                                getMvpView().networkErr();
                            } else if (dataResult.errCode == ERROR_DEVICE_NOT_EXIT) {
                                //设备不存在
                                if (TextUtils.isEmpty(deviceId)) {
                                    getMvpView().toHomePage();
                                } else {
                                    getMvpView().endpointNotExit(deviceId);
                                }

                            } else if (dataResult.errCode == ERROR_FAMILY_NOT_EXIT) {
                                getMvpView().familyNotExit();

                            } else if (dataResult.errCode == SUCCESS) {

                                //切换家庭
                                if (BLFamilyCacheHelper.curtFamilyID() == null
                                        || !BLFamilyCacheHelper.curtFamilyID().equals(dataResult.familyInfo.getFamilyId())) {
                                    // The view hears of a family switch only when the cached
                                    // current family is absent or differs from the loaded one.
                                    // This comparison runs before switchFamilyID is called, and
                                    // switchFamilyID is called even when the family is unchanged.
                                    getMvpView().onFamilySwitched();
                                }

                                BLFamilySwitchHelper.switchFamilyID(dataResult.familyInfo);
                                // Before playback, every endpoint of the family is registered for
                                // network init and has its UI resources version-checked.
                                initFamilyDeviceStatusAndRes(familyId);
                                getMvpView().playCamera(dataResult.endpointInfo, dataResult.deviceInfo, dataResult.cameraInfo);
                            } else {
                                // The only code left for this branch is ERROR_NETWORK.
                                getMvpView().networkErr();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onComplete, this dismisses the dialog only while the view is
                        // attached.
                        if (isViewAttached()) {
                            mBLProgressDialog.dismiss();
                            getMvpView().networkErr();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mBLProgressDialog.dismiss();
                    }
                });


    }

    /**
     * Used by both the success path and syncFamilyData. It loads every endpoint of the family from
     * the database and passes the list to the endpoint SDK for network init and to the resource
     * sync service for a version check.
     */
    private void initFamilyDeviceStatusAndRes(String familyId) {
        List<BLEndpointInfo> endpointInfos = new DBEndpointHelper(AppDBHelper.class).endpointInfoListForFamily(familyId);
        BLEndpointSDKHelper.addDevToNetWorkInit(endpointInfos);
        new BLEndpointUIResSyncService().checkEndpointResVersion(endpointInfos);
    }


    /**
     * Produces a single result code. The two database lookups below run synchronously on the
     * calling thread when the method is called, before subscribeOn applies to the returned chain.
     */
    private Observable<Integer> loadFamilyData(final String familyId, final String deviceId) {

        final BLFamilyDataManager blFamilyDataManager = new BLFamilyDataManager();

        BLFamilyInfo familyInfo = blFamilyDataManager.getFamilyDBHelper().getFamily(familyId);

        final DBEndpointHelper dbEndpointHelper = new DBEndpointHelper(AppDBHelper.class);
        BLEndpointInfo blEndpointInfo = dbEndpointHelper.endpointInfo(familyId, deviceId);

        //家庭和设备都存在，去获取摄像头信息
        if (familyInfo != null && blEndpointInfo != null) {
            // Fast path: when both records are already stored, no server sync happens and only the
            // camera access token is initialised; true maps to SUCCESS, false to
            // ERROR_GET_ACCESS_TOKEN.
            return CameraAccessToken.getInstance().initToken(familyInfo.getFamilyId()).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                @Override
                public ObservableSource<Integer> apply(@NonNull Boolean aBoolean) {
                    return Observable.just(aBoolean ? SUCCESS : ERROR_GET_ACCESS_TOKEN);
                }
            });
        }


        // Otherwise the full family data is fetched first; for example, a stored family whose
        // device is missing locally still takes this path.
        return blFamilyDataManager.familyAllDataInfo().flatMap(new Function<BaseDataResult<DataFamilyAllInfo>, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(BaseDataResult<DataFamilyAllInfo> result) {
                // A null or unsuccessful response ends the chain with ERROR_NETWORK, and no token
                // is requested.
                if (result == null || !result.isSuccess()) {
                    return Observable.just(ERROR_NETWORK);
                } else {

                    // Looked up again after the fetch; a missing family is reported ahead of a
                    // missing device.
                    BLFamilyInfo familyInfo = blFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
                    BLEndpointInfo blEndpointInfo = dbEndpointHelper.endpointInfo(familyId, deviceId);

                    if (familyInfo == null) {
                        return Observable.just(ERROR_FAMILY_NOT_EXIT);
                    }
                    if (blEndpointInfo == null) {
                        return Observable.just(ERROR_DEVICE_NOT_EXIT);
                    }

                    return CameraAccessToken.getInstance().initToken(familyInfo.getFamilyId()).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(@NonNull Boolean aBoolean) {
                            return Observable.just(aBoolean ? SUCCESS : ERROR_GET_ACCESS_TOKEN);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches all family data on its own subscription. Only a successful response refreshes
     * endpoint status and resources for the family; errors are dropped.
     */
    private void syncFamilyData(final String familyId) {
        new BLFamilyDataManager().familyAllDataInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataFamilyAllInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull BaseDataResult<DataFamilyAllInfo> result) {
                if (result != null && result.isSuccess()) {
                    initFamilyDeviceStatusAndRes(familyId);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Carries one load outcome from the io chain to onNext. errCode would default to 0, which
     * equals SUCCESS, so the flatMap always sets it first from the incoming code. The info fields
     * stay null unless their step succeeded.
     */
    public class LoadDataResult {
        public BLFamilyInfo familyInfo;
        public int errCode;
        public BLEndpointInfo endpointInfo;
        public EZDeviceInfo deviceInfo;
        public EZCameraInfo cameraInfo;

        /**
         * The private constructor means only the enclosing presenter creates results.
         */
        private LoadDataResult() {
        }
    }


}
