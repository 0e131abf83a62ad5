/*
 * Error codes kept as named integer constants, each with a short description, so code that gets a
 * numeric error can compare it against a name instead of a literal.
 */
package cn.com.broadlink.unify.common.camera;

public class EZErrorCode {
    /**
     * cam不在线
     **/
    public static final int ERROR_DEVICE_OFFLINE                 = 400901;
    /**
     * AccessToken String 是否可用
     **/
    public static final int ERROR_ACCESSTOKEN_EXPIRED_OR_ERROR   = 400902;
    /**
     * 终端未与接口返回通讯，请求URL不对（ip或者端口）
     **/
    public static final int ERROR_GET_DATA_STREAM_TIMEOUT        = 400034;
    /**
     * 获取本地录像文件失败
     **/
    public static final int ERROR_GET_LOCAL_VIDEO_FILES          = 1153445;
    /**
     * 终端未与VTDU通讯（取流失败，播放国标设备突然该错误码）
     **/
    public static final int ERROR_VTDU_DATA_TIMEOUT              = 390037;
    /**
     * 终端未与VTM通讯(mina连接出错，主要是因为服务端不通, WIFI下还需要检查路由器问题，端口是否开启)
     **/
    public static final int ERROR_VTM_SELECT_TIMEOUT             = 391009;
    /**
     * 调用解码错误（设备校验失败）
     **/
    public static final int ERROR_USER_DOESNOT_OWN_DEVICE        = 120018;
    /**
     * 取文件时长失败：视频不存在或时间错误。
     **/
    public static final int ERROR_FIND_HISTORY_FILE              = 395402;
    /**
     * 终端未与接口返回通讯，请求URL不对（ip或者端口）
     **/
    public static final int ERROR_TRANSPORT_DATA_TIMEOUT         = 395405;
    /**
     * 帐号无权限（没有授权）
     **/
    public static final int ERROR_ACCOUNT_NO_PERMISSION          = 110031;
}
