/*
 * A singleton holding the user's vibration preference. The preference is loaded from preferences
 * under "vibrate" when the object is created and written back by setVibrate. vibrator(context)
 * vibrates only when the stored preference is on. The two-argument form takes that on/off switch
 * from the caller.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.os.Vibrator;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

public class BLVibratorUtils {
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate(long).
     */
    public static final int    VIBRATOR_TIME = 100;
    public static final String KEY_VIBRATE   = "vibrate";
    public boolean vibrateStatus;

    public static volatile BLVibratorUtils mInstance;

    public BLVibratorUtils() {
        vibrateStatus = BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), KEY_VIBRATE);
    }

    public static BLVibratorUtils instance() {
        if (mInstance == null) {
            synchronized (BLVibratorUtils.class) {
                if (mInstance == null) {
                    mInstance = new BLVibratorUtils();
                }
            }
        }
        return mInstance;
    }

    public boolean getVibrateStatus() {
        return vibrateStatus;
    }

    public void setVibrate(boolean status) {
        // Updates the in-memory value and the stored one together, so a later instance() after a
        // restart reads the same choice.
        vibrateStatus = status;
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), KEY_VIBRATE, status);
    }

    public void vibrator(Context context) {
        vibrator(context, vibrateStatus);
    }

    public void vibrator(Context context, boolean status) {
        // When status is false, the method does nothing and never touches the vibrator service.
        if (status) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATOR_TIME);
        }
    }
}
