/*
 * Answers a family-info request from the web bridge with a JSON string built from the local
 * database. The field holds a BLFamilyDataManager created per bridger. Its DB helper looks up the
 * family by id.
 */
package cn.com.broadlink.unify.libs.data_logic.family.jsbridge;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.h5_bridge.IFamilyJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyJSBridger implements IFamilyJSBridger {

    public BLFamilyDataManager mBLFamilyDataManager;

    public FamilyJSBridger() {
        mBLFamilyDataManager = new BLFamilyDataManager();
    }

    @Override
    public String familyInfo(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            familyId = BLFamilyCacheHelper.curtFamilyID();
        }
        BLFamilyInfo blFamilyInfo = mBLFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
        if (blFamilyInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("familyId", blFamilyInfo.getFamilyId());
            // The getters are used, not the raw fields, so the rewritten name, province and city
            // reach the page. org.json's put drops the key when the value is null, so an "Other
            // areas" code is left out of the JSON.
            jsonObject.put("familyName", blFamilyInfo.getName());
            jsonObject.put("familyIcon", blFamilyInfo.getIcon());
            jsonObject.put("countryCode", blFamilyInfo.getCountryCode());
            jsonObject.put("provinceCode", blFamilyInfo.getProvinceCode());
            jsonObject.put("cityCode", blFamilyInfo.getCityCode());
            // In SHARED device mode isAdmin is always false; otherwise BLUserPermissions decides
            // from this family.
            jsonObject.put("isAdmin", DeviceModeConfig.type != DeviceModeConfig.DeviceType.SHARED && BLUserPermissions.isFamilyAdmin(blFamilyInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
