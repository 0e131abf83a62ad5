/*
 * Callbacks a presenter uses to drive a camera playback screen. Failures are reported as network
 * or parameter errors, a missing family or endpoint, or bad camera device info. It also signals
 * user or family switches and a return to the home page. Success passes the endpoint plus its EZ
 * device and camera info to playCamera.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public interface IBroadLinkCameraPlayMvpView extends IBaseMvpView {

    void networkErr();

    void paramErr();

    void familyNotExit();

    void endpointNotExit(String endpointId);

    void onUserSwitched();
    
    void onFamilySwitched();

    void playCamera(BLEndpointInfo bleEndpointInfo, EZDeviceInfo deviceInfo, EZCameraInfo mCameraInfo);

    void cameraDeviceInfoErr(BLFamilyInfo familyInfo, BLEndpointInfo bleEndpointInfo);

    void toHomePage();
}
