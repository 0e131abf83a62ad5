/*
 * Fills a grid with recorded clips, each cell showing a rounded cover image, the clip length and
 * whether it is the one now playing. The playing clip is read from
 * HistoryRecordAdapter.mCurPlayVideo, so that field must be set before cells bind. A tap does not
 * go through a listener; it posts an OnPlayOverEvent carrying the tapped record on the default
 * EventBus, leaving playback to whoever subscribes.
 */
package cn.com.broadlink.unify.app.camera.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.event.OnPlayOverEvent;
import cn.com.broadlink.unify.app.camera.utils.HistoryVideoCoverTools;
import cn.com.broadlink.unify.app.camera.utils.OpenSDKUtil;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoListAdapter extends BaseAdapter<EZDeviceRecordFile> {

    public VideoListAdapter(List<EZDeviceRecordFile> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_record_video;
    }

    @Override
    public BaseHolder<EZDeviceRecordFile> createHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflaterItemView(parent, viewType));
    }

    @Override
    public int judgeViewType(EZDeviceRecordFile item, int position) {
        return 0;
    }

    public class MyHolder extends BaseHolder<EZDeviceRecordFile> implements View.OnClickListener {

        public ImageView mIVPlay;
        public ImageView mIvPic;
        public TextView mTvSize;
        public View mBgView;

        public MyHolder(View itemView) {
            super(itemView);

            // The whole cell is clickable; the record is looked up by layout position when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView() {
            mIVPlay = itemView.findViewById(R.id.iv_play);
            mIvPic = itemView.findViewById(R.id.iv_video_pic);
            mTvSize = itemView.findViewById(R.id.tv_video_size);
            mBgView = itemView.findViewById(R.id.v_selected);
        }

        @Override
        public void onClick(View v) {
            // 通知回放详情
            OnPlayOverEvent onPlayOverEvent = new OnPlayOverEvent();
            // getLayoutPosition picks the record as currently laid out, matching what the user
            // tapped.
            onPlayOverEvent.mRecordFile = mDataList.get(getLayoutPosition());
            EventBus.getDefault().post(onPlayOverEvent);
        }

        @Override
        public void bindData(EZDeviceRecordFile itemData) {
            long stopTime = itemData.getStopTime().getTimeInMillis();
            long startTime = itemData.getStartTime().getTimeInMillis();
            // Rounds the length to the nearest second: a clip of 61,600 ms gives 61.6 + 0.5 =
            // 62.1, cast to 62.
            String convert2UIDuration = OpenSDKUtil.convert2UIDuration((int) ((stopTime - startTime) / 1000.0F + 0.5));
            mTvSize.setText(convert2UIDuration);

            long playStartTime = HistoryRecordAdapter.mCurPlayVideo.getStartTime().getTimeInMillis();

            // A cell counts as playing only when both its start and stop times match the current
            // clip to the millisecond; it then shows the selection background and hides the play
            // icon.
            boolean item = playStartTime == startTime
                    && HistoryRecordAdapter.mCurPlayVideo.getStopTime().getTimeInMillis() == stopTime;

            mBgView.setVisibility(item ? View.VISIBLE : View.GONE);
            mIVPlay.setVisibility(item ? View.GONE : View.VISIBLE);

            GlideApp.with(itemView.getContext()).asBitmap()
                    .load(HistoryVideoCoverTools.getInstance().capturePath(startTime))
                    .into(new BitmapImageViewTarget(mIvPic) {
                        @Override
                        public void setResource(@Nullable Bitmap resource) {
                            // The plain bitmap is set first, then replaced below by a rounded
                            // copy.
                            super.setResource(resource);

                            Resources resources = itemView.getContext().getResources();

                            // rounded cover: API 21+ drawable or the default one, chosen by the factory
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource);

                            // A 5dp radius converted to pixels for the current screen density.
                            roundedBitmapDrawable.setCornerRadius(BLConvertUtils.dip2px(itemView.getContext(), 5));

                            mIvPic.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
        }
    }
}
