/*
 * A process-wide singleton that flips a persisted debug mode after five triggerDebugMode calls in
 * a row, each within one second of the last. Each call increments a counter and restarts a Timer
 * that clears the counter after mDelay ms. On the fifth call the flag flips, is saved to
 * preferences under KEY_APP_DEBUG, and is sent to the one weakly held subscriber. Subscribing
 * reports the current state at once. subcribeAppDebugModeCallBack has to be called before a fifth
 * tap, because triggerDebugMode reads the subscriber reference.
 */
package cn.com.broadlink.unify.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.logger.BLLogger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AppDebugHelper {

    public static final String KEY_APP_DEBUG = "KEY_APP_DEBUG";
    public static volatile AppDebugHelper mInstance;
    public boolean mDebugEnable = false;
    public int     mClickCount  = 0;
    public static final int    mDelay    = 1000;
    public              Timer  mDelayTimer;
    public WeakReference<AppDebugModeCallBack> mAppDebugModeCallBack;

    public AppDebugHelper() {
        // Restores the saved flag, defaulting to off when nothing is stored.
        this.mDebugEnable = BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), KEY_APP_DEBUG, false);
    }

    public static AppDebugHelper getInstance() {
        if (mInstance == null) {
            synchronized (AppDebugHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppDebugHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Cancels any pending reset, so only the timer from the latest tap can clear the count.
     */
    private void delayTimer() {
        if (mDelayTimer != null) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }

        mDelayTimer = new Timer();
        mDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, one second after the last tap.
                mClickCount = 0;
            }
        }, mDelay);
    }

    public boolean isDebugEnable() {
        return mDebugEnable;
    }


    public void subcribeAppDebugModeCallBack(AppDebugHelper.AppDebugModeCallBack appDebugModeCallBack) {
        // Holds the subscriber weakly and replaces any earlier one, so only the most recent
        // subscriber is notified.
        mAppDebugModeCallBack = new WeakReference<AppDebugModeCallBack>(appDebugModeCallBack);
        AppDebugModeCallBack callBack = mAppDebugModeCallBack.get();
        if (callBack != null) {
            callBack.onDebugModeChanged(mDebugEnable);
        }
    }

    public void triggerDebugMode() {
        mClickCount++;
        delayTimer();
        BLLogUtils.d("triggerDebugMode clickCount:"+mClickCount);
        // Taps at 0, 0.5, 1.2, 1.8 and 2.5 seconds are each under a second apart and flip the mode
        // on the fifth. A pause of one second or more resets the count to 0 first.
        if (mClickCount < 5) {
            return;
        }
        mClickCount =0;
        mDebugEnable = !mDebugEnable;
        BLLogUtils.d("triggerDebugMode debugEnable:"+mDebugEnable);

        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), KEY_APP_DEBUG, mDebugEnable);
        AppDebugModeCallBack callBack = mAppDebugModeCallBack.get();
        if (callBack != null) {
            callBack.onDebugModeChanged(mDebugEnable);
            // Log saving follows the new state only when the subscriber is still reachable.
            BLLogger.setSaveLog(mDebugEnable);
        }
    }

    public interface AppDebugModeCallBack {
        void onDebugModeChanged(boolean debugEnable);
    }
}
