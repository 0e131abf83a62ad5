package cn.com.broadlink.tool.libs.common.rxjava;

/**
 * What the app supplies to the HTTP layer through AppServiceFactory.init.
 */
public interface IRxHttpInterceptorListener {

    /**
     * The server reported the login session as no longer valid.
     */
    void onAccountSessionInvalid();

    /**
     * The text for a language key such as "common_error_1009", or null when there is none.
     */
    String multiLanguageText(String key);
}
