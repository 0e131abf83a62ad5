package cn.com.broadlink.unify.libs.data_logic.weather.data;

/**
 * Declares no fields or methods, so it carries no data.
 */
public class MessageWeatherInfo {
}
