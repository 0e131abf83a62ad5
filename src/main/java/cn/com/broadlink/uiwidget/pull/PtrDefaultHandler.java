/*
 * Passes the widget library's frame to ultra-ptr's own pull-down check. This PtrFrameLayout
 * extends the ultra-ptr one, so no conversion is needed.
 */
package cn.com.broadlink.uiwidget.pull;

import android.view.View;

/**
 * Default pull checks for a PtrHandler.
 */
public class PtrDefaultHandler {

    /**
     * True when the content is scrolled to its top, so a pull down can open the header.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
