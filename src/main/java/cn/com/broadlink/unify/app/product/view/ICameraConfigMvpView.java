/*
 * Callbacks a camera network-configuration screen receives: progress and step updates, an error
 * code, or the new device id.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface ICameraConfigMvpView extends IBaseMvpView {
        public void onConfigProgress(int progress);

        public void onConfigStep(int step);

        public void onConfigError(int errorCode);

        public void configSuccess(String deviceId);
    }
