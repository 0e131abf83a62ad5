/*
 * Builds the request body of the edit-room call: manageinfo lists rooms, each with an action
 * string next to the room fields.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class ParamEditRoom {

    public List<EditRoomInfo> manageinfo;

    public List<EditRoomInfo> getManageinfo() {
        return manageinfo;
    }

    public void setManageinfo(List<EditRoomInfo> manageinfo) {
        this.manageinfo = manageinfo;
    }

    public static class EditRoomInfo extends BLRoomInfo {

        public String action;

        public EditRoomInfo() {
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**
         * Copies only id, name, type and order, so family id and create time stay null; action
         * must be set separately.
         */
        public EditRoomInfo(BLRoomInfo roomInfo) {
            setRoomid(roomInfo.getRoomid());
            setName(roomInfo.getName());
            setType(roomInfo.getType());
            setOrder(roomInfo.getOrder());
        }

    }
}
