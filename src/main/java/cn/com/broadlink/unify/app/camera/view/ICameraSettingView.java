/*
 * Callbacks a camera settings screen implements to show loading, storage, light, voice and
 * timezone state, plus results of formatting and failed light or voice changes.
 */
package cn.com.broadlink.unify.app.camera.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import com.videogo.openapi.bean.EZStorageStatus;

public interface ICameraSettingView extends IBaseMvpView {

    void isShowLoading(boolean show);

    void notifyStorageStatus(EZStorageStatus storageStatus);

    void onFormatOperationResult(boolean success);

    void notifyVoiceStatus(boolean isable, boolean isSupport);
    void notifyLightStatus(boolean isFlicker, boolean isSupport);

    void onSetLightFail();
    void onSetVoiceFail();
    void notifyTimezone(String timezone);
}
