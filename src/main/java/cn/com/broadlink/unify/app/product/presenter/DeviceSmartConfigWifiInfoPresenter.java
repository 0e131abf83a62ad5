/*
 * Stores Wi-Fi credentials for the smart-config screen and fills that screen with the phone's
 * current network name and any password saved for it. init must run first, because it builds the
 * WifiInfoModel that chooseCurrentWifi and initSsidName both use.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

public class DeviceSmartConfigWifiInfoPresenter extends IBasePresenter<IDeviceSmartConfigWifiInfoView> {

    public WifiManager  mWifiManager;
    public WifiInfoModel mWifiInfoModel;

    public DeviceSmartConfigWifiInfoPresenter(){
    }

    /**
     * Wraps the given name and password in a BLWifiInfo, passes it to the model's
     * createOrUpdateWifiInfo, and returns that same object to the caller.
     */
    public BLWifiInfo chooseCurrentWifi(String ssid,String pwd){

        BLWifiInfo wifiInfo = new BLWifiInfo();
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(pwd);
        mWifiInfoModel.createOrUpdateWifiInfo(wifiInfo);

        return wifiInfo;
    }

    public void init() {
        mWifiManager = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfoModel = new WifiInfoModel(getMvpView().getContext());
    }

    /**
     * The SSID is always shown, even when nothing is saved for it; the password field is only
     * updated when the model finds a match for that SSID.
     */
    public void initSsidName(){
        String ssid = BLNetworkUtils.wifiSSID(getMvpView().getContext());

        BLWifiInfo mWifiInfo = mWifiInfoModel.getWifiInfoBySSID(ssid);

        getMvpView().updateSSID(ssid);

        if(mWifiInfo != null){
            getMvpView().updatePwd(mWifiInfo.getPassword());
        }

    }

}
