/*
 * Contract between the home page and its presenter. The presenter delivers endpoint lists, both
 * initially and when loading completes, and reports network availability changes. It opens the
 * camera player with EZ device and camera info, reports a missing camera, or routes to family
 * creation. getContext gives the presenter access to an Android Context.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public interface IHomePageMvpView extends IBaseMvpView {

    void onInitData(List<BLEndpointInfo> device);

    void networkStatusChange(boolean isEnable);

    void onDeviceLoadComplete(boolean isInit, List<BLEndpointInfo> device);

    void openCameraPlayer(BLEndpointInfo devEndpointWrapper, EZDeviceInfo deviceInfo,
                          EZCameraInfo mCameraInfo);

    Context getContext();

    void toCreateFamilyActivity();

    void onCameraNotExist(BLEndpointInfo mEndpointInfo);
}
