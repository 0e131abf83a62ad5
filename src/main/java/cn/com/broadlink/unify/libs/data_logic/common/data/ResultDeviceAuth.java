/*
 * Adds only ticket to BaseResult; ticket stays null unless the response sets it.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Result of a device authorisation; the ticket is handed to the H5 page as it came.
 */
public class ResultDeviceAuth extends BaseResult {

    public String ticket;
}
