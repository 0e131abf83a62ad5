/*
 * Builds list drop-downs for the title bar in a PopupWindow and places them next to an anchor
 * view. String lists and arrays are wrapped in an anonymous TitleBarMoreAdapter and funnelled into
 * the BaseAdapter overload. That overload inflates the list layout, makes the window 180dp wide,
 * and routes item clicks to the caller's listener before dismissing. getAdapter finds that adapter
 * again through the same list view id. showPopupView toggles the window: it dismisses it when it
 * is showing and otherwise places it relative to the anchor's screen position.
 */
package cn.com.broadlink.unify.base.activity.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.adapter.TitleBarMoreAdapter;

import java.util.Arrays;
import java.util.List;

public class TitleBarPopupViewHelper {

    public Context mContext;

    public TitleBarPopupViewHelper(Context context) {
        mContext = context;
    }

    /**
     * Static factory; it is the same as calling the constructor.
     */
    public static TitleBarPopupViewHelper creater(Context context) {
        return new TitleBarPopupViewHelper(context);
    }

    private PopupWindow createPopupView(View view, int width) {
        // Width is fixed by the caller; height wraps the list's content.
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touches enabled, the popup takes key input, and a touch outside
        // it dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        return popupWindow;
    }

    public PopupWindow createListPopupView(List<String> list, OnSingleItemClickListener onSingleItemClickListener) {
        TitleBarMoreAdapter adapter = new TitleBarMoreAdapter<String>(mContext, list) {
            @Override
            public String text(int position) {
                // Reads from the captured list rather than the adapter's copy; both refer to the
                // same list object.
                String str = list.get(position);
                return str;
            }
        };
        return createListPopupView(adapter, onSingleItemClickListener);
    }

    public PopupWindow createListPopupView(String[] array, OnSingleItemClickListener onSingleItemClickListener) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to array
        // elements show in the menu.
        List<String> list = Arrays.asList(array);
        return createListPopupView(list, onSingleItemClickListener);
    }

    public PopupWindow createListPopupView(BaseAdapter adapter, OnSingleItemClickListener onSingleItemClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.title_bar_more_listview_layout, null);
        // 180dp converted to pixels for the current display density.
        final PopupWindow popupWindow = createPopupView(view, BLConvertUtils.dip2px(mContext, 180));
        ListView listView = (ListView) view.findViewById(R.id.more_list_view);
        listView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSingleItemClickListener != null) {
                    onSingleItemClickListener.onItemClick(parent, view, position, id);
                }
                // Dismisses after every click, even when the caller passed no listener.
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        return popupWindow;
    }

    /**
     * Only works on a window built by createListPopupView: it looks up more_list_view in the
     * content view and casts its adapter to BaseAdapter.
     */
    public BaseAdapter getAdapter(PopupWindow popupWindow) {
        View view = popupWindow.getContentView();
        ListView listView = (ListView) view.findViewById(R.id.more_list_view);
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        return adapter;
    }

    public void showPopupView(PopupWindow popupWindow, View anchor) {
        // Defaults to simple mode, which places the popup 40dp below the anchor's top.
        showPopupView(popupWindow, anchor, true);
    }

    public void showPopupView(PopupWindow popupWindow, View anchor, boolean simpleMode) {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int xPos[] = new int[2];
            anchor.getLocationOnScreen(xPos);
            // Puts the popup's right edge 20dp to the right of the anchor's left edge. For
            // example, with the anchor at x=1000px and a density of 2, the width is 360px and 20dp
            // is 40px, so x = 1000 - 360 + 40 = 680.
            showPopupView(+xPos[0] - popupWindow.getWidth() + BLConvertUtils.dip2px(mContext, 20), xPos[1], popupWindow, anchor, simpleMode);
        }
    }

    public void showPopupView(final int x, final int y, PopupWindow popupWindow, View anchor, boolean simpleMode) {
        // y is screen-absolute from the anchor's top. In simple mode it is top + 40dp. Otherwise
        // it is top + anchor height - 20dp, so the popup overlaps the anchor's lower 20dp. For
        // example, with top 100, height 112 and density 2: simple gives 180, non-simple gives 172.
        popupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                x,
                (!simpleMode) ? (y + anchor.getHeight() - BLConvertUtils.dip2px(mContext, 20)) : y + BLConvertUtils.dip2px(mContext, 40));
    }

}
