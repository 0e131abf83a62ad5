/*
 * A RecyclerView holder that caches child views by id and offers chainable setters, so binding
 * code can write holder.setText(...).setVisible(...). It turns clicks and long clicks on the whole
 * item into callbacks that receive the adapter position. Click callbacks are read when the click
 * happens, so setClick and setLongClick may be called after construction.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;

public class BLBaseViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    public BLBaseRecyclerAdapter.OnClickListener     mClickCallback;
    public BLBaseRecyclerAdapter.OnLongClickListener mLongClickCallback;

    /**
     * Lazily filled by get: each id is looked up with findViewById once, then served from here.
     */
    public SparseArray<View> mViews = new SparseArray<>();

    public BLBaseViewHolder(View layout) {
        super(layout);

        layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mClickCallback != null) {
                    int position = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, which comes back while the holder is
                    // detached or awaiting layout; such clicks are dropped, not reported with a
                    // stale index.
                    if (position != -1) {
                        mClickCallback.onClick(position);
                    }
                }
            }
        });

        layout.setOnLongClickListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        // If findViewById found nothing, a null is stored, and it reads as a miss next time, so
        // the lookup repeats.
        View view = mViews.get(viewId);
        if (view == null) {
            // 说明缓存中没有
            view = itemView.findViewById(viewId);
            // 添加进集合
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getAdapterPosition();
        if (mLongClickCallback != null && position != -1) {
            // The callback's boolean becomes the long-click result: true consumes the press, and
            // the false on the fallback path lets default handling continue.
            return mLongClickCallback.onLongClick(getAdapterPosition());
        }
        return false;
    }

    public BLBaseViewHolder setBackgroundColor(int viewId, int color) {
        get(viewId).setBackgroundColor(color);
        return this;
    }

    public BLBaseViewHolder setBackgroundRes(int viewId, int resId) {
        get(viewId).setBackgroundResource(resId);
        return this;
    }

    public void setClick(BLBaseRecyclerAdapter.OnClickListener pListener) {
        mClickCallback = pListener;
    }

    public BLBaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = get(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BLBaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = get(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BLBaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = get(viewId);
        view.setImageResource(resId);
        return this;
    }

    public void setLongClick(BLBaseRecyclerAdapter.OnLongClickListener pListener) {
        mLongClickCallback = pListener;
    }

    public BLBaseViewHolder setText(int viewId, String value) {
        TextView view = get(viewId);
        view.setText(value);
        return this;
    }

    public BLBaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = get(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BLBaseViewHolder setTextSize(int viewId, int textSize) {
        TextView view = get(viewId);
        // TextView.setTextSize reads the number as scaled pixels (sp).
        view.setTextSize(textSize);
        return this;
    }

    public BLBaseViewHolder setVisible(int viewId, boolean show) {
        View view = get(viewId);
        // false gives GONE, which removes the view's space; the int overload below allows
        // INVISIBLE.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public BLBaseViewHolder setText(int viewId, int resId) {
        TextView view = get(viewId);
        view.setText(resId);
        return this;
    }

    public BLBaseViewHolder setVisible(int viewId, int visibility) {
        View view = get(viewId);
        view.setVisibility(visibility);
        return this;
    }

}
