/*
 * Declares a POST weather query whose request body is the given parameter object, with a nested
 * builder that makes an implementation from the app's Retrofit factory. The builder sets the toast
 * flag on the factory before calling get(), then Retrofit's create turns this interface into a
 * working client.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherParam;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WeatherService {

    /**
     * Creates the weather service.
     */
    class Creater {

        public static WeatherService newService(Boolean... showToastError) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Only the first argument counts: no argument or a null array gives false, and a null
            // first element fails when it is unboxed.
            boolean isShowToastError = showToastError != null && showToastError.length > 0 && showToastError[0];
            factory.showToastError(isShowToastError);
            // Retrofit builds the implementation from the annotations declared on this interface.
            return factory.get().create(WeatherService.class);
        }
    }

    /**
     * 获取天气信息.
     *
     * @param getWeatherParam the get weather param
     * @return the weather
     */
    @POST("/base/weather/v1/query?tok=TOKEN_PLACEHOLDER")
    Observable<GetWeatherResult> getWeather(@Body GetWeatherParam getWeatherParam);
}
