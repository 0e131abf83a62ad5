// Stand-in for the account SDK's result of an icon change: where the new icon is.
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModifyUserIconResult extends BLBaseResult {

    public String icon;

    public String getIcon() {
        return icon;
    }
}
