/*
 * Shows short toasts through one shared Toast reference, so each new message cancels the previous
 * one.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.widget.Toast;

public final class BLToastUtils {
    public static Toast mToast;

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * These overloads without a context use the application context.
     */
    public static void show(int resId) {
        show(BLAppUtils.getApp(), resId);
    }

    public static void show(String msg) {
        show(BLAppUtils.getApp(), msg);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        // Cancelling first makes rapid calls replace the visible toast instead of queueing behind
        // it.
        cancel();
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
