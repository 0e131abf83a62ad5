/*
 * Both fields are filled only from the response. ircodeList stays null, not empty, when it is
 * absent, and an entry without averscore reads 0.0.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * IR codes that users backed up, as found by user id or brand.
 */
public class UserBrandInfoResult extends BaseResult {

    public List<UserBrandInfo> ircodeList;

    public List<UserBrandInfo> getIrcodeList() {
        return ircodeList;
    }

    /**
     * One backed-up code set with its average user score.
     */
    public static class UserBrandInfo {
        public double averscore;

        public double getAverscore() {
            return averscore;
        }
    }
}
