/*
 * Lists recorded clips grouped under a title, each row holding a nested three-column grid whose
 * cells are bound by VideoListAdapter. The clip now playing is kept in a static field that those
 * grid cells read while binding, so notifyDataSetChanged(EZDeviceRecordFile) must be called to set
 * it and rebind every row when playback switches.
 */
package cn.com.broadlink.unify.app.camera.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.adapter.data.RecordItemData;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

public class HistoryRecordAdapter extends BaseAdapter<RecordItemData> {

    /**
     * Shared by every row's inner grid, so clip cells scrolled out of one row can be reused in
     * another.
     */
    public RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();

    /**
     * Read by VideoListAdapter while binding to decide which cell is highlighted; being static, it
     * is shared by all instances.
     */
    public static EZDeviceRecordFile mCurPlayVideo;

    public HistoryRecordAdapter(List<RecordItemData> dataList) {
        super(dataList);
    }

    public void notifyDataSetChanged(EZDeviceRecordFile curPlayVideo) {
        mCurPlayVideo = curPlayVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_history_video;
    }

    @Override
    public BaseHolder<RecordItemData> createHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(inflaterItemView(parent, viewType));
    }

    @Override
    public int judgeViewType(RecordItemData item, int position) {
        return 0;
    }

    public class RecordHolder extends BaseHolder<RecordItemData> {

        public TextView mTvTitle;

        public RecyclerView mRvVideo;

        public RecordHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView() {
            mTvTitle = itemView.findViewById(R.id.tv_date_time);

            mRvVideo = itemView.findViewById(R.id.rv_video_list);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            mRvVideo.setLayoutManager(gridLayoutManager);

            mRvVideo.setHasFixedSize(true);
            mRvVideo.setRecycledViewPool(mRecycledViewPool);

        }

        @Override
        public void bindData(RecordItemData itemData) {
            mTvTitle.setText(itemData.titleTime);

            // A new inner adapter is built on each bind, so the grid always reflects this row's
            // own clip list.
            VideoListAdapter adapter = new VideoListAdapter(itemData.dataList);
            mRvVideo.setAdapter(adapter);
        }
    }
}
