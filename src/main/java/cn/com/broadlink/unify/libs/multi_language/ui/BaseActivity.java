/*
 * Gives each screen the app's chosen locale, the layout named by the subclass and text injection
 * into its views. In night mode it also restyles the status bar and the navigation bar. In
 * onCreate the locale is applied first, then the injector is created, and only then are the views
 * bound, since binding uses the injector.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.multi_language.BLViewTextInjectUtils;
import cn.com.broadlink.unify.libs.multi_language.R;

public abstract class BaseActivity extends BLBaseActivity {

    public BLViewTextInjectUtils mBLViewTextInjectUtils;

    /**
     * Nothing is set or injected when the subclass returns 0. This must run after
     * mBLViewTextInjectUtils is assigned, or injectViews is called on null.
     */
    private void bindViews() {
        int id = provideLayout();
        if (id != 0) {
            super.setContentView(id);
            mBLViewTextInjectUtils.injectViews(this);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context is swapped for the locale-adjusted one, so resources resolve in the
        // chosen language from the very start.
        super.attachBaseContext(AppI18NSetting.setLocale(context));
    }

    public void closeInputMethod() {
        BLKeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied to the activity itself before super.onCreate inflates anything.
        AppI18NSetting.setLocale(this);
        super.onCreate(savedInstanceState);
        mBLViewTextInjectUtils = new BLViewTextInjectUtils();
        bindViews();
        if (BLNightModeManger.getInstance().isNightModeOpen(this)) {
            BLNavStatusBarUtils.setLightStatusBar(this, false);
            // setNavigationBarColor exists only from API 21, so older devices keep their default
            // bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.nav_bar_dark_color));
            }
        }
    }

    /**
     * Layout resource id of this screen; 0 leaves the content view unset.
     *
     * @return the layout resource id
     */
    public abstract int provideLayout();
}
