/*
 * Binds device endpoints to home-page cards. Each card shows the device icon and name, a status
 * line with room and online state, and a cover image loaded from the capture path of the device's
 * serial number. onBindViewHolder first sets the card margins and the cover height, then
 * showDeviceItem fills the views and calls showDeviceOnLineStatus for the status line. Room names
 * are looked up through BLRoomDataManager and kept in mRoomCacheMap across binds.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.camera.CameraCoverCapture;
import cn.com.broadlink.unify.common.camera.CameraOnLineStatusHelper;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.HashMap;
import java.util.List;

public class HomeDeviceListRcvAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    /**
     * Room cache keyed by room id. A lookup that returns null is stored as null and reads back as
     * null, so that room is looked up again on every bind.
     */
    public HashMap<String, BLRoomInfo> mRoomCacheMap = new HashMap<>();

    /**
     * Names are drawn bold unless Build.MANUFACTURER is exactly HUAWEI or OPPO; the value is fixed
     * when the adapter is created.
     */
    public boolean mBold = !"HUAWEI".equals(Build.MANUFACTURER) && !"OPPO"
        .equals(Build.MANUFACTURER);

    public BLRoomDataManager mBLRoomDataManager = new BLRoomDataManager();

    public HomeDeviceListRcvAdapter(
        List<BLEndpointInfo> data) {
        super(data);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_homepage_device_list;
    }

    private void showDeviceItem(final BLBaseViewHolder holder, BLEndpointInfo epInfo) {
        BLImageLoader.load(holder.itemView.getContext(),
            epInfo.getIcon())
            .placeholder(R.mipmap.icon_default_camera)
            .into(((ImageView) holder.get(R.id.iv_icon)));
        ((TextView) holder.get(R.id.tv_name))
            .setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));
        holder.setText(R.id.tv_name, epInfo.getFriendlyName());
        showDeviceOnLineStatus(epInfo, (TextView) holder.get(R.id.tv_position_state),
            CameraOnLineStatusHelper.getInstance().queryDeviceStatus(epInfo));

        // The cover is loaded from the capture path built from the parsed serial number; the
        // placeholder shows until a file loads.
        String sn = EndpointCameraSNHelper.parseSN(epInfo);
        String coverImgUri = CameraCoverCapture.capturePath(sn);
        BLImageLoader.load(holder.itemView.getContext(),
            coverImgUri)
            .placeholder(R.drawable.shape_main_list_device_icon)
            .into((ImageView) holder.get(R.id.iv_device_cover));
    }

    /**
     * Builds "room | status" text, or the status alone when the endpoint has no room id or the
     * room lookup gives null. Only status 3 gets the offline color. For example, room Kitchen with
     * status 1 gives "Kitchen | " followed by the online text.
     */
    private void showDeviceOnLineStatus(BLEndpointInfo epInfo, TextView statusTX, int status) {
        // status 3: offline, 0: not yet known
        statusTX.setTextColor(statusTX.getContext().getResources().getColor(
            status == 3
                ? R.color.main_device_offline : R.color.text_hint));

        String statusStr = "";
        if (status == 3) {
            statusStr = BLMultiResourceFactory.text(R.string.home_device_offline);
        } else if (status == 0) {
            statusStr = BLMultiResourceFactory.text(R.string.common_loading);
        } else {
            statusStr = BLMultiResourceFactory.text(R.string.home_device_online);
        }

        if (!TextUtils.isEmpty(epInfo.getRoomId())) {
            BLRoomInfo roomInfo = mRoomCacheMap.get(epInfo.getRoomId());

            if (roomInfo == null) {
                roomInfo = mBLRoomDataManager.roomInfo(epInfo.getRoomId());

                mRoomCacheMap.put(epInfo.getRoomId(), roomInfo);
            }

            if (roomInfo != null) {
                statusTX.setText(roomInfo.getName() + " | " + statusStr);
            } else {
                statusTX.setText(statusStr);
            }

        } else {
            statusTX.setText(statusStr);
        }
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder
            .itemView.getLayoutParams();
        // Margins are given in dp and converted to pixels: first card 20 top and 10 bottom, last
        // card 20 bottom, others 10 each. With a single item, the position 0 case wins, so its
        // bottom margin is 10.
        if (position == 0) {
            lp.topMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), 20);
            lp.bottomMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), 10);
        } else if (position == (getItemCount() - 1)) {
            lp.bottomMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), 20);
        } else {
            lp.topMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), 10);
            lp.bottomMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), 10);
        }
        holder.itemView.setLayoutParams(lp);

        View coverView = holder.get(R.id.iv_device_cover);
        ConstraintLayout.LayoutParams coverLp = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // Cover height keeps a 1.778:1 ratio to P_WIDTH minus 64 dp. For example, P_WIDTH 1080 at
        // 3x density gives (1080 - 192) / 1.778 = 499.4, cast down to 499.
        coverLp.height = (int) ((BLSettings.P_WIDTH - BLConvertUtils.dip2px(coverView.getContext(), 64)) / 1.778f);
        coverView.setLayoutParams(coverLp);

        showDeviceItem(holder, getItem(position));
    }
}
