// Stand-in for the account SDK's list of user ids whose details are asked for.
package cn.com.broadlink.account.params;

import java.util.List;

public class UserInfoParam {

    public final List<String> userIds;

    public UserInfoParam(List<String> userIds) {
        this.userIds = userIds;
    }
}
