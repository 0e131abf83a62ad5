/*
 * A progress dialog whose show() only schedules the real show 500 ms later on a Handler, so a
 * dialog dismissed within that time never appears on screen. dismiss() removes the pending show
 * from the Handler. createDialog builds the usual instance: custom style and layout, centred, not
 * closed by touches outside, with the message view shown only for a non-empty message. The delayed
 * show is dropped if the owning Activity is already finishing.
 */
package cn.com.broadlink.unify.app.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;

public class BLNightModeProgressDialog extends Dialog {
    public Context mContext;

    public BLNightModeProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BLNightModeProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public static BLNightModeProgressDialog createDialog(Context context, String message) {
        BLNightModeProgressDialog nightModeProgressDialog = new BLNightModeProgressDialog(context, R.style.CustomProgressDialog);
        nightModeProgressDialog.setContentView(R.layout.layout_night_mode_progress);
        nightModeProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        nightModeProgressDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = (TextView) nightModeProgressDialog.findViewById(R.id.message);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return nightModeProgressDialog;
    }

    @Override
    public void show() {
        // The Handler is created on the first show() and bound to the looper of the thread that
        // calls it; later calls reuse it.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Each call posts another delayed runnable; dismiss() removes every pending post of this
        // same runnable.
        mHandler.postDelayed(showProgressRunable, 500);
    }

    public Runnable showProgressRunable = new Runnable() {
        @Override
        public void run() {
            showProgress();
        }
    };

    public Handler mHandler;

    private void showProgress() {
        // The delayed show can run after the Activity has started finishing; showing a window then
        // is skipped.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            // Removing the callback stops a show that is still waiting in the 500 ms delay from
            // appearing after dismiss(); mHandler is null if show() was never called.
            mHandler.removeCallbacks(showProgressRunable);
        }
    }
}
