/*
 * Keeps the current family id in a static field and gets the current family's details from the
 * provider registered on BLFamilySwitchMonitor, or null if none is registered.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;

public class BLFamilyCacheHelper {
    public static String mFamilyID;


    public static String curtFamilyID() {
        return mFamilyID;
    }

    public static void setCurtFamilyID(String FamilyID){
        mFamilyID = FamilyID;
    }

    public static CurtFamilyInfo curtFamilyInfo() {
        if (BLFamilySwitchMonitor.getFamilyInfoProvider() != null) {
            return BLFamilySwitchMonitor.getFamilyInfoProvider().curtFamilyInfo();
        } else {
            return null;
        }
    }

}
