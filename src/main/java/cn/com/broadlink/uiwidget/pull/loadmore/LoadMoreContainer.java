package cn.com.broadlink.uiwidget.pull.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list container that can load more items when the end is reached.
 * <p/>
 */
public interface LoadMoreContainer {

    public void setLoadMoreView(View loadMoreView);

    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

    public void setAutoLoadMore(boolean autoLoadMore);

    public void setShowLoadingForFirstPage(boolean showLoading);

    public void loadMoreError(int errorCode, String errorMessage);

    /**
     * Reports how a load ended; hasMore false means no further page is expected.
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore);

    public void setOnScrollListener(AbsListView.OnScrollListener l);
}
