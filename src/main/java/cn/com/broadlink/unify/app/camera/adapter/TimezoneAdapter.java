/*
 * Lists time zones with a check mark on the one stored under the preference key
 * "preference_key_timezone", and reports taps to the inherited click listener only when a
 * different zone is chosen. The stored value is read once when the adapter is built, and both the
 * mark and the click filter compare it with each entry's tzValue.
 */
package cn.com.broadlink.unify.app.camera.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;

import java.util.List;

public class TimezoneAdapter extends BaseAdapter<EZTimezoneListBean.DataBean> {

    /**
     * Defaults to an empty string when nothing is stored; nothing in this class changes it after
     * construction, so the mark follows the stored value as it was when the adapter was created.
     */
    public String mSelTimezone;

    public TimezoneAdapter(List<EZTimezoneListBean.DataBean> dataList) {
        super(dataList);
        mSelTimezone = BLPreferencesUtils.getString(BLAppUtils.getApp(), "preference_key_timezone", "");
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_timezone;
    }

    @Override
    public BaseHolder<EZTimezoneListBean.DataBean> createHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflaterItemView(parent, viewType));
    }

    @Override
    public int judgeViewType(EZTimezoneListBean.DataBean item, int position) {
        return 0;
    }

    public class MyHolder extends BaseHolder<EZTimezoneListBean.DataBean> {

        public TextView  mTvZone;
        public ImageView mIvSelect;

        public MyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView() {
            mTvZone = itemView.findViewById(R.id.tv_zone);
            mIvSelect = itemView.findViewById(R.id.iv_zone_sel);
        }

        @Override
        public void onItemClick(View v) {
            if (TimezoneAdapter.this.mClickListener != null) {
                int position = getAdapterPosition();
                EZTimezoneListBean.DataBean itemData = TimezoneAdapter.this.getDataList().get(position);
                // Tapping the already-selected zone is ignored, so the listener only hears about
                // real changes.
                if (!mSelTimezone.equals(itemData.getTzValue())) {
                    TimezoneAdapter.this.mClickListener.onItemClick(position, itemData);
                }
            }
        }

        @Override
        public void bindData(EZTimezoneListBean.DataBean itemData) {
            mTvZone.setText(itemData.getTzValue());
            // Each bind sets the mark either way, since recycled rows may carry a previous row's
            // visibility.
            if (mSelTimezone.equals(itemData.getTzValue())) {
                mIvSelect.setVisibility(View.VISIBLE);
            } else {
                mIvSelect.setVisibility(View.GONE);
            }
        }
    }
}
