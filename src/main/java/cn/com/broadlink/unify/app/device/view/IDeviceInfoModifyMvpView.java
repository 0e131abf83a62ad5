/*
 * View contract for changing a device's name, room or group: the presenter passes the matching
 * entries to endpointNameExist and reports each result tagged with the Act it came from.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;

import java.util.List;

public interface IDeviceInfoModifyMvpView extends IBaseMvpView {


    /**
     * 操作类型
     */
    enum Act {
        /**
         * MODIFY_ALL_ATTR stands beside the three single-field acts, so the view can tell a
         * combined change from a single one.
         */
        MODIFY_NAME, MODIFY_ROOM, MODIFY_GROUP, MODIFY_ALL_ATTR
    }



    void endpointNameExist(List<BLDevGroupInfo> existDevList);

    BLProgressDialog progressDialog();

    void modifyInfoResult(Act act, BaseResult baseResult);

}
