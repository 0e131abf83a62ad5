/*
 * Decides whether the logged-in user administers a family, either the currently selected one or
 * one passed in, by comparing the cached user ID with the family's owner ID.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

public class BLUserPermissions {

    public static boolean isAdmin() {
        return isFamilyAdmin(BLFamilySwitchHelper.familyInfo());
    }

    public static boolean isFamilyAdmin(BLFamilyInfo family) {
        // A null family, including when no family is selected, always counts as not admin.
        if (null == family) {
            return false;
        }
        // The master field wins when non-empty, otherwise the creator counts as owner; e.g. master
        // "" and createuser "u1" gives "u1".
        String createUserId = TextUtils.isEmpty(family.getMaster()) ? family.getCreateuser() : family.getMaster();
        // A null cached user ID never matches, even when the owner ID is also null.
        return null != BLAccountCacheHelper.userInfo().getUserId()
                && BLAccountCacheHelper.userInfo().getUserId().equals(createUserId);
    }
}
