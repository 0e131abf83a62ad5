/*
 * Makes a family current across the SDK controller, the IR code library and BLFamilySwitchMonitor,
 * and lets the monitor fetch details of the current family on demand. switchFamilyID pushes the id
 * to all three, then installs a provider that calls familyInfo. familyInfo reads the current id
 * from BLFamilyCacheHelper and loads that family from the database.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.ircode.BLIRCode;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilySwitchMonitor;
import cn.com.broadlink.tool.libs.common.data_manager.IFamilyInfoProvider;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.alibaba.fastjson.JSON;

public class BLFamilySwitchHelper {
    public static BLFamilyInfo familyInfo(){
        BLFamilyDataManager familyDataManager = new BLFamilyDataManager();
        // A new manager is built for each lookup, and null comes back when getFamily finds nothing
        // for the current id.
        return familyDataManager.getFamilyDBHelper() != null ? familyDataManager.getFamilyDBHelper().getFamily(BLFamilyCacheHelper.curtFamilyID()):null;
    }

    public static void switchFamilyID(BLFamilyInfo familyInfo){
        BLLet.Controller.setCurrentFamilyId(familyInfo.getFamilyId());
        BLIRCode.setFamilyId(familyInfo.getFamilyId());
        BLFamilySwitchMonitor.switchFamily(familyInfo.getFamilyId());
        BLFamilySwitchMonitor.setFamilyInfoProvider(new IFamilyInfoProvider() {
            @Override
            public CurtFamilyInfo curtFamilyInfo() {
                BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
                // Each call re-reads the database and copies the family into CurtFamilyInfo by a
                // JSON round trip, which matches fields by name.
                return familyInfo != null? JSON.parseObject(JSON.toJSONString(familyInfo), CurtFamilyInfo.class):null;
            }
        });

    }
}
