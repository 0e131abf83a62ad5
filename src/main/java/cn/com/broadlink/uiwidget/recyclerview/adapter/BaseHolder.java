/*
 * A holder base that sends a click on the whole item through OnSingleClickListener to the
 * overridable onItemClick. It also calls bindView from its constructor so subclasses can look up
 * their views once.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;

import java.util.List;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(final View itemView) {
        super(itemView);

        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                onItemClick(v);
            }
        });
        // This runs inside the superclass constructor, before a subclass's field initializers, so
        // any field with an initializer overwrites what bindView put in it.
        bindView();
    }

    /**
     * 查找View
     */
    public abstract void bindView();

    /**
     * 更新数据
     *
     * @param item 数据实体类
     */
    public abstract void bindData(T item);

    /**
     * 更新某个payload
     *
     * @param item 数据实体类
     */
    public void bindDataPayload(T item, List<Object> payloads) {
    }

    /**
     * 点击时回调
     */
    public void onItemClick(View view) {

    }

}
