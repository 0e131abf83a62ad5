package cn.com.broadlink.unify.libs.data_logic.camera.sdk;

import cn.com.broadlink.unify.libs.data_logic.camera.data.EZBaseBean;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;

import h.e0;

import io.reactivex.Single;

import k.t.c_2;
import k.t.e_2;
import k.t.o;

/**
 * Camera cloud endpoints. Each call except getTimeZoneList sends accessToken and deviceSerial as
 * form fields.
 */
public interface EZServerApi {


    /**
     * 获取声音开关状态
     */
    @o ("api/lapp/camera/video/sound/status")
    @e_2
    Single<e0> getSoundStatus(@c_2("accessToken") String accessToken,
                              @c_2("deviceSerial") String deviceSerial);

    /**
     * 设置声音开关状态
     */
    @o ("api/lapp/camera/video/sound/set")
    @e_2
    Single<e0> setSoundStatus(@c_2("accessToken") String accessToken,
                              @c_2("deviceSerial") String deviceSerial,
                              @c_2("enable") int enable);

    /**
     * 获取时区设置
     */
    @o ("api/lapp/device/info")
    @e_2
    Single<e0> getTimeZone(@c_2("accessToken") String accessToken,
                           @c_2("deviceSerial") String deviceSerial,
                           @c_2("version") String version);


    /**
     * 获时区列表接口
     */

    @o ("api/lapp/timezone/list")
    Single<EZTimezoneListBean> getTimeZoneList();


    /**
     * 设置时区
     */
    @o ("api/lapp/device/timezone/set")
    @e_2
    Single<EZBaseBean> setTimeZone(@c_2("accessToken") String accessToken,
                                   @c_2("deviceSerial") String deviceSerial,
                                   @c_2("timezone") String timezone,
                                   @c_2("timeFormat") int timeFormat);


    /**
     * 翻转镜像设置
     */
    @o ("api/lapp/device/ptz/mirror")
    @e_2
    Single<e0> reverseMirror(@c_2("accessToken") String accessToken,
                             @c_2("deviceSerial") String deviceSerial,
                             @c_2("channelNo") int channelNo,
                             @c_2("command") int command);


    /**
     * 获取灯光状态
     */
    @o ("api/lapp/device/light/switch/status")
    @e_2
    Single<e0> getLightStatus(@c_2("accessToken") String accessToken,
                              @c_2("deviceSerial") String deviceSerial);


    /**
     * 设置灯光开关状态
     */
    @o ("api/lapp/device/light/switch/set")
    @e_2
    Single<e0> settLightStatus(@c_2("accessToken") String accessToken,
                               @c_2("deviceSerial") String deviceSerial,
                               @c_2("enable") int enable,
                               @c_2("channelNo") int channelNo);
}
