/*
 * Shows the signed-in user's profile screen: avatar, nickname, phone, email, current server,
 * language and dark-mode entries, sign-out, and an app version label. onCreate injects the two
 * presenters, attaches this view to them and asks for phone/email and user info; the view
 * callbacks then copy results into the account cache and redraw from that cache. onResume redraws
 * the nickname and avatar each time the screen comes back. The version label sits under a scroll
 * view and follows the scroll through its bottom margin, first set once the scroll view has been
 * laid out. Signing out finishes the other activities, opens the OAuth login screen and closes
 * this one.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import dagger.android.AndroidInjection;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.MonitorScrollView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.app.multi_language.activity.AppResLanguageListActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 *
 * 个人设置页
 *
 */
@Route(path = "/account/main")
public class AccountInfoActivity extends TitleActivity implements IAccountInfoView {

    /**
     * Filled by AccountInfoActivity_MembersInjector during AndroidInjection.inject; they stay null
     * until onCreate has run that call.
     */
    public AccountInfoPresenter  mAccountInfoPresenter;
    public AccountLogoutPresenter mAccountLogoutPresenter;

    /**
     * Each BLViewInject field is bound to the view with the given id, and a textKey sets that
     * view's label from the multi-language resources.
     */
    @BLViewInject(id = R.id.iv_user_icon)
    public ImageView                  mIVUserIcon;
    @BLViewInject(id = R.id.ll_photo)
    public LinearLayout               mLLPhoto;
    @BLViewInject(id = R.id.tv_hint_photo, textKey = R.string.me_avator)
    public TextView                   mTvPhoto;
    @BLViewInject(id = R.id.sv_hint_nick_name, textKey = R.string.me_name)
    public BLSingleItemView           mTVNickName;
    @BLViewInject(id = R.id.sv_phone, textKey = R.string.me_phone)
    public BLSingleItemView           mTVPhone;
    @BLViewInject(id = R.id.sv_email, textKey = R.string.me_email)
    public BLSingleItemView           mTVEmail;
    @BLViewInject(id = R.id.sv_sign_out, textKey = R.string.me_sign_out)
    public BLSingleItemView           mTVSignOut;
    @BLViewInject(id = R.id.siv_i18n, textKey = R.string.me_setting)
    public BLSingleItemView           mSIVI18n;
    @BLViewInject(id = R.id.siv_night_mode, textKey = R.string.me_darkmode)
    public BLSingleItemView           mSivDarkMode;
    @BLViewInject(id = R.id.sv_cur_server, textKey = R.string.me_server)
    public BLSingleItemView           mCurServer;
    @BLViewInject(id = R.id.sv_connect)
    public MonitorScrollView          mSvConnect;
    @BLViewInject(id = R.id.tv_app_version)
    public TextView mTvAppVersion;

    /**
     * Static text for the version label; initView shows it as "v1.0.0".
     */
    private static String VERSION_NAME = "1.0.0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_account_info);
        // Injection must come before the attachView calls below, because both presenters arrive
        // through this call.
        AndroidInjection.inject(this);
        setTitle(BLMultiResourceFactory.text(R.string.me_title));
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        mAccountLogoutPresenter.attachView(this);
        mAccountInfoPresenter.attachView(this);
        // Both requests start here; onGetPhoneAndEmailSucc, onGetInfoError, loginSessionInval and
        // onGetUserInfoSucc handle their outcomes.
        mAccountInfoPresenter.getUserPhoneAndEmail();
        mAccountInfoPresenter.getUserInfo();
        // setListener registers the global-layout listener, which positions the version label
        // after the first layout pass.
        setListener();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null checks cover the case where onCreate stopped before injection assigned the
        // presenters.
        if (mAccountInfoPresenter != null) {
            mAccountInfoPresenter.detachView();
        }
        if (mAccountLogoutPresenter != null) {
            mAccountLogoutPresenter.detachView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so a nickname or avatar changed on another screen shows up when
        // the user returns.
        refreashUserView();
    }

