/*
 * The constructor lays out the dialog and finds its message view; createDialog builds it with the
 * CustomProgressDialog style and sets the first message.
 */
package cn.com.broadlink.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Centered spinner dialog with an optional message line; it cannot be closed by touching outside.
 */
public class BLProgressDialog extends Dialog {

    public TextView mMessageView;

    public BLProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_bl_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Only outside touches are blocked; the back key can still cancel the dialog, since
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        // findViewById finds the view only after setContentView above, so that call has to stay
        // first.
        mMessageView = (TextView) findViewById(R.id.tv_bl_progress_dialog_message);
    }

    public static BLProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    public static BLProgressDialog createDialog(Context context, String message) {
        BLProgressDialog progressDialog = new BLProgressDialog(context, R.style.CustomProgressDialog);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * An empty message hides the message line; it can be changed while the dialog is showing.
     */
    public void setMessage(String message) {
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // A null message leaves an empty, hidden line.
        mMessageView.setText(message);
    }
}
