/*
 * Shows grouped data as one flat ListView and draws the current group's title over the top of the
 * list. GroupAdapter maps each flat row to a group and an index with locate, and maps back with
 * row. The list, the click wrapper and the pinned title all go through these two methods. On each
 * scroll the view finds the group of the first visible row, then builds or retitles one header
 * view and measures it to the list width. It also works out how far the next title row pushes that
 * header up, and dispatchDraw paints the header over the children at that offset.
 */
package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * List of titled groups. The title of the group at the top stays pinned above the rows and is
 * pushed up by the next group's title.
 */
public class FastSlideListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnItemClickListener {
        void onItemClick(int group, int position);
    }

    /**
     * Flattens the groups into list rows: each group is one title row followed by its items.
     */
    public static abstract class GroupAdapter extends BaseAdapter {

        public FastSlideListView mListView;

        public GroupAdapter(FastSlideListView view) {
            mListView = view;
        }

        public abstract int getGroupCount();

        public abstract int getCount(int group);

        public abstract String getGroupTitle(int group);

        public abstract Object getItem(int group, int position);

        public abstract View getTitleView(int group, View convertView, ViewGroup parent);

        public abstract View getView(int group, int position, View convertView, ViewGroup parent, boolean isEnd);

        /**
         * Called with the pinned title view when another group reaches the top.
         */
        public abstract void onGroupChange(View convertView, String title);

        /**
         * Returns {group, position} for a list row; position is -1 for a title row.
         */
        public int[] locate(int row) {
            // Walks the groups, subtracting each group's size (its items plus its title row) until
            // the row falls inside one. For example, with groups of 2 and 3 items and row 4: group
            // 0 spans 3 rows, so row becomes 1; group 1 spans 4, giving {1, 0}. Row 3 gives {1,
            // -1}, which is group 1's title.
            for (int group = 0; group < getGroupCount(); group++) {
                int size = getCount(group) + 1;
                if (row < size) {
                    return new int[]{group, row - 1};
                }
                row -= size;
            }
            // A row past the last group, or any row when there are no groups, gives {-1, -1};
            // onScroll checks for this.
            return new int[]{-1, -1};
        }

        /**
         * Inverse of locate: adds each earlier group's items plus its title, then one more for
         * this group's title. For groups of 2 and 3 items, row(1, 0) is 3 + 0 + 1 = 4 and row(1,
         * -1) is 3.
         */
        public int row(int group, int position) {
            int row = 0;
            for (int i = 0; i < group; i++) {
                row += getCount(i) + 1;
            }
            return row + position + 1;
        }

        @Override
        public int getCount() {
            // Every group adds one title row, so an empty group still shows its title.
            int count = 0;
            for (int group = 0; group < getGroupCount(); group++) {
                count += getCount(group) + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int row) {
            int[] location = locate(row);
            return location[1] < 0 ? getGroupTitle(location[0]) : getItem(location[0], location[1]);
        }

        @Override
        public long getItemId(int row) {
            // The flat row number is the id, so ids shift when earlier groups grow or shrink.
            return row;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a title row and type 1 an item row, so the list recycles titles only into
            // titles and items only into items.
            return 2;
        }

        @Override
        public int getItemViewType(int row) {
            return locate(row)[1] < 0 ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int row) {
            // Title rows are disabled, so the list neither highlights nor reports clicks on them.
            return locate(row)[1] >= 0;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int[] location = locate(row);
            if (location[1] < 0) {
                return getTitleView(location[0], convertView, parent);
            }
            // isEnd is true for the last item of its group, e.g. position 2 of a 3-item group.
            return getView(location[0], location[1], convertView, parent,
                    location[1] == getCount(location[0]) - 1);
        }
    }

    public GroupAdapter mGroupAdapter;
    /**
     * A single title view, built once and then reused for every group through onGroupChange.
     */
    public View         mHeaderView;
    /**
     * The group whose title the header shows; -1 until the first scroll that has rows.
     */
    public int          mHeaderGroup = -1;
    /**
     * Vertical shift applied to the header when it is drawn; it is 0 or negative.
     */
    public int          mHeaderOffset;

    public FastSlideListView(Context context) {
        this(context, null);
    }

    public FastSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setAdapter(GroupAdapter adapter) {
        mGroupAdapter = adapter;
        // Drops the old header so the next scroll builds one from the new adapter.
        mHeaderView = null;
        mHeaderGroup = -1;
        super.setAdapter(adapter);
    }

    /**
     * A position of -1 selects the group's title row.
     */
    public void setSelection(int group, int position) {
        // Needs an adapter set first, since mGroupAdapter is read without a null check.
        setSelection(mGroupAdapter.row(group, position));
    }

    public void scrollToPosition(int group, int position) {
        smoothScrollToPosition(mGroupAdapter.row(group, position));
    }

    /**
     * Only item rows are reported; title rows are not clickable.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                int[] location = mGroupAdapter.locate(row);
                // Rows reach this listener only when they are enabled, which here means item rows,
                // so position is an index within the group.
                listener.onItemClick(location[0], location[1]);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // There is nothing to pin until an adapter is set and rows are laid out.
        if (mGroupAdapter == null || totalItemCount == 0 || getChildCount() == 0) {
            return;
        }
        int group = mGroupAdapter.locate(firstVisibleItem)[0];
        if (group < 0) {
            return;
        }
        if (mHeaderView == null) {
            // The first header comes from getTitleView with no convert view. Later groups reuse it
            // through onGroupChange instead of building a new view.
            mHeaderView = mGroupAdapter.getTitleView(group, null, this);
            mHeaderGroup = group;
            measureHeader();
        } else if (group != mHeaderGroup) {
            mHeaderGroup = group;
            mGroupAdapter.onGroupChange(mHeaderView, mGroupAdapter.getGroupTitle(group));
            measureHeader();
        }
        // The next group's title row pushes the pinned title up as it reaches it.
        mHeaderOffset = 0;
        // Child 1 is the row after firstVisibleItem. With a header 40 px high and the next title's
        // top at 25 px, the offset is 25 - 40 = -15, so the pinned title is drawn 15 px higher and
        // the two titles meet edge to edge.
        View next = getChildAt(1);
        if (next != null && mGroupAdapter.locate(firstVisibleItem + 1)[1] < 0
                && next.getTop() < mHeaderView.getHeight()) {
            mHeaderOffset = next.getTop() - mHeaderView.getHeight();
        }
        // Forces a redraw so dispatchDraw picks up the new offset.
        invalidate();
    }

    private void measureHeader() {
        // Before layout the width is 0, so measuring is left to onSizeChanged.
        if (getWidth() == 0) {
            return;
        }
        // Uses the exact list width and an unbounded height, so the header takes its own height.
        // Laying it out at 0,0 lets draw paint it even though it is not a child.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mHeaderView != null) {
            measureHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the header lands on top of them.
        super.dispatchDraw(canvas);
        if (mHeaderView != null && getChildCount() > 0) {
            canvas.save();
            canvas.translate(0, mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }
}
