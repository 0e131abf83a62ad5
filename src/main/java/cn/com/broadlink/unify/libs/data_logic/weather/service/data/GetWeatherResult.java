package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Weather query response; callers pass it on and read only its status.
 */
public class GetWeatherResult extends BaseResult {
}
