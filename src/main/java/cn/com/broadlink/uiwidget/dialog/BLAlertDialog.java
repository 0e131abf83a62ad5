/*
 * Builds a two-button alert on a themed Dialog from an inflated layout. Chainable setters fill in
 * the title, the message or a custom body view, and configure the confirm and cancel buttons. The
 * button setters keep the pair consistent: when both buttons are visible they get left and right
 * backgrounds with the divider shown, and hiding the confirm button gives a visible cancel button
 * the single-button background. A click first dismisses the dialog, unless a
 * BLDialogDismissListener vetoes it, and then calls that button's listener. Nothing appears until
 * show() attaches the layout to the window and displays it.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class BLAlertDialog {

    public LinearLayout  mDialogLayout;
    public LinearLayout mLyDialogWindow, mLyDialogBody;
    public FrameLayout mBodyView;
    public Button        mConfimBtn;
    public Button        mCancelBtn;
    public View          mLineView;
    public TextView      mTitleView;
    public TextView      mMsgView;

    public Dialog        mDialog;

    public Context mContext = null;

    public OnBLDialogBtnListener mOnConfimBtnListener;
    public OnBLDialogBtnListener mOnCancelBtnListener;
    /**
     * Default text color for the buttons. The constructor resolves it from the theme, and every
     * setter that takes no explicit color uses it.
     */
    public int                   colorBackgroundDefault;

    /**
     * Optional. When set, its return values decide whether a button click dismisses the dialog.
     */
    public BLDialogDismissListener mBLDialogDismissListener;

    public BLAlertDialog(Context context) {
        this.mContext = context;
        this.mDialog = new Dialog(mContext, R.style.BLTheme_Dialog);
        final TypedValue outValue = new TypedValue();
        this.mContext.getTheme().resolveAttribute(R.attr.dialogBtnTextColor, outValue, true);
        // resolveAttribute leaves data at 0 when the theme gives no usable value, so a 0 falls
        // back to the text_normal color resource.
        colorBackgroundDefault = outValue.data != 0 ? outValue.data : this.mContext.getResources().getColor(R.color.text_normal);
        // The views must be looked up before the listeners are attached, because setListener
        // dereferences the button fields.
        initView();
        setListener();
    }

    /**
     * Static factory so calls can be chained, e.g.
     * Builder(ctx).setTitle(...).setMessage(...).show().
     */
    public static BLAlertDialog Builder(Context context) {
        return new BLAlertDialog(context);
    }

    private void initView() {
        mDialogLayout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dialog_custom_alert, null);
        mDialogLayout.setMinimumWidth(10000);

        mLyDialogWindow = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_window);
        mLyDialogBody = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_body);
        mBodyView = (FrameLayout) mDialogLayout.findViewById(R.id.body_view);
        mTitleView = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
        mConfimBtn = (Button) mDialogLayout.findViewById(R.id.dialog_yes);
        mCancelBtn = (Button) mDialogLayout.findViewById(R.id.dialog_no);
        mLineView = mDialogLayout.findViewById(R.id.line_view);
    }

    private void setListener() {
        mConfimBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // A null dismiss listener means the dialog is always dismissed. Otherwise,
                // confimBtnDismiss() returning false keeps the dialog open, and the confirm
                // listener below still runs.
                if (mBLDialogDismissListener == null || mBLDialogDismissListener.confimBtnDismiss()) {
                    mDialog.dismiss();
                }

                // Runs after the dismiss, so in the default case the listener sees the dialog
                // already closed.
                if (mOnConfimBtnListener != null) {
                    mOnConfimBtnListener.onClick(mConfimBtn);
                }
            }
        });

        mCancelBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // Same rule as the confirm button, using cancelBtnDismiss() instead.
                if (mBLDialogDismissListener == null || mBLDialogDismissListener.cancelBtnDismiss()) {
                    mDialog.dismiss();
                }

                if (mOnCancelBtnListener != null) {
                    mOnCancelBtnListener.onClick(mCancelBtn);
                }
            }
        });
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 获得取消按钮
     *
     * @return
     */
    public Button getCancelButton() {
        return mCancelBtn;
    }

    /**
     * 获得确认按钮
     *
     * @return
     */
    public Button getConfimButton() {
        return mConfimBtn;
    }

    /**
     * 获得提示信息文本
     *
     * @return
     */
    public TextView getMsgView() {
        return mMsgView;
    }

    public boolean isShowing() {
        // Reflects the underlying Dialog, so it is false before show() and after any dismiss.
        return this.mDialog.isShowing();
    }


    public BLAlertDialog setBLDialogDismissListener(BLDialogDismissListener blDialogDismissListener) {
        this.mBLDialogDismissListener = blDialogDismissListener;
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param ResourceID
     * @param listener
     * @return
     */
    public BLAlertDialog setCacelButton(int ResourceID, final OnBLDialogBtnListener listener) {
        // Resolves the text through UIWidgetTextResourceProvider rather than Context resources,
        // then delegates to the String overload.
        return setCacelButton(UIWidgetTextResourceProvider.getInstance().getText(ResourceID), listener);
    }

    /**
     * 设置确定按钮
     *
     * @param ResourceID
     * @param listener
     * @return
     */
    public BLAlertDialog setConfimButton(int ResourceID, final OnBLDialogBtnListener listener) {
        // Uses the default button color resolved in the constructor.
        return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(ResourceID), colorBackgroundDefault, listener);
    }

    public BLAlertDialog setDialogBodyHVPadding(int horizontalPadding, int vertical) {
        // The horizontal value goes to both left and right, and the vertical value to both top and
        // bottom.
        return setDialogBodyPadding(horizontalPadding, vertical, horizontalPadding, vertical);
    }

    public BLAlertDialog setDialogBodyPadding(int vertical) {
        // Keeps the current left and right padding and applies the value to top and bottom only.
        return setDialogBodyPadding(mLyDialogBody.getPaddingLeft(), vertical, mLyDialogBody.getPaddingRight(), vertical);
    }

    public BLAlertDialog setDialogBodyTBPadding(int top, int bottom) {
        return setDialogBodyPadding(mLyDialogBody.getPaddingLeft(), top, mLyDialogBody.getPaddingRight(), bottom);
    }


    /**
     * 设置提示视图边距
     *
     * @param marginHorizontal
     * @param marginButtom
     * @return
     */
    public BLAlertDialog setDialogWindowMargin(int marginHorizontal, int marginButtom) {
        // Unlike the single-argument overload, this leaves the window width unchanged and also
        // sets the bottom margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
        params.leftMargin = marginHorizontal;
        params.rightMargin = marginHorizontal;
        params.bottomMargin = marginButtom;
        mLyDialogWindow.setLayoutParams(params);
        return this;
    }

    /**
     * 设置提示信息
     *
     * @param ResourceID
     * @return
     */
    public BLAlertDialog setMessage(int ResourceID) {
        return setMessage(UIWidgetTextResourceProvider.getInstance().getText(ResourceID));
    }

    /**
     * 设置提示信息视图方向
     *
     * @param gravity
     * @return
     */
    public BLAlertDialog setMessageGravity(int gravity) {
        this.mMsgView.setGravity(gravity);
        return this;
    }

    /**
     * 设置消失监听
     *
     * @param onDismissListener
     * @return
     */
    public BLAlertDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mDialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 设置提示信息标题
     *
     * @param ResourceID
     * @return
     */
    public BLAlertDialog setTitle(int ResourceID) {
        return setTitle(UIWidgetTextResourceProvider.getInstance().getText(ResourceID));
    }

    /**
     * 设置提示视图
     *
     * @param view
     * @return
     */
    public BLAlertDialog setView(View view) {
        // The custom body replaces whatever was added before. A later setMessage hides this
        // container again, so whichever of setView and setMessage runs last decides which body is
        // shown.
        this.mBodyView.setVisibility(View.VISIBLE);
        this.mBodyView.removeAllViews();
        this.mBodyView.addView(view);
        return this;
    }

    /**
     * 显示提示
     *
     * @return
     */
    public Dialog show() {
        return show(Gravity.CENTER);
    }

    /**
     * 设置取消按钮
     *
     * @param text
     * @param listener
     * @return
     */
    public BLAlertDialog setCacelButton(String text, OnBLDialogBtnListener listener) {
        setCacelButton(text);
        // Stored after the button is configured. A null text leaves the button untouched but still
        // replaces the listener.
        this.mOnCancelBtnListener = listener;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param ResourceID
     * @param color
     * @param listener
     * @return
     */
    public BLAlertDialog setConfimButton(int ResourceID, int color, final OnBLDialogBtnListener listener) {
        return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(ResourceID), color, listener);
    }

    /**
     * 设置提示信息的内边距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public BLAlertDialog setDialogBodyPadding(int left, int top, int right, int bottom) {
        mLyDialogBody.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置提示信息
     *
     * @param text
     * @return
     */
    public BLAlertDialog setMessage(String text) {
        // Hiding the custom body here means message text and setView content are only shown
        // together if setView is called afterwards.
        this.mBodyView.setVisibility(View.GONE);
        // An empty or null message collapses the view so it takes no space.
        mMsgView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mMsgView.setText(text);
        return this;
    }

    /**
     * 设置提示信息标题
     *
     * @param text
     * @return
     */
    public BLAlertDialog setTitle(String text) {
        // Same empty-text rule as setMessage: there is no title row when the text is empty or
        // null.
        mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleView.setText(text);
        return this;
    }

    /**
     * 显示提示
     *
     * @return
     */
    public Dialog show(int gravity) {
        // A bottom-anchored dialog stretches its window container to the full width.
        if (gravity == Gravity.BOTTOM) {
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) this.mLyDialogWindow.getLayoutParams();
            parms.width = LinearLayout.LayoutParams.MATCH_PARENT;
            this.mLyDialogWindow.setLayoutParams(parms);
        }

        // The window attributes are edited in place and pushed back through
        // onWindowAttributesChanged so that the gravity takes effect.
        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        lp.x = 0;
        lp.gravity = gravity;
        this.mDialog.onWindowAttributesChanged(lp);
        this.mDialog.setCanceledOnTouchOutside(true);
        this.mDialog.setCancelable(false);
        // All setters change views inside this same layout, so they work whether they are called
        // before or after show().
        this.mDialog.setContentView(mDialogLayout);
        this.mDialog.show();
        return this.mDialog;
    }

    /**
     * 设置确定按钮
     *
     * @param text
     * @param listener
     * @return
     */
    public BLAlertDialog setConfimButton(String text, final OnBLDialogBtnListener listener) {
        return setConfimButton(text, colorBackgroundDefault, listener);
    }

    /**
     * 设置取消按钮
     *
     * @param text
     * @return
     */
    public BLAlertDialog setCacelButton(String text) {
        // A null text is ignored and leaves the button's visibility, text and color as they were.
        if (text != null) {
            mCancelBtn.setText(text);
            mCancelBtn.setVisibility(View.VISIBLE);
            // The default color applies while the cancel button is alone. It is replaced by
            // text_normal below once both buttons are visible.
            mCancelBtn.setTextColor(colorBackgroundDefault);
            // Example: setConfimButton("OK") then setCacelButton("No") reaches this branch and
            // gives the pair left and right backgrounds. The reverse order gets the same result
            // through the matching branch in setConfimButton(String, int).
            if (mConfimBtn.getVisibility() == View.VISIBLE) {
                mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.text_normal));
                mLineView.setVisibility(View.VISIBLE);
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_left_btn);
                mConfimBtn.setBackgroundResource(R.drawable.selector_alert_dialog_right_btn);
            }
        }
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param text
     * @param color
     * @param listener
     * @return
     */
    public BLAlertDialog setConfimButton(String text, int color, final OnBLDialogBtnListener listener) {
        setConfimButton(text, color);
        // As with the cancel button, the listener is stored even when a null text hid the button.
        this.mOnConfimBtnListener = listener;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param text
     * @return
     */
    public BLAlertDialog setConfimButton(String text) {
        return setConfimButton(text, colorBackgroundDefault);
    }

    /**
     * 设置提示视图边距
     *
     * @param marginHorizontal
     * @return
     */
    public BLAlertDialog setDialogWindowMargin(int marginHorizontal) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
        // Forcing MATCH_PARENT makes the horizontal margins determine the window's width.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.leftMargin = marginHorizontal;
        params.rightMargin = marginHorizontal;
        mLyDialogWindow.setLayoutParams(params);
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param text
     * @param color
     * @return
     */
    public BLAlertDialog setConfimButton(String text, int color) {
        // A null text hides the confirm button. If cancel is visible it becomes the only button,
        // so the divider is hidden and cancel takes the single-button background.
        if (text == null) {
            mConfimBtn.setVisibility(View.GONE);
            if (mCancelBtn.getVisibility() == View.VISIBLE) {
                mLineView.setVisibility(View.GONE);
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_single_btn);
            }
        } else {
            mConfimBtn.setText(text);
            mConfimBtn.setVisibility(View.VISIBLE);
            mConfimBtn.setTextColor(color);
            // Both buttons are visible here: the divider is turned on, the buttons get left and
            // right backgrounds, and cancel switches to text_normal while confirm keeps the color
            // passed in.
            if (mCancelBtn.getVisibility() == View.VISIBLE) {
                mLineView.setVisibility(View.VISIBLE);
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_left_btn);
                mConfimBtn.setBackgroundResource(R.drawable.selector_alert_dialog_right_btn);
                mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            }
        }
        return this;
    }

    public interface OnBLDialogBtnListener {
        public void onClick(Button button);
    }

    /**
     * Both methods default to true, so a subclass only needs to override the button whose
     * automatic dismissal it wants to block.
     */
    public static abstract class BLDialogDismissListener {

        public boolean confimBtnDismiss() {
            return true;
        }

        public boolean cancelBtnDismiss() {
            return true;
        }
    }
}
