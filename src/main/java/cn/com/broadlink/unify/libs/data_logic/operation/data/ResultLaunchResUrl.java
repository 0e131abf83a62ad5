/*
 * Adds one field to BaseResult: the package URL, which stays null when the response leaves it out.
 */
package cn.com.broadlink.unify.libs.data_logic.operation.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The URL of the current launch (operation) resource package.
 */
public class ResultLaunchResUrl extends BaseResult {

    public String url;

    public String getUrl() {
        return url;
    }
}
