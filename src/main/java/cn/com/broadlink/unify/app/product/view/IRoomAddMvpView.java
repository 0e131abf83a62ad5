/*
 * View contract for adding a room: it supplies a progress dialog, gets the add-room result, and is
 * told when the entered name already exists.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

public interface IRoomAddMvpView extends IBaseMvpView {
    BLProgressDialog addRoomProgressDialog();

    void onAddRoomResult(BaseDataResult<DataEditRoom> result);

    void onExitRoomName();
}
