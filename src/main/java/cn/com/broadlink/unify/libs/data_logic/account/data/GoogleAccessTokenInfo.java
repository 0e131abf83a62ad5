/*
 * Only access_token is mapped; any other field of the response is not kept.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Token response of the Google OAuth token endpoint.
 */
public class GoogleAccessTokenInfo {

    public String access_token;
}
