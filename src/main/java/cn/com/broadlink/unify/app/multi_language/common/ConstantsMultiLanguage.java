/*
 * Holds the fallback language code, English, as a shared constant.
 */
package cn.com.broadlink.unify.app.multi_language.common;

public class ConstantsMultiLanguage {

    public final static String DEFAFULT_LANGUAGE = "en";
}
