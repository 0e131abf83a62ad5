/*
 * View contract for naming a newly found device. It shows a progress dialog and supplies a
 * Context, and it receives the added endpoint, its room info and the result of an info change.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

public interface IFindDeviceSetNameView extends IProgressDialogMvpView {
    void addSuccess(BLEndpointInfo endpointInfo);

    void updateRoomInfo(BLRoomInfo roomInfo);

    void modifyInfoResult(BaseResult e);

    Context getContext();
}
