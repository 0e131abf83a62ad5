/*
 * Inflates one holder per view type from layoutId, attaches a click relay to it and leaves binding
 * to subclasses, which read the beans through getItem.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of beans. The row layout comes from the constructor or from
 * an overridden layoutId; subclasses bind the rows. A row click goes to the item click listener
 * set at that time.
 */
public abstract class BLBaseRecyclerAdapter<T> extends RecyclerView.Adapter<BLBaseViewHolder> {

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }

    public List<T>         mBeans;
    public int             mLayoutId;
    public OnClickListener mOnItemClickListener;

    public BLBaseRecyclerAdapter(List<T> beans) {
        this(beans, 0);
    }

    public BLBaseRecyclerAdapter(List<T> beans, int layoutId) {
        mBeans = beans;
        mLayoutId = layoutId;
    }

    public int layoutId(int viewType) {
        // With the one-argument constructor this is 0, so such subclasses must override layoutId
        // to supply a real layout.
        return mLayoutId;
    }

    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BLBaseViewHolder holder = new BLBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false));
        holder.setClick(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The listener is read at click time, so it can be set or changed after holders
                // exist.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * Binds nothing; subclasses override it to fill each row.
     */
    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mOnItemClickListener = listener;
    }
}
