/*
 * Adds only code to what BaseResult holds; code stays null unless the response sets it.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Result of an OAuth authorisation code request: the code for the client.
 */
public class ResultGetAuthCode extends BaseResult {

    public String code;
}
