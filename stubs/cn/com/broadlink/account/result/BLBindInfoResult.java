// Stand-in for the account SDK's result listing the third-party accounts bound to the user.
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLBindInfoResult extends BLBaseResult {

    public static class BindInfo {
        public String thirdtype;

        public String getThirdtype() {
            return thirdtype;
        }
    }
}
