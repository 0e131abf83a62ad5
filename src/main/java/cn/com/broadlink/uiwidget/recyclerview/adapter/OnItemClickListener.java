/*
 * Callback that receives a clicked item's position together with its data.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T itemData);
}
