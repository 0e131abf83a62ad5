/*
 * View contract for deleting a camera endpoint; onDeleteDeviceSuccess receives the endpoint once
 * removal succeeds.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public interface IEndpointCameraDeleteMvpView extends IProgressDialogMvpView {

    void onDeleteDeviceSuccess(BLEndpointInfo endpointInfo);

}
