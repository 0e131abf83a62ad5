package cn.com.broadlink.uiwidget.pull;

import android.view.View;

/**
 * Callbacks a PtrFrameLayout uses to ask whether refreshing is allowed and to begin it.
 */
public interface PtrHandler {

    /**
     * 检查是否可以刷新
     *
     * @param frame
     * @param content
     * @param header
     * @return
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 开始刷新
     *
     * @param frame
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
