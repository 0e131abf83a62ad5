/*
 * Shows a bottom-anchored list dialog built from a string array, with an optional non-clickable
 * title row and an optional cancel text below the list. AlertAdapter holds the rows and prepends
 * the title, which shifts list positions by one. The item click handler maps positions back to
 * indices in the caller's array, reports them through OnItemClickLister and then dismisses the
 * dialog. When the theme attribute listDialogItemTextColor is non-zero, it colors both the rows
 * and the cancel text.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BLListAlert {

    public static Dialog showAlert(Context context, String[] list, String cancelText, final OnItemClickLister alertDo) {
        // Uses no title and no cancel listener.
        return showAlert(context, null, list, cancelText, alertDo, null);
    }

    public static Dialog showAlert(final Context context, final String title, String[] list, String cancelText, final OnItemClickLister alertDo, final DialogInterface.OnCancelListener cancelListener) {
        final TypedValue outValue = new TypedValue();
        // outValue.data stays 0 when the attribute is not resolved. Both the adapter and the
        // cancel text skip recoloring in that case.
        context.getTheme().resolveAttribute(R.attr.listDialogItemTextColor, outValue, true);
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);

        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_list_dialog, null);

        layout.setMinimumWidth(10000);

        final ListView listView = (ListView) layout.findViewById(R.id.content_list);
        // The adapter gets null for its own cancel row, so no exit row is added to the list; the
        // cancel control is the separate cancel_text view.
        listView.setAdapter(new AlertAdapter(context, title, list, null, outValue.data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有标题时，第一行为标题，点击位置需减一
                if (title != null && !title.equals("") && (position - 1) >= 0) {
                    alertDo.onClick(position - 1);
                    dlg.dismiss();
                    listView.requestFocus();
                } else {
                    alertDo.onClick(position);
                    dlg.dismiss();
                    listView.requestFocus();
                }
            }
        });

        TextView cancel = (TextView) layout.findViewById(R.id.cancel_text);
        // cancel() triggers onCancel, so the cancel listener registered in showAlert is called
        // here.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
                if (cancelListener != null) {
                    dlg.setOnCancelListener(cancelListener);
                }
            }
        });
        // The cancel view is made visible only for non-empty text. Otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelText);
        }
        if (outValue.data != 0) {
            cancel.setTextColor(outValue.data);
        }

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        // Registered before show(), so outside touches that cancel the dialog also reach this
        // listener.
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    public static class AlertAdapter extends BaseAdapter {

        public static final int TYPE_TITLE = 1;
        public static final int TYPE_EXIT  = 2;

        public ArrayList<String> items       = null;
        public boolean           isTitle     = false;
        public Context           context     = null;
        public int               itemColor;
        public int[]             types;

        @Override
        public int getCount() {
            return items.size();
        }

        public AlertAdapter(Context c, String title, String[] items, String cacel, int txtColor) {
            super();
            this.itemColor = txtColor;
            if (items == null || items.length == 0) {
                this.items = new ArrayList<String>();
            } else {
                this.items = new ArrayList<String>(Arrays.asList(items));
            }
            // Sized three beyond the caller's items, which leaves room for a title and an exit
            // row. Unset slots stay 0 and mark plain items.
            types = new int[this.items.size() + 3];
            context = c;
            if (title != null && !title.equals("")) {
                types[0] = TYPE_TITLE;
                isTitle = true;
                // Inserting at 0 shifts every caller item down one position, matching the type
                // stored in types[0].
                this.items.add(0, title);
            }
            if (cacel != null && !cacel.equals("")) {
                // Indexed after the title insert, so the exit row's type lands at the new last
                // position. For example, a title plus two items gives an items size of 3, so
                // types[3] = TYPE_EXIT is set before the add.
                types[this.items.size()] = TYPE_EXIT;
                this.items.add(cacel);
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = (String) getItem(position);

            int type = types[position];

            ViewHolder holder = null;
            // A recycled row is reused only when its holder type matches this position's type.
            // Otherwise a fresh row is inflated.
            if (convertView != null && ((ViewHolder) convertView.getTag()).type == type) {
                holder = (ViewHolder) convertView.getTag();

            } else {
                holder = new ViewHolder();
                View view = View.inflate(this.context, R.layout.item_list_dialog_listview_layout, null);
                holder.text = (TextView) view.findViewById(R.id.popup_text);

                holder.type = type;
                view.setTag(holder);
                convertView = view;
            }
            holder.text.setText(item);
            // Zero means the theme gave no color, so the layout's own text color is kept.
            if (itemColor != 0) {
                holder.text.setTextColor(itemColor);
            }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // The title row is disabled, so ListView delivers no item click for position 0 while a
            // title is shown.
            if (position == 0 && isTitle) {
                return false;
            }
            return super.isEnabled(position);
        }

        public static class ViewHolder {
            public ImageView info;
            public TextView  text;
            public int       type;
        }

    }

    public interface OnItemClickLister {
        public void onClick(int index);
    }
}
