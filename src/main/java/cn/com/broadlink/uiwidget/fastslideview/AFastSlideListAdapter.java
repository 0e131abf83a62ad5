/*
 * Supplies grouped, filterable rows to a FastSlideListView. The raw data maps each group title to
 * its items. search rebuilds the parallel lists titles and countries, keeping only groups with at
 * least one item that matchSearch accepts, and every count, title and row lookup reads those
 * filtered lists rather than the raw map. Subclasses decide row text, matching, highlight,
 * right-hand text and whether the selection icon appears, while getTitleView and getView build or
 * recycle the header and row views. A selected cell is stored as a group/position pair and drawn
 * on the next refresh.
 */
package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AFastSlideListAdapter<T> extends FastSlideListView.GroupAdapter {

    /**
     * Parallel to countries: titles[i] names the group whose filtered items are countries[i].
     */
    public ArrayList<String>          titles;
    public ArrayList<ArrayList<T>> countries;
    /**
     * Unfiltered source. Group order follows this map's iteration order, which for a HashMap is
     * neither insertion nor alphabetical order.
     */
    public HashMap<String, ArrayList<T>> rawData;

    /**
     * -1 in both fields means no row is selected, since no real index equals -1.
     */
    public int itemSelectPosition = -1;
    public int itemSelectGroup    = -1;

    public AFastSlideListAdapter(FastSlideListView view, HashMap<String, ArrayList<T>> rawData) {
        super(view);
        this.rawData = rawData;
        // Fills titles and countries before the list asks for counts. search iterates rawData, so
        // it must not be null.
        search(null);
    }

    public abstract String itemText(T object);

    public abstract boolean matchSearch(T object, String pattern);

    public abstract boolean highLight(T object);

    public abstract int highLightColor();

    public abstract String rightText(T object);

    public abstract boolean itemSelectIconShow();

    private int dipToPx(Context context, int dip) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, which
        // casts to 23.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount(int group) {
        if (countries == null) {
            return 0;
        }
        ArrayList<T> array = countries.get(group);
        if (array == null) {
            return 0;
        }
        return array.size();
    }

    @Override
    public int getGroupCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public String getGroupTitle(int group) {
        // Returns null when the last search left no groups.
        if (titles.size() != 0) {
            return titles.get(group);
        }
        return null;
    }

    @Override
    public T getItem(int group, int position) {
        Object object = null;
        // Returns null while no groups exist. The unchecked cast relies on countries holding only
        // T.
        if (countries.size() != 0) {
            try {
                object = countries.get(group).get(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return (T) object;
    }

    @Override
    public View getTitleView(int group, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) convertView;
        // A new header is a vertical LinearLayout holding one TextView. Recycled headers are
        // reused as they are, and both paths then rewrite the text of child 0, which onGroupChange
        // also relies on.
        if (convertView == null) {
            layout = new LinearLayout(parent.getContext());
            layout.setBackgroundColor(parent.getContext().getResources()
                    .getColor(R.color.fastslideview_item_bg));
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView tv = new TextView(parent.getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tv.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.fastslideview_item_text_code_color));
            int padTopAndBottom = dipToPx(parent.getContext(), 6);
            int padLeftAndRight = dipToPx(parent.getContext(), 15);
            tv.setPadding(padLeftAndRight, padTopAndBottom, padLeftAndRight, padTopAndBottom);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(tv);
        }
        String title = getGroupTitle(group);
        TextView child = (TextView) layout.getChildAt(0);
        child.setText(title);
        return layout;
    }

    @Override
    public View getView(int group, int position, View convertView, ViewGroup parent, boolean isEnd) {
        View layout = convertView;
        if (convertView == null) {
            layout = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fast_slide_list_item, null);
        }
        T object = getItem(group, position);
        // With no item found, a recycled row is returned still showing its previous content.
        if (object == null) {
            return layout;
        }
        TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
        tvName.setText(itemText(object));
        // A color of 0 counts as no highlight color, so a highlighted item then falls back to the
        // default text color.
        if (highLight(object) && highLightColor() != 0) {
            tvName.setTextColor(highLightColor());
        } else {
            tvName.setTextColor(parent.getResources().getColor(R.color.fastslideview_item_text_color));
        }

        TextView tvCode = (TextView) layout.findViewById(R.id.tv_code);
        String cc = rightText(object);
        // An empty or null right text hides the code column so it takes no space.
        if (!TextUtils.isEmpty(cc)) {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(cc);
        } else {
            tvCode.setVisibility(View.GONE);
        }

        ImageView imgSelectItem = (ImageView) layout.findViewById(R.id.img_arrow);
        // The icon appears only on the exact group/position pair from setItemSelectPosition, and
        // only when the subclass enables it.
        if (itemSelectIconShow() && (position == itemSelectPosition && group == itemSelectGroup)) {
            imgSelectItem.setVisibility(View.VISIBLE);
        } else {
            imgSelectItem.setVisibility(View.GONE);
        }
        View divider = layout.findViewById(R.id.v_divider);
        // The last row of a group (isEnd) drops its divider.
        if (isEnd) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /**
     * Replaces the source and reruns search with null, so any active filter is dropped, then tells
     * the list to redraw.
     */
    public void notifyDataSetChanged(HashMap<String, ArrayList<T>> rawData) {
        this.rawData = rawData;
        search(null);
        super.notifyDataSetChanged();
    }

    @Override
    public void onGroupChange(View convertView, String title) {
        LinearLayout layout = (LinearLayout) convertView;
        TextView child = (TextView) layout.getChildAt(0);
        child.setText(title);
    }

    /**
     * Spaces are stripped before matching, so "new york" is tested as "newyork". A null pattern
     * reaches matchSearch unchanged, and the subclass decides what null means.
     */
    public void search(String pattern) {
        if (pattern != null) {
            pattern = pattern.replace(" ", "");
        }
        // Fresh lists are built on each call, so the filtered state is rebuilt from rawData every
        // time.
        titles = new ArrayList<String>();
        countries = new ArrayList<ArrayList<T>>();
        Iterator<Map.Entry<String, ArrayList<T>>> iterator = rawData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<T>> entry = iterator.next();
            ArrayList<T> array = entry.getValue();
            ArrayList<T> dstArray = new ArrayList<T>();
            for (T t : array) {
                if (matchSearch(t, pattern)) {
                    dstArray.add(t);
                }
            }
            if (dstArray.size() > 0) {
                // The concatenation turns a null key into the string "null".
                titles.add(entry.getKey() + "");
                countries.add(dstArray);
            }
        }
    }

    /**
     * Only stores the pair; the caller must trigger a refresh to redraw the icons.
     */
    public void setItemSelectPosition(int group, int position) {
        this.itemSelectPosition = position;
        this.itemSelectGroup = group;
    }


}
