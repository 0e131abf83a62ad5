/*
 * Maps the integer quality level used by the camera screens both to a display name in the current
 * language and to the SDK's EZVideoLevel enum.
 */
package cn.com.broadlink.unify.app.camera.utils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.EZConstants;

/**
 * Names and enum values of the camera's video quality levels (0 smooth to 3 super HD).
 */
public class EZVideoQualityTools {

    public static final EZVideoQualityTools mInstance = new EZVideoQualityTools();

    public static EZVideoQualityTools getInstance() {
        return mInstance;
    }

    public String getLevelString(int videoLevel) {
        // Any value outside 1 to 3, including negatives, gets the smooth name of level 0.
        switch (videoLevel) {
            case 3:
                return BLMultiResourceFactory.text(R.string.camera_hd_super);
            case 2:
                return BLMultiResourceFactory.text(R.string.camera_hd);
            case 1:
                return BLMultiResourceFactory.text(R.string.camera_sd);
            default:
                return BLMultiResourceFactory.text(R.string.camera_eco);
        }
    }

    /**
     * Null for a level the SDK does not define.
     */
    public static EZConstants.EZVideoLevel getEZVideoLevel(int videoLevel) {
        // A linear search by each constant's own level number, so the match does not depend on the
        // order of the constants.
        for (EZConstants.EZVideoLevel level : EZConstants.EZVideoLevel.values()) {
            if (level.getVideoLevel() == videoLevel) {
                return level;
            }
        }
        return null;
    }
}
