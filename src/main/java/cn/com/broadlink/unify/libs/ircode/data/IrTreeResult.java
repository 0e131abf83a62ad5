package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Match tree response of a brand; callers pass it on as it came.
 */
public class IrTreeResult extends BaseResult {
}
