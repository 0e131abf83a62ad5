/*
 * Prepares a device's local H5 page, loads it into the view and compares the device firmware with
 * cloud versions. Construction copies two Cordova JS files from the assets into the UI base folder
 * when they are absent. loadDevicePage picks the index file by action. If the index or the UI
 * script file is missing, it downloads the product's UI script and calls itself again after a
 * successful download. The firmware check polls the device for its version in the background, then
 * compares the highest cloud version with it. mAction, mCurDeveVersionResult and mFwNewVersion
 * hold state between these calls.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 设备功能页面
 */
public class DeviceH5Presenter extends IBasePresenter<IDeviceH5MvpView> {
    /**
     * 参数设置
     */
    public static final int ACTION_SELECT_PARAMS = 1;
    /**
     * 场景设置
     */
    public static final int ACTION_SELECT_IFTTT  = 2;
    /**
     * 获取固件版本信息。
     */
    public BLEndpointFwVersionHelper     mBlEndpointFwVersionHelper;
    /**
     * Set by loadDevicePage. Values 1 and 2 choose the params and IFTTT pages, and any other value
     * chooses the control page, as isDeviceControlPage reports.
     */
    public int                           mAction;
    /**
     * Stays null until a newer cloud version is found, and is not reset in this class, so a found
     * version persists into later checks.
     */
    public BLFwVersionInfo               mFwNewVersion;
    /**
     * Written by each poll on the background thread and read in onNext on the main thread.
     */
    public BLFirmwareVersionResult       mCurDeveVersionResult;

    public DeviceH5Presenter() {
        // Runs before the helper is created, so constructing the presenter does file copying on
        // the calling thread.
        copyAssertJSToASDCard();
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
    }

