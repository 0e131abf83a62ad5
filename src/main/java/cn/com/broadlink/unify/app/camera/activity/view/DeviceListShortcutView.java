/*
 * Builds and drives a two-column, pull-to-refresh grid of device shortcuts for a host activity
 * held through a weak reference. getView must run first: it inflates the layout, stores the views
 * and wires the adapter and refresh handler that the other methods use. A pull or beginRefresh
 * asks a RealPlayActivity host to reload. The new list arrives through notifyDeviceListChanged,
 * which ends the refresh, refills the shared list and switches between the grid and the
 * empty-state group.
 */
package cn.com.broadlink.unify.app.camera.activity.view;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.camera.adapter.ShortcutDeviceAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceListShortcutView implements IDeviceListShortcutView{

    /**
     * Weak so this helper does not keep the activity alive; it is read again each time the
     * activity is needed and can then be null.
     */
    public WeakReference<FragmentActivity> mActivityReference;

    public PtrClassicRefreshLayout mRefreshLayout;

    /**
     * Same instance handed to the adapter, so it is refilled in place and never replaced.
     */
    public List<BLEndpointInfo> mEndpointInfoList = new ArrayList<>();

    public ShortcutDeviceAdapter mDeviceAdapter;

    public RecyclerView mRecyclerView;

    public ViewGroup mGroupNoData;

    public TextView mTvEmptyTip;

    public DeviceListShortcutView(FragmentActivity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    public void beginRefresh() {
        // Jump to the first row only when there are rows, and skip the trigger while a refresh is
        // already running so a second reload is not started.
        if (!mEndpointInfoList.isEmpty()) {
            mRecyclerView.scrollToPosition(0);
        }
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public View getView(ViewGroup container) {
        FragmentActivity activity = mActivityReference.get();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_page_control_list, container,false);
        mRefreshLayout = (PtrClassicRefreshLayout)contentView.findViewById(R.id.ptr_shortcut_list);
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.rv_control_list);
        mGroupNoData = (ViewGroup)contentView.findViewById(R.id.ll_group_no_data);
        mTvEmptyTip = (TextView) contentView.findViewById(R.id.tv_empty_tips);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Item width is fixed at 185 dp and the leftover width is split into three equal
                // gaps: left edge, middle and right edge. At parent 1080 px and density 2,
                // itemWidth is 370 and padding (1080 - 740) / 3 = 113. Even positions then get 113
                // left and 56 right, odd ones 56 left and 113 right, which leaves a 112 px middle
                // gap. A parent narrower than two items gives a negative padding.
                int itemWidth = BLConvertUtils.dip2px(view.getContext(), 185);
                // spread the remaining width evenly around the two columns
                int padding = (parent.getWidth() - itemWidth * 2)/3;

                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // A missing holder gives -1, and since -1 % 2 is -1 in Java, that view takes the
                // odd-column branch.
                int position = holder!=null?holder.getLayoutPosition():-1;
                if (position % 2 == 0) {
                    outRect.set(padding,0, padding / 2, 0);
                }else{
                    outRect.set(padding / 2,0, padding, 0);
                }

            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        initAdapter();
        initRefresh(activity);
        return contentView;
    }

    private void initAdapter() {
        // Reads the weak reference again and hands the activity to the adapter.
        mDeviceAdapter = new ShortcutDeviceAdapter(mEndpointInfoList, mActivityReference.get());
        mRecyclerView.setAdapter(mDeviceAdapter);
    }

    private void initRefresh(final FragmentActivity activity) {
        mRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown, activity.getResources().getColor(R.color.theme_normal),
                ResourcesCompat.getDrawable(activity.getResources(), R.drawable.animated_progress_style_blue, null));
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the RecyclerView is scrolled to its top. The
                // RecyclerView is checked instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only a RealPlayActivity host is asked to reload. With any other host nothing
                // requests data here, and the refresh ends only when notifyDeviceListChanged calls
                // refreshComplete.
                if (activity instanceof RealPlayActivity) {
                    ((RealPlayActivity)activity).refreshDeviceList();
                }
            }
        });
    }

    @Override
    public void notifyDeviceListChanged(List<BLEndpointInfo> endpointInfoList) {
        // The pull indicator is ended first, whatever the new list holds.
        mRefreshLayout.refreshComplete();
        mEndpointInfoList.clear();
        mEndpointInfoList.addAll(endpointInfoList);
        mDeviceAdapter.notifyDataSetChanged();
        // An empty list hides the whole refresh layout, so the grid and its pull gesture are gone
        // until a non-empty list arrives.
        if (mEndpointInfoList.isEmpty()) {
            mGroupNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mTvEmptyTip.setText(BLMultiResourceFactory.text(R.string.quick_control_no_device_content));
        } else {
            // Visibility is changed only when it differs, which restores the grid after an earlier
            // empty result.
            if (mGroupNoData.getVisibility() == View.VISIBLE) {
                mGroupNoData.setVisibility(View.GONE);
            }
            if (mRefreshLayout.getVisibility() == View.GONE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void notifyDeviceStatusChanged(String endpointId, BLStdData stdData) {
        // endpointId and stdData are not used; the whole grid is rebound instead of the one
        // matching row.
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDeviceOnLineStatusChanged(String endpointId, int onLineStatus) {
        // Same full rebind; endpointId and onLineStatus are not read here.
        mDeviceAdapter.notifyDataSetChanged();
    }
}
