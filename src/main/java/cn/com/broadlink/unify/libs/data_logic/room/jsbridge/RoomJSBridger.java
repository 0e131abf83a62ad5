/*
 * Answers a room lookup for the web bridge by fetching the room through BLRoomDataManager. It
 * returns a JSON text with the room's id and name, or null when no room is found.
 */
package cn.com.broadlink.unify.libs.data_logic.room.jsbridge;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.h5_bridge.IRoomJSBridger;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomJSBridger implements IRoomJSBridger {

    public BLRoomDataManager mRoomDataManager = new BLRoomDataManager();

    @Override
    public String roomInfo(String roomId) {

        BLRoomInfo roomInfo = mRoomDataManager.roomInfo(roomId);
        if (roomInfo != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("id", roomInfo.getRoomid());
                jsonObject.put("name", roomInfo.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null id or name leaves that key out of the text, because JSONObject.put with a
            // null value removes the mapping.
            return jsonObject.toString();
        }
        return null;
    }
}
