/*
 * Declares the five camera screens as abstract methods, one per activity. Each activity has a
 * matching ComponentCameraActivities_ class in this package that holds its injector subcomponent
 * and its builder.
 */
package cn.com.broadlink.unify.app.camera.inject;

import cn.com.broadlink.unify.app.camera.activity.CameraDeviceAttrActivity;
import cn.com.broadlink.unify.app.camera.activity.CameraHistoryActivity;
import cn.com.broadlink.unify.app.camera.activity.CameraSettingActivity;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.camera.activity.TimezoneSelectActivity;

public abstract class ComponentCameraActivities {

    public abstract CameraSettingActivity cameraSettingActivity();

    public abstract CameraHistoryActivity cameraHistoryActivity();

    public abstract CameraDeviceAttrActivity cameraDeviceAttrActivity();

    public abstract RealPlayActivity realPlayActivity();

    public abstract TimezoneSelectActivity timezoneSelectActivity();
}
