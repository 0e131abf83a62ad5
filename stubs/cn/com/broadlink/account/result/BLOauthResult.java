// Stand-in for the account SDK's third-party token result (no member is read).
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLOauthResult extends BLBaseResult {
}
