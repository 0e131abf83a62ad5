/*
 * Login screen that hands authentication to a separate installed app, found by package name. A
 * button tap checks whether that app is installed and its version code is at least 60: if so it
 * opens the app's OAuth action for a result, otherwise it offers a store page to install or
 * update. A successful result that carries a service id switches the cluster service and passes
 * the access token to the presenter. The presenter reports back through onLoginCompeted, and only
 * a successful result moves on to the home page. The presenter is created in onCreate rather than
 * injected, and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginOauthRequestPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountLoginOauthRequestView;
import cn.com.broadlink.unify.common.app.AppClusterConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 *
 * 授权页
 *
 */
@Route(path = "/account/login")
public class AccountLoginOauthRequestActivity extends BaseActivity implements IAccountLoginOauthRequestView {

    /**
     * Both views are bound by BLViewInject, with their text taken from the multi-language keys.
     */
    @BLViewInject(id = R.id.app_name, textKey = R.string.sign_in_content)
    public TextView            mTvWelcome;
    @BLViewInject(id = R.id.btn_oauth_login, textKey = R.string.sign_in_button_oauth_content)
    public Button              mBtnOauthLogin;
    /**
     * Request code for the OAuth launch; onActivityResult ignores results with any other code.
     */
    public static final int    RC_APP_FLIP = 0x0064;

    /**
     * Package used for the installed-app check, as the explicit target of the OAuth intent, and in
     * the store link.
     */
    public static final String PACKAGE_NAME_BROADLINK          = "cn.com.broadlink.econtrol.international";
    /**
     * Extra keys the OAuth request sends to the other app.
     */
    public static final String EXTRA_APP_CLIENT_ID             = "client_id";
    public static final String EXTRA_APP_REDIRECT_URI          = "redirect_uri";
    public static final String EXTRA_APP_RESPONSE_TYPE         = "response_type";

    public AccountLoginOauthRequestPresenter mAccountLoginOauthRequestPresenter;

    @Override
    public int provideLayout() {
        return R.layout.activity_account_oauth_request;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountLoginOauthRequestPresenter.detachView();
    }

    private void init() {
        // onDestroy detaches this presenter, so it relies on init having run in onCreate.
        mAccountLoginOauthRequestPresenter = new AccountLoginOauthRequestPresenter();
        mAccountLoginOauthRequestPresenter.attachView(this);
    }

    private void setListener() {
        mBtnOauthLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                oauthLogin();
            }
        });
    }

    /**
     * Chooses between three outcomes: install dialog (app missing or lookup threw), update dialog
     * (version code below 60), or launching the OAuth request.
     */
    private void oauthLogin() {
        try {
            BLAppUtils.AppInfo broadlinkAppInfo = BLAppUtils.getAppInfo(PACKAGE_NAME_BROADLINK);
            if (broadlinkAppInfo == null) {
                installAppDialog();
            } else {
                BLLogUtils.i("BroadLink App VersionCode:" + broadlinkAppInfo.getVersionCode());
                // Example: version code 59 shows the update dialog, while 60 or higher starts the
                // request.
                if (broadlinkAppInfo.getVersionCode() >= 60) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_APP_CLIENT_ID, "YOUR_OAUTH_CLIENT_ID");
                    intent.putExtra(EXTRA_APP_REDIRECT_URI, "broadlink_camera://cn.com.broadlink.app.camera/account/oauth");
                    intent.putExtra(EXTRA_APP_RESPONSE_TYPE, "token");
                    intent.setAction("cn.com.broadlink.econtrol.international.action.ACCOUNT_OAUTH");
                    // setPackage makes the intent resolve only inside that app, so no other app
                    // can answer the OAuth action.
                    intent.setPackage(PACKAGE_NAME_BROADLINK);
                    startActivityForResult(intent, RC_APP_FLIP);
                } else {
                    updateAppDialog();
                }

            }
        } catch (Exception e) {
            // Any exception here is treated like a missing app and shows the install dialog.
            installAppDialog();
        }
    }

    /**
     * Update and install dialogs differ only in their text; both open the same store page.
     */
    private void updateAppDialog() {
        BLAlertDialog.Builder(AccountLoginOauthRequestActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.oauth_app_update_pop_up_content))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.oauth_app_update_pop_up_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button mButton) {
                        toMarketDownloadCameraApp(AccountLoginOauthRequestActivity.this);
                    }
                })
                .show();
    }

    private void installAppDialog() {
        BLAlertDialog.Builder(AccountLoginOauthRequestActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.oauth_app_install_pop_up_content))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.oauth_app_install_pop_up_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button mButton) {
                        toMarketDownloadCameraApp(AccountLoginOauthRequestActivity.this);
                    }
                })
                .show();
    }

    private boolean toMarketDownloadCameraApp(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME_BROADLINK);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the call work when the context passed in is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_APP_FLIP) {
            if (resultCode == RESULT_OK) {
                // Only the service id and access token are used below; a missing service id ends
                // the flow without any request or message.
                int error = data.getIntExtra("error", 0);
                String user_id = data.getStringExtra("user_id");
                String user_name = data.getStringExtra("nickname");
                String access_token = data.getStringExtra("access_token");
                String serviceId = data.getStringExtra("service_id");
                if (!TextUtils.isEmpty(serviceId)) {
                    // The service is switched before the account request is made.
                    AppClusterConfig.switchService(serviceId);
                    mAccountLoginOauthRequestPresenter.requestAccountInfo(access_token);
                }
            }
        }
    }

    @Override
    public void onLoginCompeted(BLLoginResult result) {
        // A null or failed result does nothing here, so the user stays on this screen.
        if (result != null) {
            if (result.succeed()) {
                AccountLoginSucceededTool.getInstance().toHomePage(this);
            }
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

}
