/*
 * Shared account-module constants: a numeric verification-code delay, a fixed state string, and
 * string keys, each equal to its own name.
 */
package cn.com.broadlink.unify.app.account.constants;

/**
 * <p> Account Module Constants </p>
 */
public class ConstantsAccount {

    /**
     * Value 60. The unit is whatever the reading code assumes, so check every reader before
     * changing it.
     */
    public static final int MAX_DELAY_TIME_VCODE = 60;

    public static final String WX_STATE = "broadlink_wx";

    public static final String INTENT_ACTION    = "INTENT_ACTION";

    public static final String INTENT_CODE      = "INTENT_CODE";
    public static final String INTENT_ID        = "INTENT_ID";
    public static final String INTENT_NAME      = "INTENT_NAME";
    public static final String INTENT_VALUE     = "INTENT_VALUE";
    public static final String INTENT_DATA      = "INTENT_DATA";
    public static final String INTENT_ACCOUNT   = "INTENT_ACCOUNT";
    public static final String INTENT_PIVACY_TERAM_WITHDRAW = "INTENT_PIVACY_TERAM_WITHDRAW";
    public static final String INTENT_ARRAY     = "INTENT_ARRAY";
}
