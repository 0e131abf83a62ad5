/*
 * Lists the product-module activities that get Dagger Android injectors. Each abstract method
 * names one activity, and a companion class named ComponentProductActivities_ plus that method's
 * name declares the subcomponent and builder that inject it.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.CameraQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.CameraSmartConfigActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

public abstract class ComponentProductActivities {

    public abstract FindDeviceActivity findDeviceActivity();

    public abstract FindDeviceChooseRoomActivity findDeviceChooseRoomActivity();

    public abstract FindDeviceSetNameActivity findDeviceSetNameActivity();

    public abstract CameraQrCodeScanActivity cameraQrCodeScanActivity();

    /**
     * The method and its companion class use the name DeviceSmartConfigWifiInfoActivity, while the
     * activity they inject is CameraSmartConfigActivity.
     */
    public abstract CameraSmartConfigActivity deviceSmartConfigWifiInfoActivity();

    public abstract AddCustomRoomActivity addCustomRoomActivity();
}
