/*
 * Builds the account module's route strings: each nested class appends one segment to the root,
 * giving "/account/main" and "/account/login".
 */
package cn.com.broadlink.unify.app.account.constants;

/**
 * <p> Account Module Activity Path </p>
 */
public class ActivityPathAccount {

    /**
     * Root
     */
    public static final String PATH = "/account";

    /**
     * Main
     */
    public final class Main {
        public static final String PATH = ActivityPathAccount.PATH + "/main";
    }

    /**
     * Login
     */
    public final class Login {
        public static final String PATH = ActivityPathAccount.PATH + "/login";
    }
}
