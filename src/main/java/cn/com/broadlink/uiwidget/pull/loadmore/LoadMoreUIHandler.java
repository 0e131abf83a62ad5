package cn.com.broadlink.uiwidget.pull.loadmore;

/**
 * UI for the footer view of a {@link LoadMoreContainer}
 * <p/>
 */
public interface LoadMoreUIHandler {

    /**
     * empty and hasMore mean the same as in LoadMoreContainer.loadMoreFinish.
     */
    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoading(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
