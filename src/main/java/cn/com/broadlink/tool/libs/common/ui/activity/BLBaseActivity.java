/*
 * Every screen's back key goes through back(), and every touch passes through dispatchTouchEvent,
 * which watches for an edge swipe before the views see it. onCreate picks up the application and
 * builds a SystemBarTintManager for the window.
 */
package cn.com.broadlink.tool.libs.common.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;

/**
 * Base screen: back() is what the back key does (finish, unless a screen changes it). A swipe from
 * the left edge finishes the screen directly, so a screen that must be left through back() turns
 * the swipe off.
 */
public class BLBaseActivity extends AppCompatActivity {

    /**
     * Null when the application is not a BLBaseApplication.
     */
    public BLBaseApplication    mApplication;

    public SystemBarTintManager mSystemBarTintManager;

    public boolean              mSwipeBackEnable = true;

    /**
     * Start of the swipe being tracked, or -1 when the last press did not begin near the left
     * edge.
     */
    public float                mSwipeStartX     = -1;
    public float                mSwipeStartY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof BLBaseApplication) {
            mApplication = (BLBaseApplication) getApplication();
        }
        // The tint manager checks for a translucent status bar only when it is built, so that flag
        // has to come from the theme or be set before this onCreate runs.
        mSystemBarTintManager = new SystemBarTintManager(this);
    }

    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * A swipe that starts within 20dp of the left edge and moves right over a third of the width,
     * more across than down, finishes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Example: at density 3 the edge band is 60 px, and on a 1080 px wide window the
                // finger must then travel more than 360 px to the right, and further across than
                // down.
                mSwipeStartX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                mSwipeStartY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeStartX >= 0) {
                float dx = ev.getX() - mSwipeStartX;
                mSwipeStartX = -1;
                if (dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - mSwipeStartY)) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
