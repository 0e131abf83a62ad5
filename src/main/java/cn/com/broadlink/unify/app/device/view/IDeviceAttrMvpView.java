/*
 * Callbacks a device attribute screen gives its presenter: a progress dialog, plus results for
 * icon change, endpoint deletion, device offline and go2update.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceAttrMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onModifyIconSuccess();

    void onDeleteEndpointResult(BaseResult result);

    void onDeviceOffline();

    void go2update();
}
