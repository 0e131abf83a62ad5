/*
 * Wraps the three area codes into a request body and hands it to a freshly built weather service,
 * returning that service's observable to the caller.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import cn.com.broadlink.unify.libs.data_logic.weather.service.WeatherService;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherParam;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.Observable;

public class BLWeatherManager {

    /**
     * 获取天气信息
     *
     * @param countryCode 国家代码
     * @param provinceCode 省份代码
     * @param cityCode 城市代码
     */
    public Observable<GetWeatherResult> getWeather(String countryCode, String provinceCode, String cityCode) {
        // Each code goes into the body exactly as given; null or empty codes are not checked here.
        GetWeatherParam param = new GetWeatherParam();
        param.setCountrycode(countryCode);
        param.setProvincecode(provinceCode);
        param.setCitycode(cityCode);
        // Calling newService with no argument turns error toasts off, and a new service object is
        // built on every call.
        return WeatherService.Creater.newService().getWeather(param);
    }
}