    private void setListener() {

        mSIVI18n.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(AccountInfoActivity.this, AppResLanguageListActivity.class);
                startActivity(intent);
            }

        });

        mTVSignOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                exitLoginAlert();
            }

        });
        mSivDarkMode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(AccountInfoActivity.this, NightModeActivity.class);
                startActivity(intent);
            }

        });

        // As the content scrolls, the version label's bottom margin is reset from the reported
        // offset.
        mSvConnect.setOnScrollViewScrollListener(new MonitorScrollView.OnScrollListener() {
            @Override
            public void onScrollBottomOffset(int offset) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvAppVersion.getLayoutParams();
                // ~offset equals -offset - 1, so an offset of 10 gives a bottom margin of -11.
                layoutParams.bottomMargin = ~offset;
                mTvAppVersion.setLayoutParams(layoutParams);
            }
        });

        // Child and viewport heights are zero until layout has run, so the label is positioned
        // from this callback.
        mSvConnect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only for the first layout, not for
                // every later relayout.
                mSvConnect.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initVersionPosition();
            }
        });

    }

    /**
     * Measures how far the scroll content extends below the visible area and moves the version
     * label by that amount, then shows it.
     */
    private void initVersionPosition() {
        View childAt = mSvConnect.getChildAt(0);
        // Example: content 1200 px tall in a 1000 px viewport gives 200, so the margin becomes
        // ~200 = -201; content no taller than the viewport gives a negative value and a margin of
        // 0.
        int bottomOffset = childAt.getHeight() - mSvConnect.getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvAppVersion.getLayoutParams();

        layoutParams.bottomMargin = bottomOffset >= 0 ? ~bottomOffset : 0;
        mTvAppVersion.setLayoutParams(layoutParams);
        mTvAppVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation; only the confirm button starts the logout, and the presenter's finish
     * callback then does the navigation.
     */
    private void exitLoginAlert() {
        BLAlertDialog.Builder(AccountInfoActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.confirm_to_sign_out))
                .setCacelButton(BLMultiResourceFactory.text(R.string.account_no_sign_out))
                .setConfimButton(BLMultiResourceFactory.text(R.string.account_sign_out),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                                    @Override
                                    public void finish() {
                                        // Finishes every other tracked activity, so the login
                                        // screen does not open on top of the old screens.
                                        finishActivity();
                                        Intent intent = new Intent(mApplication, AccountLoginOauthRequestActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        AccountInfoActivity.this.startActivity(intent);
                                        // This activity is skipped by finishActivity, so it closes
                                        // itself here once the login screen has been started.
                                        AccountInfoActivity.this.back();
                                    }
                                });
                            }
                        })
                .show();
    }

    /**
     * Finishes each activity in BLAppUtils' list except instances of this class, which the caller
     * closes later.
     */
    private void finishActivity() {
        List<Activity> activities = BLAppUtils.getActivityList();
        for (Activity activity : activities) {
            if (!(activity instanceof AccountInfoActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 刷新用户数据
     */
    private void refreashUserView() {
        // Reads from the account cache, not from a server result, so it shows whatever the
        // presenters last stored there.
        mTVNickName.setValue(BLAccountCacheHelper.userInfo().getUserNickName());
        // The default head icon is the placeholder until the avatar loads, and the target draws
        // the bitmap as a circle.
        BLImageLoader.loadBitmap(this, BLAccountCacheHelper.userInfo().getUserIconPath())
                .placeholder(getResources().getDrawable(R.mipmap.icon_head_default))
                .into(new CircularBitmapImageViewTarget(this, mIVUserIcon));
    }

    /**
     * 初始化用户信息
     */
    private void initView() {
        mTvAppVersion.setText("v" + VERSION_NAME);
        // The server row is shown only when the account configuration enables server selection.
        mCurServer.setVisibility(AppFunctionConfigs.account.isServer() ? View.VISIBLE : View.GONE);
        mTVPhone.setValue(BLAccountCacheHelper.userInfo().getPhone());
        mTVEmail.setValue(BLAccountCacheHelper.userInfo().getEmail());
        APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
        mCurServer.setValue(BLMultiResourceFactory.text(serverInfo.getTitle()));
        // Phone and email rows are hidden when the cached value is empty, so an account with only
        // an email shows just the email row.
        mTVPhone.setVisibility(!TextUtils.isEmpty(mTVPhone.getValue()));
        mTVEmail.setVisibility(!TextUtils.isEmpty(mTVEmail.getValue()));

        // Shows the "follow system" text when the language follows the system setting, otherwise
        // the chosen language's name.
        mSIVI18n.setValue(AppI18NLanguageHelper.info().followSystem() ? BLMultiResourceFactory.text(R.string.set_darkmode_follow) : AppI18NLanguageHelper.info().getLanguageName());
    }

    @Override
    public void onGetUserInfoSucc() {
        refreashUserView();
    }

    @Override
    public void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result) {
        // A null result and any failing code other than -1008 both end in the generic error toast;
        // -1008 sends the user to the login route.
        if (result != null) {
            if (result.succeed()) {
                BLAccountCacheHelper.userInfo().setAccountInfo(result.getPhone(), result.getEmail());
                // Redraws the phone and email rows from the values just cached.
                initView();

                // Showing or hiding the phone and email rows changes the content height, so the
                // version label is positioned again after a 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initVersionPosition();
                    }
                }, 500);
            } else if (result.getError() == -1008) {
                loginSessionInval();
            } else {
                onGetInfoError();
            }
        } else {
            onGetInfoError();
        }
    }

    @Override
    public void onGetInfoError() {
        // No toast while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void loginSessionInval() {
        // "/account/login" is the route of AccountLoginOauthRequestActivity; this screen is then
        // finished.
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.navigation();
        finish();
    }
}
