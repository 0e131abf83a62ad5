/*
 * Keeps the shortcut-capable device list of one room in sync for an IDeviceListShortcutView.
 * refreshShortcutDeviceList reads the room's endpoints from the local database on the io scheduler
 * and filters them on the main thread. It then hands the list to the view and registers
 * online-status and property listeners for the devices. Those listeners, plus two EventBus
 * subscriptions, feed status changes and reloads back to the view. attachView must come first,
 * since refreshing and every callback do nothing while mDeviceListShortcutView is null.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.camera.activity.view.IDeviceListShortcutView;
import cn.com.broadlink.unify.app.camera.event.OnDeviceRefreshEvent;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceHelper;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListShortcutPresenter implements IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener,
    IEndpointSnapshotModel.IEndpointStatusChangerListener {

    /**
     * Reads endpoints from the app database, both for room lists and for re-reading a single
     * endpoint.
     */
    public DBEndpointHelper        mDBEndpointHelper = new DBEndpointHelper(AppDBHelper.class);

    public IDeviceListShortcutView mDeviceListShortcutView;

    /**
     * Last room passed to a refresh. It is remembered so an endpoint-list event can reload that
     * room; it stays null until the first refresh.
     */
    public String mCurrentRoomId;

    private void registerEndpointStatusListener(List<BLEndpointInfo> shortcutEndpointList) {

        // 给所有设备注册在线状态监听
        List<BLEndpointInfo> allEndpoint = HomeFamilyDataModel.getInstance().getEndpointList();
        // Online-status listeners cover every endpoint of the family, not just the filtered
        // shortcut devices.
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(allEndpoint, this);

        // 给快捷设备注册属性变更监听
        for (BLEndpointInfo bleEndpointInfo : shortcutEndpointList) {
            // Property-change listeners go only to the shortcut devices; these arrive through
            // onStatusChange(String, BLStdData).
            ShortcutDeviceBySensorHelper.getInstance().registerEndpointStatusListener(bleEndpointInfo, this);
        }
    }

    public void attachView(IDeviceListShortcutView deviceListShortcutView) {
        mDeviceListShortcutView = deviceListShortcutView;
        // greenrobot EventBus throws if the same subscriber registers twice, so attachView must
        // not be called again before detachView.
        EventBus.getDefault().register(this);
    }

    public void detachView() {
        mDeviceListShortcutView = null;
        EventBus.getDefault().unregister(this);
        // Clearing the view first makes any late listener or event callback a no-op, because each
        // checks for a null view.
        ShortcutDeviceBySensorHelper.getInstance().unregisterAllEndpointListener();
    }

    /**
     * Routes a refresh event into the same path as a live online-status change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnDeviceRefreshEvent event) {
        onStatusChange(event.getDid(), event.getData());
    }

    @Override
    public void onStatusChange(String did, int status) {
        if (mDeviceListShortcutView != null) {
            mDeviceListShortcutView.notifyDeviceOnLineStatusChanged(did, status);
        }
    }

    /**
     * Re-reads the endpoint from the database by family and endpoint id, so the caller gets the
     * stored record instead of the one it passed in.
     */
    public BLEndpointInfo refreshEndpointInfo(BLEndpointInfo originInfo) {
        return mDBEndpointHelper.endpointInfo(originInfo.getFamilyId(), originInfo.getEndpointId());
    }

    /**
     * 获取刷新快捷设备列表
     */
    @SuppressLint ("CheckResult")
    public void refreshShortcutDeviceList(String roomId) {

        // A null room, or no attached view, skips the refresh. This also covers an endpoint-list
        // event that arrives before any room was requested.
        if (roomId == null || mDeviceListShortcutView == null) {
            return;
        }

        mCurrentRoomId = roomId;

        // Single.just carries the room id, the database query runs on the io scheduler, and
        // filtering and view updates happen on the main thread.
        Single.just(roomId)
                .map(new Function<String, List<BLEndpointInfo>>() {
                    @NonNull
                    @Override
                    public List<BLEndpointInfo> apply(@NonNull String roomId) {
                        return mDBEndpointHelper.endpointInfoListForRoom(roomId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BLEndpointInfo>>() {
                    @Override
                    public void accept(@NonNull List<BLEndpointInfo> blEndpointInfoList) {
                        BLLogUtils.i("room all device count:" + blEndpointInfoList.size());
                        List<BLEndpointInfo> siteDeviceList = new ArrayList<>();
                        for (BLEndpointInfo blEndpointInfo : blEndpointInfoList) {

                            // Devices with devicetypeFlag 2 are skipped. The rest are kept only if
                            // ShortcutDeviceHelper.supportShortcut accepts them.
                            if (2 == blEndpointInfo.getDevicetypeFlag()) { // 过滤掉 devicetypeFlag 为 2 的设备

                            } else {
                                if (ShortcutDeviceHelper.supportShortcut(blEndpointInfo)) {
                                    siteDeviceList.add(blEndpointInfo);
                                }
                            }
                        }

                        // Checked again because the view may have detached while the database
                        // query was running.
                        if (mDeviceListShortcutView != null) {
                            mDeviceListShortcutView.notifyDeviceListChanged(siteDeviceList);
                        }

                        // 给设备注册相关的监听
                        registerEndpointStatusListener(siteDeviceList);
                    }
                }, new Consumer<Throwable>() {
                    // Database errors are dropped, so the view keeps whatever list it last showed.
                    @Override
                    public void accept(@NonNull Throwable throwable) {

                    }
                });
    }

    /**
     * Any change to the endpoint list reloads the most recently requested room.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEndpointListInfo event) {
        refreshShortcutDeviceList(mCurrentRoomId);
    }

    /**
     * Property updates for a shortcut device go straight to the view, and are ignored once it has
     * detached.
     */
    @Override
    public void onStatusChange(String uniId, BLStdData stdData) {
        if (mDeviceListShortcutView != null) {
            mDeviceListShortcutView.notifyDeviceStatusChanged(uniId, stdData);
        }
    }
}
