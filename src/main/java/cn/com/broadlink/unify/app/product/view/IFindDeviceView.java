/*
 * View contract for a device lookup: it gets a failure code, an already-added device, a new device
 * id, or no info.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IFindDeviceView extends IBaseMvpView {
    void onQueryDeviceInfoFailed(Integer errorCode);

    void onDeviceIsAdded(boolean isDNA, String endpointId);

    void onDeviceIsNew(String deviceId);

    void onNotFoundDeviceInfo();
}
