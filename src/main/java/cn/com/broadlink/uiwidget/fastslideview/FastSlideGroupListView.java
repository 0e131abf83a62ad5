/*
 * Combines a grouped list, a vertical strip of group labels at the right edge, and a large centred
 * bubble in one RelativeLayout. init must run before the other methods that reach the list or
 * adapter. It creates the three children, wraps an OnFastSlideDataLister in an inner adapter that
 * forwards each per-item callback to it, and fills the strip with one label per filtered group.
 * Touches on the strip find the label under the finger, move the list to that group, and show its
 * title in the bubble until the finger lifts. onSearch refilters the adapter and rebuilds the
 * strip, so its labels stay in step with the list's groups.
 */
package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FastSlideGroupListView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Callbacks supplied by the host. Only itemText and matchSearch are required; the rest default
     * to no highlight, color 0, no right text and no selection icon.
     */
    public static abstract class OnFastSlideDataLister<T> {
        public abstract String itemText(T object);

        public abstract boolean matchSearch(T object, String pattern);

        public boolean highLight(T object) {
            return false;
        }

        public int highLightColor() {
            return 0;
        }

        public String rightText(T object) {
            return null;
        }

        public boolean itemSelectIconShow() {
            return false;
        }
    }

    public TextView             tvScroll;
    public FastSlideListView    lvContries;
    public LinearLayout         llScroll;
    public AFastSlideListAdapter adapter;
    public OnFastSlideDataLister mOnFastSlideDataLister;
    /**
     * Read only inside init, so setShowScroll must be called before init to have any effect.
     */
    public boolean isShowScroll = true;

    /**
     * Each override delegates to mOnFastSlideDataLister and returns the same defaults when it is
     * null. With a null lister, matchSearch rejects every item and the list stays empty.
     */
    public class FastSlideListAdapter<T> extends AFastSlideListAdapter {

        public FastSlideListAdapter(FastSlideListView view, HashMap<String, ArrayList<T>> rawData) {
            super(view, rawData);
        }

        @Override
        public boolean highLight(Object object) {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.highLight(object);
            }
            return false;
        }

        @Override
        public boolean matchSearch(Object object, String pattern) {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.matchSearch(object, pattern);
            }
            return false;
        }

        @Override
        public String itemText(Object object) {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.itemText(object);
            }
            return null;
        }

        @Override
        public int highLightColor() {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.highLightColor();
            }
            return 0;
        }

        @Override
        public String rightText(Object object) {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.rightText(object);
            }
            return null;
        }

        @Override
        public boolean itemSelectIconShow() {
            if (mOnFastSlideDataLister != null) {
                return mOnFastSlideDataLister.itemSelectIconShow();
            }
            return false;
        }
    }

    public FastSlideGroupListView(Context context) {
        super(context);
    }

    public FastSlideGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastSlideGroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Object getItem(int group, int position) {
        return adapter.getItem(group, position);
    }

    public <T> void init(Context context, HashMap<String, ArrayList<T>> rawData, OnFastSlideDataLister onFastSlideDataLister) {
        // Assigned before the adapter is built, because the adapter's constructor already runs
        // search, which calls matchSearch through this lister.
        mOnFastSlideDataLister = onFastSlideDataLister;
        lvContries = new FastSlideListView(context);
        lvContries.setDivider(null);
        adapter = new FastSlideListAdapter(lvContries, rawData);
        lvContries.setAdapter(adapter);
        // -1 is MATCH_PARENT, so the list fills the view; the views added after it draw on top.
        LayoutParams params = new LayoutParams(-1, -1);
        int margin = dipToPx(context, 9);
        addView(lvContries, params);

        tvScroll = new TextView(context);
        tvScroll.setTextColor(Color.WHITE);
        tvScroll.setBackgroundResource(R.drawable.shape_country_group_scroll_down);
        tvScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
        tvScroll.setTypeface(Typeface.DEFAULT);
        tvScroll.setVisibility(View.GONE);
        tvScroll.setGravity(Gravity.CENTER);
        int width = dipToPx(context, 80);
        // The bubble is a fixed 80 dp square centred over the list and hidden until a strip touch.
        params = new LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(tvScroll, params);

        llScroll = new LinearLayout(context);
        llScroll.setBackgroundResource(R.drawable.shape_country_group_scroll_up);
        llScroll.setOrientation(LinearLayout.VERTICAL);
        llScroll.setOnTouchListener(this);

        // -2 is WRAP_CONTENT, so the strip sizes to its labels and sits vertically centred at the
        // right edge, 5 dp in.
        params = new LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dipToPx(context, 5);
        // When false, the strip is still built and gets its touch listener but is not attached.
        if (isShowScroll) {
            addView(llScroll, params);
        }

        initScroll(context);
    }

    /**
     * Label i stands for adapter group i, and onScroll relies on this when it passes i to
     * setSelection.
     */
    private void initScroll(Context context) {
        llScroll.removeAllViews();
        int count = adapter.getGroupCount();
        int padLeftAndRight = dipToPx(getContext(), 3);
        int padTop = dipToPx(getContext(), 1);
        for (int i = 0; i < count; i++) {
            TextView tvGroup = new TextView(context);
            tvGroup.setText(adapter.getGroupTitle(i));
            tvGroup.setGravity(Gravity.CENTER);
            tvGroup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvGroup.setPadding(padLeftAndRight, padTop, padLeftAndRight, 0);
            llScroll.addView(tvGroup);
        }
        // 1 dp of padding on all four sides of the strip.
        llScroll.setPadding(padTop, padTop, padTop, padTop);
    }

    /**
     * Replaces the data, which also clears any search. Only the list is refreshed here; the strip
     * labels are rebuilt by onSearch.
     */
    public <T> void notifyDataSetChanged(HashMap<String, ArrayList<T>> rawData) {
        adapter.notifyDataSetChanged(rawData);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * x and y are in the strip's own coordinates, as MotionEvent reports them for the touched
     * view, and are tested against each label's bounds within that strip. A point between labels
     * or outside all of them leaves the list and bubble unchanged.
     */
    public void onScroll(ViewGroup parent, float x, float y) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tvGroup = (TextView) parent.getChildAt(i);
            if (x >= tvGroup.getLeft() && x <= tvGroup.getRight() && y >= tvGroup.getTop()
                    && y <= tvGroup.getBottom()) {
                lvContries.setSelection(i, -1);
                tvScroll.setVisibility(View.VISIBLE);
                tvScroll.setText(tvGroup.getText());
                return;
            }
        }
    }

    /**
     * Before init the adapter is null, and the call does nothing.
     */
    public void onSearch(String pattern) {
        if (adapter == null) {
            return;
        }
        adapter.search(pattern);
        adapter.notifyDataSetChanged();
        // Hides the strip when the filter leaves no groups, and shows it again once a later search
        // finds some.
        if (adapter.getGroupCount() == 0) {
            llScroll.setVisibility(View.GONE);
        } else {
            llScroll.setVisibility(View.VISIBLE);
        }
        initScroll(getContext());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press swaps the strip background and jumps at once. A move keeps tracking, and an up
        // or cancel restores the background and hides the bubble.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(R.drawable.shape_country_scroll_press_down);
            onScroll((ViewGroup) v, event.getX(), event.getY());
            break;

        case MotionEvent.ACTION_MOVE:
            onScroll((ViewGroup) v, event.getX(), event.getY());
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundResource(R.drawable.shape_country_group_scroll_up);
            tvScroll.setVisibility(View.GONE);
            break;

        default:
            break;
        }
        // Returning true consumes the gesture, so the strip keeps receiving the move and up
        // events.
        return true;
    }

    public void scrollToPosition(int group, int position) {
        lvContries.scrollToPosition(group, position);
    }

    public void setShowScroll(boolean showScroll) {
        isShowScroll = showScroll;
    }

    public void setOnItemClickListener(FastSlideListView.OnItemClickListener listener) {
        lvContries.setOnItemClickListener(listener);
    }

    /**
     * Stores the selected cell and redraws the list so the selection icon moves to it.
     */
    public void setItemCurPosition(int group, int position) {
        adapter.setItemSelectPosition(group, position);
        adapter.notifyDataSetChanged();
    }
}
