/*
 * Turns raw device tilt angles into portrait or landscape requests for an activity that is held
 * through a weak reference. Each sensor callback rechecks the system auto-rotate setting when more
 * than five seconds have passed since the last check, and ignores tilt while that setting is off.
 * Angles near 0, 90 and 270 degrees map to portrait, reverse landscape and landscape. A result is
 * acted on only when it differs from the stored orientation, either by a listener or by the
 * activity itself. setLandscape and setPortrait force an orientation and update the same stored
 * value.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.lang.ref.WeakReference;

public class ScreenOrientationWatcher extends OrientationEventListener {

    public static final String         TAG                  = "ScreenOrientationWatcher";

    public static final long           MAX_CHECK_INTERVAL   = 5000L;                     // 重新检测屏幕是否开启自动旋转设置间隔

    /**
     * If the activity has been collected, the sensor callback and both setters do nothing.
     */
    public WeakReference<Activity>     mContextRef;
    /**
     * Cached auto-rotate result. It starts false, but the first callback refreshes it because the
     * timestamp starts at 0.
     */
    public boolean                     mIsSupportGravity    = false;
    /**
     * The last orientation applied or forced. Readings are compared against it to skip repeats.
     */
    public int                         mCurrOrientation     = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;      // 当前屏幕方向，默认竖屏
    public long                        mLastCheckTimestamp  = 0L;

    public ScreenOrientationWatcher.OnChangeListener mChangeListener;

    public ScreenOrientationWatcher(Activity context) {
        super(context);
        mContextRef = new WeakReference<Activity>(context);
    }

    public ScreenOrientationWatcher(Activity context, int rate) {
        super(context, rate);
        mContextRef = new WeakReference<Activity>(context);
    }

    /**
     * Reads the system accelerometer-rotation setting. If the setting is missing, the default of 0
     * makes this return false.
     */
    public static boolean isScreenAutoRotate(Context context) {
        int autoRotateState = 0;
        try {
            autoRotateState = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoRotateState == 1;
    }

    public int getCurrOrientation() {
        return mCurrOrientation;
    }

    public boolean isPortrait() {
        return mCurrOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (rotation == ORIENTATION_UNKNOWN) {
            return;
        }
        Activity context = mContextRef.get();
        if (context == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: after a refresh, a callback 3000 ms later reuses the cached value, while one
        // 5001 ms later reads the setting again.
        if (currentTime - mLastCheckTimestamp > MAX_CHECK_INTERVAL) { // 每隔五秒重新检测屏幕是否开启自动旋转设置
            mIsSupportGravity = isScreenAutoRotate(context);
            mLastCheckTimestamp = currentTime;
        }
        if (!mIsSupportGravity) {
            BLLogUtils.d(TAG, "用户系统设置未开启自动旋转屏幕");
            return;
        }

        int orientation;
        // Each target angle has a dead zone around it. For example, 355 maps to portrait, 85 to
        // reverse landscape and 270 to landscape. Angles such as 45, 180, 10, 80 or 350 return
        // without change, so upside-down portrait is never chosen.
        if ((rotation > 350) || (rotation < 10)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ((rotation > 80) && (rotation < 100)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if ((rotation > 260) && (rotation < 280)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // 一些特殊角度防止出现不必要的旋转
            return;
        }
        // 避免多次重复设置同一值
        if (mCurrOrientation != orientation) {
            mCurrOrientation = orientation;
            // With a listener set, the activity is not rotated here, and applying the new value is
            // left to the listener.
            if (mChangeListener != null) {
                mChangeListener.onChanged(orientation);
            } else {
                context.setRequestedOrientation(orientation);
            }
        }
    }

    /**
     * Passing null goes back to rotating the activity directly.
     */
    public void setChangeListener(ScreenOrientationWatcher.OnChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * Switches only when the stored value is portrait or unspecified, so from reverse landscape it
     * does nothing. It always requests LANDSCAPE, never the reverse.
     */
    public void setLandscape() {
        Activity activity = mContextRef.get();
        if (activity != null) {
            if (mCurrOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || mCurrOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                BLLogUtils.d(TAG, "主动切换横屏");
                mCurrOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Switches from any non-portrait value. If auto-rotate is on and the device is still held
     * sideways, the next reading near 90 or 270 differs from the stored portrait value and rotates
     * the activity back.
     */
    public void setPortrait() {
        Activity activity = mContextRef.get();
        if (activity != null) {
            if (mCurrOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                BLLogUtils.d(TAG, "主动切换竖屏");
                mCurrOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Receives the new ActivityInfo orientation constant in place of the watcher's own
     * setRequestedOrientation call.
     */
    public interface OnChangeListener {

        void onChanged(int orientation);
    }


}
