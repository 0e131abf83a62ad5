package cn.com.broadlink.uiwidget.pull.loadmore;

/**
 * Callback for loading more items into a {@link LoadMoreContainer}
 * <p/>
 */
public interface LoadMoreHandler {

    /**
     * The container is passed in so the result can be reported back through loadMoreFinish or
     * loadMoreError.
     */
    public void onLoadMore(LoadMoreContainer container);

}
