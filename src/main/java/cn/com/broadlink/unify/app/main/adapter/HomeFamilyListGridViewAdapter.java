/*
 * Backs one page of a family picker grid. Each adapter covers at most six families, starting at
 * index page * 6 of the shared list. It shows each family's name and round icon, and marks the
 * family whose id equals mFamilyId.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

public class HomeFamilyListGridViewAdapter extends BaseAdapter {

    public List<BLFamilyInfo> dataList;

    public int    page;

    public String mFamilyId;

    /**
     * Items per page; getCount and getItem both use it to turn a page position into a list index.
     */
    public static final int MAX_SIZE = 6;

    public LayoutInflater mInflater;

    public HomeFamilyListGridViewAdapter(Context contex, List<BLFamilyInfo> dataList, String familyId, int page) {
        this.dataList = dataList;
        this.page = page;
        this.mFamilyId = familyId;
        mInflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        // Counts the items left on this page, capped at six. For example, with 14 families page 1
        // gives 6 (14 > 12) and page 2 gives 14 - 12 = 2.
        return dataList.size() <= (page + 1) * MAX_SIZE ? dataList.size() - page * MAX_SIZE : MAX_SIZE;//最大显示6个
    }

    @Override
    public BLFamilyInfo getItem(int position) {
        // Position is relative to the page, so page 2 position 0 reads list index 12.
        return dataList.get(page * MAX_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the tag holder, so only a new row is inflated and has its views
        // looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_family_list_item, null);
            holder.tvFamilyName = (TextView) convertView.findViewById(R.id.tv_family_name);
            holder.ivFamilyIcon = (ImageView) convertView.findViewById(R.id.iv_family_icon);
            holder.ivFamilySelected = (ImageView) convertView.findViewById(R.id.iv_family_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFamilyName.setText(getItem(position).getName());

        // The icon is loaded only while the grid is attached to a window; otherwise the row keeps
        // the image it already had.
        if (parent.isAttachedToWindow()) {
            BLImageLoader.loadBitmap(convertView.getContext(),
                    getItem(position).getFamilyId(),
                    getItem(position).getIcon())
                    .placeholder(convertView.getContext().getResources().getDrawable(R.mipmap.icon_family_default))
                    .into(new CircularBitmapImageViewTarget(convertView.getContext(), holder.ivFamilyIcon));
        }

        // The selected mark shows only for an exact id match; the item's family id must not be
        // null.
        holder.ivFamilySelected.setVisibility(getItem(position).getFamilyId().equals(mFamilyId) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHolder {
        public TextView  tvFamilyName;
        public ImageView ivFamilyIcon;
        public ImageView ivFamilySelected;

        private ViewHolder() {}
    }
}
