package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

/**
 * This is the view contract for the camera firmware screen, driven by FirmwareUpdatePresenter
 * callbacks on the main thread.
 */
public interface IDeviceFirmwareView extends IBaseMvpView {

    /**
     * 设备不在线
     */
    void onDeviceOffline();

    /**
     * 显示攝像头的固件版本信息
     *
     * @param version 攝像頭的固件版本信息
     */
    void onShowFWInfo(EZDeviceVersion version);

    /**
     * 固件正在升級中
     *
     * @param ezDeviceUpgradeStatus 升級狀態信息
     */
    void onUpgrading(EZDeviceUpgradeStatus ezDeviceUpgradeStatus);

    /**
     * 固件升級失敗
     */
    void onUpgradeFailure();

    /**
     * 固件升級成功
     */
    void onUpgradeSuccess();

    /**
     * 顯示加載動畫
     *
     * @param needShow 是否顯示
     */
    void isShowLoading(boolean needShow);
}
