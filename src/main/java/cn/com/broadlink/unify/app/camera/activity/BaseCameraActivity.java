/*
 * Base activity for camera playback screens that ties together locale, annotated view-text
 * injection, screen metrics and a sensor-driven orientation watcher. onCreate stores the display
 * size and navigation bar height in the LocalInfo singleton, and resizeSurface later reads them to
 * size the video view. Rotation reaches subclasses through onConfigurationChanged, which calls
 * doOrientationChanged. The watcher follows onStart and onStop only while mOrientationEnable is
 * set.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.db.BLDBOpenHelperManger;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.app.camera.player.ScreenOrientationWatcher;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.multi_language.BLViewTextInjectUtils;

import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;

public abstract class BaseCameraActivity extends AppCompatActivity {

    // 根据参考尺寸得到窗口的高度
    public static float                    REAL_RATIO      = 9f / 16f;

    /**
     * Last orientation reported by onConfigurationChanged; it starts as portrait and is not read
     * from the real configuration at creation, so resizeSurface assumes portrait until the first
     * change.
     */
    public int                             mOrientation    = Configuration.ORIENTATION_PORTRAIT;
    public LocalInfo                       mLocalInfo;

    public BLBaseApplication               mApplication;
    public ScreenOrientationWatcher        mOrientationWatcher;

    public BLViewTextInjectUtils           mBLViewTextInjectUtils;

    public boolean                         mOrientationEnable = true;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app language, so resources resolve in that locale from
        // the start.
        super.attachBaseContext(AppI18NSetting.setLocale(newBase));
    }

    public void closeInputMethod() {
        BLKeyboardUtils.hideSoftInput(this);
    }

    public void fullScreen(boolean enable) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (enable) {
            // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as
            // they are; nothing takes effect until the attributes are written back.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
    }

    public <T extends AppDBHelper> T getHelper(Class<T> clazz) {
        return BLDBOpenHelperManger.getInstance().getHelper(this, clazz);
    }

    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, back first forces portrait through the watcher instead of leaving; only a
        // back press in portrait finishes the activity.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // 强制为竖屏
            mOrientationWatcher.setPortrait();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Stored before doOrientationChanged runs, so the subclass and resizeSurface see the new
        // orientation.
        mOrientation = newConfig.orientation;
        BLLogUtils.d(getClass().getSimpleName(), "onConfigurationChanged -> orientation = " + mOrientation);
        doOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppI18NSetting.setLocale(this);
        mBLViewTextInjectUtils = new BLViewTextInjectUtils();
        // The subclass supplies the layout, and view-text injection runs only for a non-zero id.
        int layoutID = provideLayout();
        setContentView(layoutID);
        if (layoutID != 0) {
            mBLViewTextInjectUtils.injectViews(this);
        }
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The raw display size is captured once here for resizeSurface and is not refreshed on
        // rotation.
        mLocalInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
        mLocalInfo.setNavigationBarHeight(BLSettings.NAVIGATION_HEIGHT);
        mOrientationWatcher = new ScreenOrientationWatcher(this);
        // Enabled here in every case; onStart enables it again only while mOrientationEnable is
        // true.
        mOrientationWatcher.enable();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.mOrientationEnable) {
            mOrientationWatcher.enable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mOrientationEnable) {
            mOrientationWatcher.disable();
        }
    }

    public void resizeSurface(View surface) {
        BLLogUtils.d(getClass().getSimpleName(), "resizeSurface");
        int winWidth = mLocalInfo.getScreenWidth();
        // Usable height: portrait subtracts the navigation bar height, while landscape uses the
        // full screen height.
        int winHeight = mOrientation == Configuration.ORIENTATION_PORTRAIT ? mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight() : mLocalInfo.getScreenHeight();

        ViewGroup.LayoutParams mLayoutParams = surface.getLayoutParams();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait keeps a 16:9 box; for a screen 1080 pixels wide the height hint is
            // (int)(1080 * 9 / 16) = 607.
            RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(REAL_RATIO, mOrientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 9f / 16), winWidth, winHeight);
            mLayoutParams.width = lp.width;
            mLayoutParams.height = lp.height;
        } else {
            // -1 is MATCH_PARENT, so in landscape the surface fills its parent.
            mLayoutParams.width = -1;
            mLayoutParams.height = -1;
        }
        surface.setLayoutParams(mLayoutParams);
    }

    public void switchOrientation(boolean enbale) {
        // The flag is stored so that later onStart and onStop calls follow the same choice.
        this.mOrientationEnable = enbale;
        if (enbale) {
            mOrientationWatcher.enable();
        } else {
            mOrientationWatcher.disable();
        }
    }

    /**
     * Called after mOrientation has been updated, on every configuration change.
     */
    public abstract void doOrientationChanged();

    /**
     * Layout resource id that onCreate sets as the content view; returning 0 skips view-text
     * injection.
     */
    public abstract int provideLayout();
}
