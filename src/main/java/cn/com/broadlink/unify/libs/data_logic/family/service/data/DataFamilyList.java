/*
 * Result of familyList in FamilyService: the families as BLFamilyInfo, in a list that starts empty
 * rather than null.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class DataFamilyList {

    public List<BLFamilyInfo> familyList = new ArrayList<>();

    public List<BLFamilyInfo> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<BLFamilyInfo> familyList) {
        this.familyList = familyList;
    }
}
