/*
 * Full-screen prompt whose button launches another installed app and whose back action exits the
 * whole app. onCreate sets the layout, turns off swipe-back and hides the title bar, then
 * setListener binds the button. The title, hint and button are tied to their view ids and text
 * keys through @BLViewInject. If the other app can't be started, installAppDialog shows a
 * localized install prompt with cancel and confirm buttons.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * 云控账户下无家庭提示界面
 */
public class FamilyEmptyHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_create_family_title, textKey = R.string.no_family_title)
    public TextView mTvCreateFamilyTitle;

    @BLViewInject(id = R.id.tv_create_family_hint, textKey = R.string.no_family_content)
    public TextView mTvCreateFamilyHint;

    @BLViewInject(id = R.id.btn_create_family, textKey = R.string.no_family_button)
    public Button mBtnCreateFamily;

    private void setListener() {
        mBtnCreateFamily.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                //登录oauth
                oauthLogin();
            }
        });
    }

    private void oauthLogin() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launch entry, so setFlags then throws a NullPointerException and the catch shows the
            // install dialog; any other launch failure ends up there too.
            Intent intent = getPackageManager().getLaunchIntentForPackage("cn.com.broadlink.econtrol.international");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            installAppDialog();
        }
    }

    private void installAppDialog() {
        BLAlertDialog.Builder(FamilyEmptyHintActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.oauth_app_install_pop_up_content))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.oauth_app_install_pop_up_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {

                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_empty_hint);

        // With swipe-back off and the title bar hidden, the back override below is the only way
        // off this screen besides the button.
        setSwipeBackEnable(false);

        titleBarGone();

        setListener();
    }

    @Override
    public void back() {
        //退出app
        AppExitHelper.exit();
    }
}
