/*
 * Result of familyAllData: one FamilyAllInfo per family, bundling the family id, its BLFamilyInfo,
 * its rooms and its endpoints so a whole family can be read from a single response.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class DataFamilyAllInfo {

    /**
     * Starts as an empty list, so reading it before any data is set gives no entries rather than
     * null.
     */
    public List<FamilyAllInfo> familyList = new ArrayList<>();

    public List<FamilyAllInfo> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyAllInfo> familyList) {
        this.familyList = familyList;
    }

    /**
     * Unlike the outer list, the id, info and both nested lists start null, so callers need a null
     * check before iterating roomList or devList.
     */
    public static class FamilyAllInfo {

        public String                familyid;

        public BLFamilyInfo          familyinfo;

        public List<BLRoomInfo>      roomList;

        public List<BLEndpointInfo> devList;

        public List<BLEndpointInfo> getDevList() {
            return devList;
        }

        public String getFamilyid() {
            return familyid;
        }

        public BLFamilyInfo getFamilyinfo() {
            return familyinfo;
        }

        public List<BLRoomInfo> getRoomList() {
            return roomList;
        }

        public void setDevList(List<BLEndpointInfo> devList) {
            this.devList = devList;
        }

        public void setFamilyid(String familyid) {
            this.familyid = familyid;
        }

        public void setFamilyinfo(BLFamilyInfo familyinfo) {
            this.familyinfo = familyinfo;
        }

        public void setRoomList(List<BLRoomInfo> roomList) {
            this.roomList = roomList;
        }
    }

}
