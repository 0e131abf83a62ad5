/*
 * Declares the camera cloud calls as Retrofit endpoints, each a POST that returns an RxJava
 * Single. EZRetrofit.api() builds an implementation of this interface, and each relative path
 * resolves against the host last passed to EZRetrofit.getInstance. Most calls carry accessToken
 * and deviceSerial as form fields. The sound, light, mirror and device-info calls return a raw
 * ResponseBody, so callers parse the JSON themselves. The time zone list and time zone set calls
 * map the reply straight to EZTimezoneListBean and EZBaseBean.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.sdk;

import cn.com.broadlink.unify.libs.data_logic.camera.data.EZBaseBean;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;

import okhttp3.ResponseBody;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EZServerApi {


    /**
     * 获取声音开关状态
     */
    @POST ("api/lapp/camera/video/sound/status")
    @FormUrlEncoded
    Single<ResponseBody> getSoundStatus(@Field("accessToken") String accessToken,
                              @Field("deviceSerial") String deviceSerial);

    /**
     * 设置声音开关状态
     */
    @POST ("api/lapp/camera/video/sound/set")
    @FormUrlEncoded
    Single<ResponseBody> setSoundStatus(@Field("accessToken") String accessToken,
                              @Field("deviceSerial") String deviceSerial,
                              @Field("enable") int enable);

    /**
     * 获取时区设置
     */
    @POST ("api/lapp/device/info")
    @FormUrlEncoded
    Single<ResponseBody> getTimeZone(@Field("accessToken") String accessToken,
                           @Field("deviceSerial") String deviceSerial,
                           @Field("version") String version);


    /**
     * 获时区列表接口
     */

    @POST ("api/lapp/timezone/list")
    Single<EZTimezoneListBean> getTimeZoneList();


    /**
     * 设置时区
     */
    @POST ("api/lapp/device/timezone/set")
    @FormUrlEncoded
    Single<EZBaseBean> setTimeZone(@Field("accessToken") String accessToken,
                                   @Field("deviceSerial") String deviceSerial,
                                   @Field("timezone") String timezone,
                                   @Field("timeFormat") int timeFormat);


    /**
     * 翻转镜像设置
     */
    @POST ("api/lapp/device/ptz/mirror")
    @FormUrlEncoded
    Single<ResponseBody> reverseMirror(@Field("accessToken") String accessToken,
                             @Field("deviceSerial") String deviceSerial,
                             @Field("channelNo") int channelNo,
                             @Field("command") int command);


    /**
     * 获取灯光状态
     */
    @POST ("api/lapp/device/light/switch/status")
    @FormUrlEncoded
    Single<ResponseBody> getLightStatus(@Field("accessToken") String accessToken,
                              @Field("deviceSerial") String deviceSerial);


    /**
     * 设置灯光开关状态
     */
    @POST ("api/lapp/device/light/switch/set")
    @FormUrlEncoded
    Single<ResponseBody> settLightStatus(@Field("accessToken") String accessToken,
                               @Field("deviceSerial") String deviceSerial,
                               @Field("enable") int enable,
                               @Field("channelNo") int channelNo);
}
