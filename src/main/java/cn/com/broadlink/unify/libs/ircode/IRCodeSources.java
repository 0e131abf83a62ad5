/*
 * String tags that name where an IR code came from: shared by users, shared by the current user,
 * or official.
 */
package cn.com.broadlink.unify.libs.ircode;

public class IRCodeSources {

    /**
     * 用户分享
     */
    public static final String USER_IRCODE = "UserShared";

    /**
     * 我的分享
     */
    public static final String MY_SHARED = "MyShared";

    /**
     *  官方ircode
     */
    public static final String OFFICAIL_IRCODE = "BroadLink";
}
