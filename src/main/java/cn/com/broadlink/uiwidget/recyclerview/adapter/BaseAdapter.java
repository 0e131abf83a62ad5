/*
 * A generic RecyclerView adapter over a list the caller owns. Subclasses pick a view type per
 * item, create holders and supply layouts, while binding hands the item at each position to the
 * holder's bindData or bindDataPayload. The list is held by reference, and the replace and insert
 * methods edit it in place, then send the matching change notification.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.List;

/**
 * 基础Adapter<br/>
 * 泛型中存放的是实体类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    /**
     * 数据集合
     */
    public List<T> mDataList;
    public static final String TAG = "BaseAdapter";

    public List<T> getDataList() {
        return mDataList;
    }

    public BaseAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks for a position.
        return (mDataList == null || mDataList.isEmpty()) ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For positions past the list end judgeViewType gets a null item, so subclasses must
        // accept null.
        if (position < mDataList.size()) {
            return judgeViewType(mDataList.get(position), position);
        } else {
            return judgeViewType(null, position);
        }
    }

    /**
     * 某类型中创建ViewHolder
     *
     * @param viewType viewType
     * @return BaseHolder
     */
    public abstract BaseHolder<T> createHolder(ViewGroup parent, int viewType);

    /**
     * 判断viewType
     *
     * @param item     依赖于这个viewType的数据
     * @param position position
     * @return 返回int类型的viewType
     */
    public abstract int judgeViewType(T item, int position);

    /**
     * 获取当前viewType对应的布局资源Id
     */
    public abstract int getLayoutResId(int viewType);

    /**
     * inflate获取View
     */
    public View inflaterItemView(ViewGroup parent, int viewType) {
        // attachToRoot false applies the parent's layout params but leaves attaching the view to
        // RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflaterItemView is not called here; createHolder must build or inflate the view itself.
        BaseHolder<T> holder = createHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        if (position < mDataList.size()) {
            holder.bindData(mDataList.get(position));
        }
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position, List<Object> payloads) {
        // No payloads means a full rebind; with payloads the partial path runs, and its default in
        // BaseHolder does nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (position < mDataList.size()) {
                holder.bindDataPayload(mDataList.get(position), payloads);
            }
        }
    }

    public void replaceList(List<T> list) {
        // The list is changed in place, so mDataList must be mutable.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void insertList(List<T> list, int insertPosition) {
        BLLogUtils.i(TAG, "insertList from ->" + insertPosition);
        // insertPosition must lie between 0 and size. For example, with 5 items, inserting 3 at 2
        // puts them at 2, 3 and 4, and that range is what gets notified.
        mDataList.addAll(insertPosition, list);
        notifyItemRangeInserted(insertPosition, list.size());
    }

    public void insertList(List<T> insertDeviceList) {
        BLLogUtils.i(TAG, "insertList from -> end");
        // Read before addAll. For example, with 4 items, adding 2 notifies a range that starts at
        // 4 with a count of 2.
        int insertStart = mDataList.size();
        mDataList.addAll(insertDeviceList);
        notifyItemRangeInserted(insertStart, insertDeviceList.size());
    }

    public OnItemClickListener<T> mClickListener;

    public void setOnItemClick(OnItemClickListener<T> listener) {
        mClickListener = listener;
    }

}
