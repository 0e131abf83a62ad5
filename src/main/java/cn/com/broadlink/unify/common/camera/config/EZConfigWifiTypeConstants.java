/*
 * Type keys that each presenter stores in mType and that the static registry compares with equals
 * to find or replace a presenter.
 */
package cn.com.broadlink.unify.common.camera.config;

/**
 * ZE配网SDK配网方式一览
 *
 * 配网方式：[ SoundWave, AddToAccount, AP, SmartConfig ]
 */
public class EZConfigWifiTypeConstants {

    public static final String FULL_SDK_SOUND_WAVE="FULL_SDK_SOUND_WAVE";

    public static final String FULL_SDK_ADD_ACCOUNT="FULL_SDK_ADD_ACCOUNT";

    public static final String FULL_SDK_AP="FULL_SDK_AP";

    public static final String FULL_SDK_SMART_CONFIG="FULL_SDK_SMART_CONFIG";


}
