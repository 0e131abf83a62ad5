/*
 * Carries a list of room records with an integer result code; the code starts at -1 and changes
 * only through setResult, because the constructor sets the list alone.
 */
package cn.com.broadlink.unify.libs.data_logic.room.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class MessageRoomListInfo {

    public int result = -1;

    public List<BLRoomInfo> roomList;

    public MessageRoomListInfo(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public int getResult() {
        return result;
    }

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRoomList(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
