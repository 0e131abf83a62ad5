/*
 * Sits around one list and turns reaching the end of it into a page request. The scroll listener
 * set in onFinishInflate checks for the last row and calls onReachBottom. With auto load on, that
 * loads at once; with auto load off, it lets the UI handler show a waiting footer that starts the
 * load when clicked. mLoading and mHasMore are shared by every path: a load sets mLoading, and the
 * caller must end it with loadMoreFinish or loadMoreError, or no further load starts.
 */
package cn.com.broadlink.uiwidget.pull.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds one list and asks its LoadMoreHandler for the next page when the list is scrolled to its
 * end (or, without auto load, when the footer is clicked). Subclasses say how the footer is added
 * to their kind of list.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    public AbsListView                 mAbsListView;
    public AbsListView.OnScrollListener mOnScrollListener;
    public LoadMoreUIHandler           mLoadMoreUIHandler;
    public LoadMoreHandler             mLoadMoreHandler;
    public View                        mFooterView;

    public boolean mAutoLoadMore = true;
    public boolean mShowLoadingForFirstPage;
    /**
     * True from the start of a load until loadMoreFinish or loadMoreError is called.
     */
    public boolean mLoading;
    /**
     * Starts true, so the first load shows loading only when mShowLoadingForFirstPage is set.
     */
    public boolean mListEmpty = true;
    /**
     * Set by loadMoreFinish; once it is false, neither scrolling nor a footer click starts a load.
     */
    public boolean mHasMore = true;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void addFooterView(View view);

    public abstract void removeFooterView(View view);

    public abstract AbsListView retrieveAbsListView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // retrieveAbsListView must return the list by this point. The list gets this class's own
        // scroll listener, and a caller's listener is forwarded from it rather than replacing it.
        mAbsListView = retrieveAbsListView();
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The footer counts as a row, so this fires once the last row is on screen: a
                // first visible row of 10 plus 5 visible rows out of 15 gives 15 >= 15. It fires
                // on every later scroll too, but the mLoading check in tryToPerformLoadMore keeps
                // that to one request.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onReachBottom();
                }
            }
        });
    }

    private void onReachBottom() {
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (mHasMore && !mLoading && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    /**
     * Runs at most one load at a time, and none once a page has said there is no more.
     */
    private void tryToPerformLoadMore() {
        if (mLoading || !mHasMore) {
            return;
        }
        // Set before the handler runs, so a handler that calls loadMoreFinish at once still leaves
        // mLoading false afterwards.
        mLoading = true;
        if (mLoadMoreUIHandler != null && (!mListEmpty || mShowLoadingForFirstPage)) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        if (mFooterView != null) {
            removeFooterView(mFooterView);
        }
        mFooterView = loadMoreView;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click loads whether or not auto load is on, under the same mLoading and
                // mHasMore checks.
                tryToPerformLoadMore();
            }
        });
        addFooterView(loadMoreView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        mLoadMoreUIHandler = loadMoreUIHandler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        mLoadMoreHandler = loadMoreHandler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is kept, so the next time the bottom is reached, or the footer is clicked, the
        // load is tried again.
        mLoading = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mListEmpty = emptyResult;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }
}
