/*
 * Holds route path strings for the i18n configuration screens. The download path extends the base
 * path, and Param names its language argument.
 */
package cn.com.broadlink.unify.app.multi_language.common;

public class ActivityPathLanguage {

    public final static class Download {
        public final static String PATH  = "/config/i18n" + "/download";

        public final static class Param {
            public final static String language = "language";
        }
    }

    public final static String PATH = "/config/i18n";
}
