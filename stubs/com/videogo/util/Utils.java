// Stand-in for the camera SDK's layout helper: sizes the play view.
package com.videogo.util;

import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class Utils {

    /**
     * The largest box of the given ratio (height / width) that fits the area: the local box in
     * portrait, the window in landscape. Centred in its parent.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int localWidth, int localHeight,
                                                            int winWidth, int winHeight) {
        int maxWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? Math.min(localWidth, winWidth) : winWidth;
        int maxHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? Math.min(localHeight, winHeight) : winHeight;
        int width = maxWidth;
        int height = (int) (width * ratio);
        if (height > maxHeight) {
            height = maxHeight;
            width = (int) (height / ratio);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }
}
