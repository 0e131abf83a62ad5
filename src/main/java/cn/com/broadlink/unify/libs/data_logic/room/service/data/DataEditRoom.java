/*
 * Holds the response body of the edit-room call; addroom contains the rooms the server reports as
 * added, as BLRoomInfo records.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class DataEditRoom {
    public List<BLRoomInfo> addroom;

    /**
     * 当有增加的属性，返回添加的属性的列表
     *
     * @return 添加的房间列表
     */
    public List<BLRoomInfo> getAddroom() {
        return addroom;
    }

    public void setAddroom(List<BLRoomInfo> addroom) {
        this.addroom = addroom;
    }
}
