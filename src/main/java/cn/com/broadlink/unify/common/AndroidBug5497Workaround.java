/*
 * Keeps an activity's content sized to the part of the window left visible when the soft keyboard
 * opens. The constructor takes the activity's content FrameLayout, sets its background colour, and
 * registers a global-layout listener on its first child. It must therefore run after the
 * activity's content view is set. On each layout pass, possiblyResizeChildOfContent compares the
 * visible frame's bottom with the last value seen. When it differs, it sets the child's layout
 * height and requests a new layout.
 */
package cn.com.broadlink.unify.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.com.broadlink.uiwidget.R;

/**
 * 解决Activity里软键盘弹起导致系统自动缩放窗口的问题
 * Resolve the problem of the keyboard popping up in the activity, causing the system to automatically scale the window
 */
public class AndroidBug5497Workaround {

    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the resize branch.
     */
    public int usableHeightPrevious;
    public FrameLayout.LayoutParams frameLayoutParams;

    public AndroidBug5497Workaround(final Activity activity) {
        FrameLayout  content             = (FrameLayout) activity.findViewById(android.R.id.content);
        content.setBackgroundColor(activity.getResources().getColor(R.color.page_common_bg));
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout () {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent () {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the requestLayout below from retriggering this listener
        // endlessly.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference         = usableHeightSansKeyboard - usableHeightNow;
            // A quarter of the root height is the cut-off between keyboard and smaller insets. For
            // a root height of 2000 and usable 1200, the difference of 800 exceeds 500, so the
            // height becomes 1200. For usable 1900, the difference of 100 does not, so the height
            // resets to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight () {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom coordinate rather than the frame height, so the status bar area above
        // stays part of the usable height.
        return (r.bottom);
    }

}
