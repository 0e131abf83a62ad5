/*
 * Holds the response body of the room query, with the family's rooms as BLRoomInfo records in
 * roomList.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class DataFamilyRoom {

    public List<BLRoomInfo> roomList;

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
