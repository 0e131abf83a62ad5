/*
 * Builds a verification-code prompt on top of a BLAlertDialog. The constructor inflates the body
 * layout and installs it as the dialog's view. bindTipText and the two button setters fill in text
 * and callbacks, and build hands back that same dialog. The error tip is shown on demand through
 * showTipView and hidden again as soon as the input changes, so a caller can flag a wrong code and
 * let the user retry.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.R;

public class VerifyAlertDialog {

    public static class Builder {
        /**
         * Created once in the constructor. Every setter configures this same instance and build
         * returns it, so calls made after build still change the dialog already handed out.
         */
        public final BLAlertDialog mAlertDialog;

        public Context     mContext;
        public TextView             mTvErrorTip;
        public BLInputTextView            mInputView;
        public TextView             mTvTip;

        public Builder(Context context) {
            mContext = context;
            mAlertDialog = new BLAlertDialog(context);
            // Inflated with a null parent, so the view is attached only by setView inside
            // initBody.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_verify_dialog, null);
            initBody(contentView);
        }

        /**
         * Sets both texts but leaves the error tip's visibility unchanged.
         */
        public Builder bindTipText(String tip, String errorTip) {
            mTvTip.setText(tip);
            mTvErrorTip.setText(errorTip);
            return this;
        }

        private void initBody(View contentView) {
            mTvTip = contentView.findViewById(R.id.tv_verify_tip);
            mTvErrorTip = contentView.findViewById(R.id.tv_verify_error_tip);
            mInputView = contentView.findViewById(R.id.biv_input);
            mInputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Any edit hides the error tip, whatever validity flag the input view reports.
            mInputView.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
                @Override
                public void onChanged(boolean isValid) {
                    mTvErrorTip.setVisibility(View.GONE);
                }
            });
            // A 20 dp margin, converted to pixels for the current screen density.
            mAlertDialog.setDialogWindowMargin(BLConvertUtils.dip2px(mContext, 20));
            mAlertDialog.setView(contentView);
        }

        /**
         * Returns the raw input text, or an empty string if the input view was not found in the
         * layout.
         */
        public String getVerifyCode() {
            if (mInputView != null) {
                return mInputView.getText();
            }
            return "";
        }

        public Builder setCancelListener(String text, BLAlertDialog.OnBLDialogBtnListener onClickListenrer) {
            mAlertDialog.setCacelButton(text, onClickListenrer);
            return this;
        }

        public Builder setConfirmListener(String text, BLAlertDialog.OnBLDialogBtnListener onClickListenrer) {
            // The confirm button gets the theme_normal color; the cancel button is set without a
            // color.
            int themeNormal = mContext.getResources().getColor(R.color.theme_normal);
            mAlertDialog.setConfimButton(text, themeNormal, onClickListenrer);
            return this;
        }

        public BLAlertDialog build() {
            return mAlertDialog;
        }

        /**
         * Counterpart to the content listener: after a failed check the caller shows the tip, and
         * the next edit hides it again.
         */
        public void showTipView() {
            mTvErrorTip.setVisibility(View.VISIBLE);
        }
    }
}
