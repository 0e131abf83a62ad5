/*
 * Main home screen, registered under the ARouter path /common/home. It holds a single
 * HomepageFragment in fl_content, over a background image that callers can change with
 * setPageDrawable. onCreate injects dependencies before the base setup, then pads the content
 * below the status bar and attaches or reuses the fragment. Back exits the app, and
 * restartActivity replaces this instance with a fresh one.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 首页Activity
 */
@Route(path = "/common/home")
public class HomepageActivity extends BaseActivity {

    public static final  String TAB_HOMEPAGE      = "TAB_HOMEPAGE";
    @BLViewInject(id = R.id.iv_home_bg)
    public               ImageView         mIVHomeBg;
    @BLViewInject(id = R.id.fl_content)
    public               FrameLayout       mFLConent;

    public HomepageFragment     mHomepageFragment;
    @BLViewInject(id = R.id.homepage_content)
    public FrameLayout          mHomepageContent;

    @Override
    public int provideLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AndroidInjection has to run before super.onCreate, so injected fields are set before any
        // fragments restored during the base setup use them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initFragment();
    }

    private void initView() {
        // When the status bar is available, fl_content is pushed down by BLSettings.STATUS_HEIGHT
        // so content starts below it, while the outer container stops fitting system windows
        // itself.
        if (mSystemBarTintManager.isStatusBarAvailable()) {
            mFLConent.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        }
        mHomepageContent.setFitsSystemWindows(false);
    }

    private void initFragment() {
        FragmentManager  manager = getSupportFragmentManager();
        FragmentTransaction ft      = manager.beginTransaction();

        // After recreation the fragment manager already holds the fragment under TAB_HOMEPAGE, so
        // it is reused instead of being added a second time, and show() makes sure a restored one
        // is visible.
        Fragment homePage = manager.findFragmentByTag(TAB_HOMEPAGE);

        //家庭选项
        mHomepageFragment = (HomepageFragment) homePage;
        if (mHomepageFragment == null) {
            mHomepageFragment = new HomepageFragment();
            ft.add(R.id.fl_content, mHomepageFragment, TAB_HOMEPAGE);
        }
        if (homePage != null) {
            ft.show(homePage);
        }

        ft.commit();
    }

    @Override
    public void onBackPressed() {
        AppExitHelper.exit();
    }

    public void setPageDrawable(int drawable) {
        // 0 clears the image; any other value is loaded as a drawable resource id.
        if (drawable == 0) {
            mIVHomeBg.setImageResource(0);
        } else {
            mIVHomeBg.setImageDrawable(getResources().getDrawable(drawable));
        }
    }

    public void restartActivity(){
        // Finishing and then starting a new HomepageActivity gives a fresh instance;
        // overridePendingTransition(0, 0) turns off the switch animation.
        finish();
        startActivity(new Intent(this, HomepageActivity.class));
        overridePendingTransition(0, 0);
    }

}
