/*
 * Binds the load-more container base to a grid child. retrieveAbsListView takes the first child as
 * the grid and caches it in mGridView, and the footer add and remove calls both go through that
 * field.
 */
package cn.com.broadlink.uiwidget.pull.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewWithHeaderAndFooter mGridView;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addFooterView(View view) {
        mGridView.addFooterView(view);
    }

    @Override
    public void removeFooterView(View view) {
        mGridView.removeFooterView(view);
    }

    @Override
    public AbsListView retrieveAbsListView() {
        // The first child must be a LoadMoreGridViewWithHeaderAndFooter, or the cast throws
        // ClassCastException. The footer methods read mGridView, which is only set here.
        mGridView = (LoadMoreGridViewWithHeaderAndFooter) getChildAt(0);
        return mGridView;
    }
}
