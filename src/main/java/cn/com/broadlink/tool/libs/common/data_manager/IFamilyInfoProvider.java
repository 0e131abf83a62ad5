/*
 * Supplies the current family's details to BLFamilyCacheHelper.curtFamilyInfo once it is
 * registered.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;

public interface IFamilyInfoProvider {
    CurtFamilyInfo curtFamilyInfo();
}
