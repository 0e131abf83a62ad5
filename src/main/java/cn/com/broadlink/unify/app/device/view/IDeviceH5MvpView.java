/*
 * View contract for a device page that shows H5 content: the presenter sets the native title bar,
 * passes a URL to load, reports a failed UI resource download using a dialog the view supplies,
 * and returns firmware check results.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

public interface IDeviceH5MvpView extends IBaseMvpView {

    void navBar(NativeTitleInfo titleInfo);


    void loadH5(String url);

    void downLoadUIResFailed();

    BLProgressDialog downLoadResProgressDialog();

    void onCheckFwVersionResult(boolean isSupport, BLFirmwareVersionResult versionResult, BLFwVersionInfo mVersionInfo);
}
