/*
 * Adds the pack's version string to BaseResult's fields; it stays null when the response leaves it
 * out.
 */
package cn.com.broadlink.unify.libs.multi_language.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The server's current version of one language pack.
 */
public class AppResVersionResult extends BaseResult {

    public String version;

    public String getVersion() {
        return version;
    }
}
