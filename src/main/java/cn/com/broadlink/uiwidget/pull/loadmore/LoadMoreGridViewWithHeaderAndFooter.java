/*
 * Wraps whatever adapter is set in a FooterAdapter that appends the footer views after the
 * adapter's cells. Footers can be added before or after setAdapter, because the list of footers
 * lives on the view and each change notifies the wrapper. The wrapper also relays the inner
 * adapter's change and invalidate events, so the grid refreshes when either the data or the
 * footers change.
 */
package cn.com.broadlink.uiwidget.pull.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that shows footer views after its adapter's cells, each in a cell of its own.
 */
public class LoadMoreGridViewWithHeaderAndFooter extends GridView {

    public ArrayList<View> mFooterViews = new ArrayList<>();
    public FooterAdapter   mFooterAdapter;

    public LoadMoreGridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public LoadMoreGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter then returns the wrapper, not the adapter passed in; passing null clears
        // both.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    public class FooterAdapter extends BaseAdapter {
        public ListAdapter mAdapter;

        public FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // With 7 cells and one footer the count is 8, and position 7 is footer 0.
            return mAdapter.getCount() + mFooterViews.size();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Footer positions have id -1.
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        /**
         * Footer cells are never recycled into the adapter's cells.
         */
        @Override
        public int getItemViewType(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            // Footers are disabled, so the grid reports no item clicks for them.
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            // The same footer view object is returned on every call; convertView is ignored for
            // footers.
            return mFooterViews.get(position - mAdapter.getCount());
        }
    }
}
