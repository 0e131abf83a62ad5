/*
 * Shows a list of image source strings in a recycler view: every row uses one item layout, and on
 * bind the string at that row's position is passed with the stored context to the image loader,
 * which draws it into that row's image view.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

public class PhotoLibraryAdapter extends BLBaseRecyclerAdapter<String> {

    public Context mContext;

    public PhotoLibraryAdapter(Context context, List<String> data) {
        super(data);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder viewHolder, int position) {
        ImageView ivLibraryPhoto = viewHolder.get(R.id.iv_photo);
        BLImageLoader.load(mContext,getItem(position)).into(ivLibraryPhoto);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_photo_library;
    }
}
