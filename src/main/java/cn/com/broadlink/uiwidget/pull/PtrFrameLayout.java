/*
 * Extends ultra-ptr's frame with the widget library's constructors, its own posting and its own
 * handler type.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh frame of the widget library on the ultra-ptr layout: a pull past the header's
 * threshold asks the PtrHandler and starts a refresh, refreshComplete closes the header.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The header's scroll steps are posted here; each one waits for the next animation frame, so
     * the scroll moves on with frame time instead of reposting at once.
     */
    @Override
    public boolean post(Runnable action) {
        // postOnAnimation returns nothing, so this always reports the action as queued.
        postOnAnimation(action);
        return true;
    }

    /**
     * The handler is called with this frame, so it sees the widget library's types.
     */
    public void setPtrHandler(final PtrHandler ptrHandler) {
        // Wraps the handler so ultra-ptr can call it. The library's frame argument is not used;
        // this view is passed instead. Each call replaces the previous wrapper.
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrHandler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
