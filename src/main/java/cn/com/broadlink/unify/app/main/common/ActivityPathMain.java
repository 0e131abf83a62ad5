/*
 * Holds route path strings and intent extra keys for screens under the "/common" module prefix,
 * with one nested class per screen. Each nested PATH appends a segment to the outer PATH, so
 * Home.PATH resolves to "/common/home".
 */
package cn.com.broadlink.unify.app.main.common;

public class ActivityPathMain {

    // 前缀格式：/模块名/
    public static final String PATH = "/common";

    public final class Home {

        public static final String PATH = ActivityPathMain.PATH + "/home";

        public final class Params {

            public static final String INTENT_TAG = "INTENT_TAG";

            public static final String SHARE_DEVICE_PAGE = "SHARE_DEVICE_PAGE";

        }

    }

    public final class Set {

        public static final String PATH = ActivityPathMain.PATH + "/set";

    }

    public final class NightMode {

        public static final String PATH = ActivityPathMain.PATH + "/nightMode";

    }

    public final class Web {

        /**
         * THIRD_PATH and PATH are two separate routes, "/common/thirdweb" and "/common/web", and
         * both sit beside the same URL param key.
         */
        public static final String THIRD_PATH = ActivityPathMain.PATH + "/thirdweb";

        public static final String PATH       = ActivityPathMain.PATH + "/web";

        public static final String RESULT_DATA = "result_data";

        public final class Params {

            public static final String URL = "url";

        }

    }

    public final class QrCodeScan {

        public static final String PATH = ActivityPathMain.PATH + "/scanQRCode";

        public final class Params {

            public static final String INPUT_ENABLE = "inputEnable";

            public static final String INTERCEPT = "intercept";

        }

        public final class Result {

            public static final String DATA = "INTENT_DATA";
        }
    }

    public final class Support {

        public static final String PATH = ActivityPathMain.PATH + "/support";

    }

    public final class ThirdServiceVoice {

        public static final String PATH      = ActivityPathMain.PATH + "/thirdServiceVoice";
        /**
         * BIND_PATH does not contain the "/thirdServiceVoice" segment and resolves to
         * "/common/bind_path".
         */
        public static final String BIND_PATH = ActivityPathMain.PATH + "/bind_path";
    }

}