    /**
     * 拷贝 cordova.js 和 cordova_plugins.js 到sd卡
     */
    private void copyAssertJSToASDCard() {
        final String ASSET_JS_SDK_BASE         = "js";
        final String CORDOVA_JS_SDK_PATH       = "cordova.js";
        final String CORDOVA_PLUGINS_JS_SDK_PATH = "cordova_plugins.js";
        // 默认的存储根目录

        String baseFolder = EndpointResPathProvider.uiBaseFolder();
        File baseF = new File(baseFolder);
        // The folder is created first so that the copy has a target directory.
        if (!baseF.exists()) {
            baseF.mkdirs();
        }

        final String cordovaPath = TextBuilder.concat(baseFolder , "/" + CORDOVA_JS_SDK_PATH);
        final String cordovaPluginsPath = TextBuilder.concat(baseFolder , "/" + CORDOVA_PLUGINS_JS_SDK_PATH);

        // Existing files are left in place, so each file is copied only while it is absent.
        if (!TextBuilder.fileExists(cordovaPath)) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), ASSET_JS_SDK_BASE + "/" + CORDOVA_JS_SDK_PATH, cordovaPath);
        }
        if (!TextBuilder.fileExists(cordovaPluginsPath)) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), ASSET_JS_SDK_BASE + "/" + CORDOVA_PLUGINS_JS_SDK_PATH, cordovaPluginsPath);
        }
    }

    /**
     * 是不是页面控制设置界面
     */
    public boolean isDeviceControlPage() {

        return mAction != ACTION_SELECT_PARAMS && mAction != ACTION_SELECT_IFTTT;
    }

    private void downLoadDevUiScript( final BLEndpointInfo endpointInfo, final String urlParam, final int action) {
        // The dialog is fetched only while a view is attached, and the listener below reuses this
        // same reference.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().downLoadResProgressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        ProductUIScriptManager.getInstance().downLoadDevUiScript(endpointInfo.getProductId(), new ProductUIScriptManager.DownLoadProgressListener() {
            @Override
            public void onProgress( String productId, float progress) {

            }

            @Override
            public void onCompleted( String productId, Boolean returnObj) {
                // Ignores completions reported for a product ID other than this endpoint's.
                if (!endpointInfo.getProductId().equals(productId)) {
                    return;
                }
                if (isViewAttached()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (returnObj != null && returnObj) {
                        // Re-enters loadDevicePage, which now finds the files and loads the page.
                        // If the files are still missing, it starts another download.
                        loadDevicePage(endpointInfo,urlParam,action);
                    } else {
                        mMvpView.downLoadUIResFailed();
                    }
                }
            }
        });
    }

    public void loadDevicePage(BLEndpointInfo endpointInfo, String urlParam, int action) {

        mAction = action;
        // 获取设备功能的路径，设备参数的路径，设备IFTTT的路径
        String uiIndexPath;
        // For example, action 1 gives the params path, 2 gives the IFTTT path, and 0 or any other
        // value gives the H5 index.
        if (mAction == ACTION_SELECT_PARAMS ) {// 设备参数设置
            uiIndexPath = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());
        } else if (mAction == ACTION_SELECT_IFTTT ) {
            uiIndexPath = EndpointResPathProvider.deviceIftttPath(endpointInfo.getProductId());
        } else {// 设备功能界面
            uiIndexPath = EndpointResPathProvider.h5IndexPath(endpointInfo.getProductId());
        }

        String url = TextBuilder.concat("file:///" , uiIndexPath);

        // 判断是否加载特定的url。
        if (!TextUtils.isEmpty(urlParam)) {
            url = TextBuilder.concat(url , urlParam);
        }

        // 获取设备功能UI脚本路径
        String uiScriptPath = EndpointResPathProvider.scriptPath(endpointInfo.getProductId());


        // An empty index path, a missing index file or a missing script file sends the call to the
        // download path in place of loading.
        if (TextUtils.isEmpty(uiIndexPath) || !TextBuilder.fileExists(uiIndexPath) || !TextBuilder.fileExists(uiScriptPath)) {

            downLoadDevUiScript(endpointInfo,urlParam,action);
            return;
        }

        if(isViewAttached()) {
            // The nav bar is set before the URL loads, and only when the product has a default
            // title config.
            NativeTitleInfo titleInfo = EndpointResPathProvider.navBarDefaultConfig(endpointInfo.getProductId());
            if (titleInfo != null) {
                mMvpView.navBar(titleInfo);
            }
            mMvpView.loadH5(url);
        }
    }


    /**
     * 检测设备固件新版本
     */
    @SuppressWarnings("all")
    public void checkDeviceFwVersion(BLEndpointInfo endpointInfo) {

        // The polling query runs on io, and the version list is handled on the main thread.
        fwCloudNewVersion(endpointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<BLFwVersionInfo>>() {
                    @Override
                    public void onNext(ArrayList<BLFwVersionInfo> versionInfo) {
                        if (isViewAttached()) {
                            // In RxJava 2 a null return from the callable becomes an error, so
                            // onNext only sees non-null lists. An empty list skips the comparison
                            // and reports the existing mFwNewVersion.
                            if (!versionInfo.isEmpty()) {
                                BLFwVersionInfo cloudMaxNewFwVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(versionInfo);
                                // Versions are compared as integers after a string inequality
                                // check. For example, cloud "52" against device "50" gives 52 >
                                // 50, so the cloud version is stored. A non-numeric version throws
                                // NumberFormatException here.
                                if (!cloudMaxNewFwVersion.getVersion().equals(mCurDeveVersionResult.getVersion()) && Integer.parseInt(cloudMaxNewFwVersion.getVersion()) > Integer.parseInt(mCurDeveVersionResult.getVersion())) {
                                    mFwNewVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(versionInfo);
                                }
                            }

                            // The first argument is true when no newer version has been recorded.
                            getMvpView().onCheckFwVersionResult(mFwNewVersion == null, mCurDeveVersionResult, mFwNewVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<ArrayList<BLFwVersionInfo>> fwCloudNewVersion(final BLEndpointInfo endpointInfo) {
        return Observable.fromCallable(new Callable<ArrayList<BLFwVersionInfo>>() {
            @Override
            public ArrayList<BLFwVersionInfo> call() throws InterruptedException {
                // Polls up to 50 times, one second apart, so the call can block for about 50
                // seconds before returning null.
                for (int i = 0; i < 50; i++) {
                    mCurDeveVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
                    if (mCurDeveVersionResult != null && mCurDeveVersionResult.succeed()) {
                        // The device's reported version and the endpoint type select the cloud
                        // version list.
                        return mBlEndpointFwVersionHelper.queryCloudFwVersion(mCurDeveVersionResult.getVersion(), endpointInfo.getType());
                    }
                    Thread.sleep(1000);
                }
                return null;
            }
        });
    }

    /**
     * 监听h5关闭加载框
     * @param endpointInfo 设备信息
     * @return true 已监听， false 无监听
     */
    public boolean monitorH5Loading(BLEndpointInfo endpointInfo) {
        // Reads the product's default title config, and a missing config gives false.
        NativeTitleInfo titleInfo = EndpointResPathProvider.navBarDefaultConfig(endpointInfo.getProductId());
        if (titleInfo != null) {
            return titleInfo.isCordovaLoading();
        }
        return false;
    }
}
