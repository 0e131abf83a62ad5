/*
 * View contract that shows the Wi-Fi SSID and password and supplies a Context.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceSmartConfigWifiInfoView extends IBaseMvpView {
    void updateSSID(String ssid);

    void updatePwd(String pwd);

    Context getContext();
}
