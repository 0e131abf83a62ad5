/*
 * An abstract list adapter that draws every row of the title-bar "more" menu from one shared row
 * layout and asks subclasses only for each row's text. getView inflates the layout when no
 * recycled view is given. It caches the child views in a TitleViewHolder kept as the view's tag,
 * so recycled rows skip the lookups. It then fills in the text and hides the divider on the last
 * row.
 */
package cn.com.broadlink.unify.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;

import java.util.List;

public abstract class TitleBarMoreAdapter<T> extends ArrayAdapter {

    public LayoutInflater mInflater;

    public TitleBarMoreAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        if (convertView == null) {
            holder = new TitleViewHolder();
            // Inflated with no parent, so the row is not attached here; the ListView attaches the
            // returned view itself.
            convertView = mInflater.inflate(R.layout.item_title_more_layout, null);
            holder.moreIconView = (ImageView) convertView.findViewById(R.id.more_icon_view);
            holder.moreTextView = (TextView) convertView.findViewById(R.id.more_textview);
            holder.moreDivide = convertView.findViewById(R.id.more_divide);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set above, since every row this adapter
            // creates is tagged with one.
            holder = (TitleViewHolder) convertView.getTag();
        }

        holder.moreTextView.setText(text(position));
        // The divider is kept in layout but not drawn after the final row: with 3 items, position
        // 2 gets INVISIBLE and positions 0 and 1 stay VISIBLE.
        holder.moreDivide.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Subclasses supply the label for a position; getView calls it on every bind, so it must
     * handle any index in 0 to getCount() - 1.
     */
    public abstract String text(int position);

    public class TitleViewHolder {
        public ImageView moreIconView;
        public TextView  moreTextView;
        public View      moreDivide;
    }

}
