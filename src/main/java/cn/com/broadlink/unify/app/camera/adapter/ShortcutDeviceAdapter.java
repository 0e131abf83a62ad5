/*
 * Renders one quick-control tile per endpoint and decides, on each bind, which state the tile
 * shows and what a tap does. bindData asks BLEndpointOnlineStatusHelper for the endpoint's
 * connection state, checkDeviceStatus resets the optional views and maps that state to an item
 * type, and for usable devices the product's capabilities pick a custom shortcut, a fast switch, a
 * power switch or a text reading. The chosen type is kept in the holder's mItemStatus, which
 * onClick reads later to show a hint or to pass the endpoint and type to
 * DeviceControlHelper.navigation.
 */
package cn.com.broadlink.unify.app.camera.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BaseHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceHelper;
import cn.com.broadlink.unify.app.main.common.DeviceControlHelper;
import cn.com.broadlink.unify.app.main.presenter.EndpointStatusTextHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShortcutDeviceAdapter extends BaseAdapter<BLEndpointInfo> {

    public static final String       TAG = "ShortcutDeviceAdapter";
    /**
     * Built from the activity passed to the constructor; it performs the navigation for tapped
     * tiles.
     */
    public               DeviceControlHelper mPageHelper;
    public WeakReference<FragmentActivity> mActivityReference;
    public BLProgressDialog                   mProgressDialog;

    /**
     * item type
     */
    public static final  int          ITEM_NORMAL               = 0;
    public static final  int          ITEM_LOADING              = 1;
    /**
     * These values are matched in MyHolder; OFFLINE and PAIR tiles get the offline background and
     * no tap action.
     */
    public static final  int          ITEM_OFFLINE              = 3;
    public static final  int          ITEM_PAIR                 = 4;
    public static final  int          ITEM_CHILD_LOCK           = 5;
    public static final  int          ITEM_PWR                  = 6;
    public static final  int          ITEM_FAST_CONTROL         = 7;
    public static final  int          ITEM_TEXT_STATUS          = 8;
    public static final  int          ITEM_UI_SHORTCUT_CONTROL  = 9;

    public ShortcutDeviceAdapter(List<BLEndpointInfo> dataList, FragmentActivity activity) {
        super(dataList);
        mActivityReference = new WeakReference<>(activity);
        mPageHelper = new DeviceControlHelper(activity);
    }

    @Override
    public BaseHolder<BLEndpointInfo> createHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflaterItemView(parent, viewType));
    }

    @Override
    public int judgeViewType(BLEndpointInfo item, int position) {
        return ITEM_NORMAL;
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_shortcut_device;
    }

    public class MyHolder extends BaseHolder<BLEndpointInfo> implements View.OnClickListener {

        public ImageView         mIvDevIcon;
        public ImageView         mIvActionIcon;
        public ImageView         mIvOfflineIcon;
        public TextView          mTvName;
        public TextView          mTvDesc;
        public ProgressBar       mPbLoad;
        public ConstraintLayout  mItemGroup;
        public ImageView         mIvShortcut;
        public ImageView         mIvChildClick;

        /**
         * Item type chosen by the most recent bind; onClick decides from it, while the endpoint
         * itself comes from the item view's tag.
         */
        public int               mItemStatus;

        public MyHolder(View itemView) {
            super(itemView);
            // The whole tile is the click target; the endpoint is read back from the tag set in
            // bindData.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView() {
            mItemGroup = itemView.findViewById(R.id.cl_group_item);
            mIvDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvActionIcon = itemView.findViewById(R.id.iv_action_icon);
            mIvOfflineIcon = itemView.findViewById(R.id.iv_offline_icon);
            mTvName = itemView.findViewById(R.id.tv_dev_name);
            mTvDesc = itemView.findViewById(R.id.tv_dev_desc);
            mPbLoad = itemView.findViewById(R.id.pb_loading);
            mIvShortcut = itemView.findViewById(R.id.iv_shortcut_icon);
            mIvChildClick = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void onClick(View v) {
            BLLogUtils.d(TAG, "onClick -> mItemStatus = " + mItemStatus);
            BLEndpointInfo info = (BLEndpointInfo) v.getTag();
            // Only loading, child-lock and the three control types react; normal, offline,
            // unpaired and text-status tiles ignore the tap.
            switch (mItemStatus) {
                case ITEM_LOADING:
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.quick_control_tips_device_loading));
                    break;
                case ITEM_PWR:
                case ITEM_FAST_CONTROL:
                case ITEM_UI_SHORTCUT_CONTROL:
                    executeClickAction(info);
                    break;
                case ITEM_CHILD_LOCK:
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.quick_control_tips_child_lock));
                    break;
            }
        }

        /**
         * 执行点击动作
         *
         * @param info BLEndpointInfo
         */
        @SuppressLint("CheckResult")
        private void executeClickAction(BLEndpointInfo info) {
            // Passes the current item type along with the endpoint, so the same call serves power,
            // fast-control and custom-shortcut taps.
            mPageHelper.navigation(info, this.mItemStatus);
        }

        @Override
        public void bindData(BLEndpointInfo info) {
            // Stored so onClick can recover the endpoint without tracking adapter positions.
            itemView.setTag(info);
            mTvName.setText(info.getFriendlyName());
            BLImageLoader.load(mIvDevIcon.getContext(), info.getIcon())
                    .placeholder(R.mipmap.icon_homepage_equ)
                    .into(mIvDevIcon);
            String productId = info.getProductId();
            // checkDeviceStatus runs first because it hides every optional view; the branches
            // below then reveal only what they need, which matters since holders are recycled.
            int status = checkDeviceStatus(BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(info.getEndpointId()));
            BLLogUtils.e(TAG, "check Device Status ->" + status + " ,name = " + info.getFriendlyName());
            // Offline and unpaired tiles stop here with the dimmed background.
            if (status == ITEM_OFFLINE || status == ITEM_PAIR) {
                mItemGroup.setBackgroundResource(R.drawable.shape_bg_shortcut_item_offline);
                return;
            }
            // Only the loading case reaches this, and it returns without changing the background.
            if (status != ITEM_NORMAL) {
                return;
            }
            mItemGroup.setBackgroundResource(R.drawable.shape_bg_shortcut_item);
            // Capabilities are checked in priority order: a custom UI shortcut wins over fast
            // control, which wins over status display; a product with none of them keeps the
            // normal item type and shows no action view.
            if (ShortcutDeviceHelper.supportUICustom(productId)) {
                showShortcut();
            } else if (ShortcutDeviceHelper.supportFastControl(productId)) {
                showFastControl(info);
            } else if (ShortcutDeviceHelper.supportShowStatus(productId)) {
                if (ShortcutDeviceHelper.supportShowPwrStatus(productId)) {
                    int pwrStatus = ShortcutDeviceBySensorHelper.getInstance().cacheStatusChildLock(info.getEndpointId());
                    // For example, a cached child-lock value of 1 gives ITEM_CHILD_LOCK, so the
                    // lock icon shows and a tap only shows the child-lock hint; any other value
                    // gives ITEM_PWR.
                    int itemStatus = pwrStatus == 1 ? ITEM_CHILD_LOCK : ITEM_PWR;
                    showPwr(info, itemStatus);
                } else {
                    showDeviceTextStatus(info);
                }
            }
        }

        /**
         * 布局渲染
         *
         * @param status 设备状态
         * @return item类型
         */
        private int checkDeviceStatus(int status) {
            mTvDesc.setVisibility(View.GONE);
            mPbLoad.setVisibility(View.GONE);
            mIvActionIcon.setVisibility(View.GONE);
            mIvOfflineIcon.setVisibility(View.GONE);
            mIvChildClick.setVisibility(View.GONE);
            mIvShortcut.setVisibility(View.GONE);
            if (status == 0) {
                showLoading();
            } else if (status == 4) {
                mItemStatus = ITEM_PAIR;
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disable));
                mTvDesc.setText(BLMultiResourceFactory.text(R.string.quick_control_device_unpaired));
                mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (status == 3) {
                mItemStatus = ITEM_OFFLINE;
                mIvOfflineIcon.setVisibility(View.VISIBLE);
            } else {
                mItemStatus = ITEM_NORMAL;
            }
            return mItemStatus;
        }

        /**
         * 展示loading
         */
        private void showLoading() {
            // Also used when a cached reading is missing, so tapping such a tile shows the loading
            // hint.
            mItemStatus = ITEM_LOADING;
            mPbLoad.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.GONE);
            mIvActionIcon.setVisibility(View.GONE);
            mIvOfflineIcon.setVisibility(View.GONE);
        }

        /**
         * 展示PWR状态
         * @param info BLEndpointInfo
         * @param status 状态
         */
        private void showPwr(BLEndpointInfo info, int status) {
            // The power reading comes from the sensor helper's cache; a null result means nothing
            // is cached yet, so the tile falls back to loading.
            Integer pwrStatus = ShortcutDeviceBySensorHelper.getInstance().cacheStatusPwr(info.getEndpointId());
            if(pwrStatus != null) {
                // The passed type is adopted only here, so a missing reading never leaves a tile
                // marked as switchable.
                mItemStatus = status;
                mPbLoad.setVisibility(View.GONE);
                mTvDesc.setVisibility(View.GONE);
                mIvChildClick.setVisibility(mItemStatus == ITEM_CHILD_LOCK ? View.VISIBLE : View.GONE);
                mIvActionIcon.setVisibility(View.VISIBLE);
                mIvOfflineIcon.setVisibility(View.GONE);
                // A value of 1 shows the on switch image; any other cached value shows off.
                if (pwrStatus == 1) {
                    mIvActionIcon.setImageResource(R.mipmap.icon_home_card_switch_on);
                } else {
                    mIvActionIcon.setImageResource(R.mipmap.icon_home_card_switch_off);
                }
            }else{
                showLoading();
            }
        }

        /**
         * 展示通用文字状态
         * @param info BLEndpointInfo
         */
        private void showDeviceTextStatus(BLEndpointInfo info) {
            // The function to display is chosen for this endpoint first, and its cached value is
            // looked up under that same function name.
            String supportFunction = ShortcutDeviceBySensorHelper.getInstance().supportFunc(info);
            Integer temStatus = ShortcutDeviceBySensorHelper.getInstance().cacheStatus(info.getEndpointId(), supportFunction);
            if(temStatus != null) {
                mItemStatus = ITEM_TEXT_STATUS;
                mPbLoad.setVisibility(View.GONE);
                mTvDesc.setVisibility(View.VISIBLE);
                mIvActionIcon.setVisibility(View.GONE);
                mIvOfflineIcon.setVisibility(View.GONE);
                mTvDesc.setTextColor(itemView.getContext().getResources().getColor(R.color.theme_normal));
                String value = EndpointStatusTextHelper.getInstance().statusText(info.getProductId(), supportFunction, temStatus);
                // With an empty text, the caption's previous content and size are left unchanged.
                if(!TextUtils.isEmpty(value)) {
                    mTvDesc.setText(value);
                    // Longer texts get a smaller font: a 7-character value is drawn at 12sp, a
                    // 4-character one at 14sp.
                    mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.length() > 5 ? 12 : 14);
                }
            }else{
                showLoading();
            }
        }

        /**
         * 展示快速开关功能
         * @param info BLEndpointInfo
         */
        private void showFastControl(BLEndpointInfo info){
            mItemStatus = ITEM_FAST_CONTROL;
            mPbLoad.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.GONE);
            mIvOfflineIcon.setVisibility(View.GONE);
            mIvActionIcon.setImageResource(R.mipmap.icon_home_list_switch);
            // The switch image is hidden for virtual buttons, yet the tile stays ITEM_FAST_CONTROL
            // and still reacts to taps.
            mIvActionIcon.setVisibility(ShortcutDeviceHelper.isVirtualButton(info) ? View.GONE : View.VISIBLE);
        }

        /**
         * 展示自定义快捷
         */
        private void showShortcut() {
            mItemStatus = ITEM_UI_SHORTCUT_CONTROL;
            mPbLoad.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.GONE);
            // No data lookup is needed here, so a custom shortcut tile never shows loading.
            mIvShortcut.setVisibility(View.VISIBLE);
            mIvOfflineIcon.setVisibility(View.GONE);
        }
    }
}
