/*
 * Lets the user pick a room for a device, either while adding a newly found device or, when the
 * boolean extra "INTENT_VALUE" is true, while moving an existing endpoint to another room.
 * initData reads the intent extras and the current family's rooms, and builds the recommended
 * rooms the family does not have yet. initView merges both groups into one list with header rows
 * and binds RoomSelectAdapter, which holds the single selection. In add mode the next button
 * forwards product, device and room to FindDeviceSetNameActivity. In modify mode it asks the
 * presenter to change the room, and modifyRoomResult closes the screen on success. A list footer
 * opens AddCustomRoomActivity, and the room it returns is inserted into the list and selected.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.view.IChooseNameMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/add")
public class FindDeviceChooseRoomActivity extends TitleActivity implements IChooseNameMvpView {

    /**
     * Injected before initData runs in onCreate; it supplies the family's rooms there and looks up
     * the new room by id in onActivityResult.
     */
    public BLRoomDataManager           mRoomDataManager;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_next)
    public TextView                    mBtnNext;
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.add_device_room_content)
    public TextView                    mTextTip;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.add_device_room_title)
    public TextView                    mTextTitle;
    @BLViewInject(id = R.id.room_listview)
    public ListView                    mRoomListview;
    /**
     * Recommended rooms the family lacks, each with the placeholder id "0"; an entry is dropped
     * when a custom room with the same name is created.
     */
    public List<BLRoomInfo>            mCreateRoomList;
    public String[]            mRecommendRoom;
    /**
     * Rows the adapter shows: header rows with a null room id mixed with real rooms. The adapter
     * keeps this same list object, so the in-place inserts in onActivityResult show up on its next
     * notifyDataSetChanged.
     */
    public List<BLRoomInfo>    mRoomList;
    /**
     * The current family's rooms in creation-time order; also gains each custom room created from
     * this screen.
     */
    public List<BLRoomInfo>    mMyRoomList;
    public RoomSelectAdapter   mRoomSelectAdapter;
    public BLDNADevice         mDevice;
    /**
     * Decides which extras are read, the button text, what back does and what the next button
     * sends.
     */
    public boolean             mIsModify;
    public BLProductInfo       mProductInfo;
    public TextView            mTxtCustom;
    /**
     * Request code for AddCustomRoomActivity, matched again in onActivityResult.
     */
    public static int          REQUSET_CUSTOM = 1;
    /**
     * Set only in modify mode and reloaded from the endpoint data manager in onResume.
     */
    public BLEndpointInfo      mEndpointInfo;

    public FindDeviceChooseNamePresenter   mFindDeviceChooseNamePresenter;
    public BLEndpointDataManager       mBLEndpointDataManager;

    public FindDeviceChooseRoomActivity() {
        mRoomList = new ArrayList<>();
        mMyRoomList = new ArrayList<>();
        mCreateRoomList = new ArrayList<>();
    }

    /**
     * Needs the injected managers, so it runs only after injection in onCreate; it fills
     * mMyRoomList and mCreateRoomList, which initView then lays out.
     */
    private void initData() {
        mRecommendRoom = new String[]
                { BLMultiResourceFactory
                        .text(R.string.room_master_bedroom), BLMultiResourceFactory.text(R.string.room_livingroom),
                        BLMultiResourceFactory
                                .text(R.string.room_kitchen), BLMultiResourceFactory
                        .text(R.string.room_second_bedroom), BLMultiResourceFactory.text(R.string.room_balcony),
                        BLMultiResourceFactory
                                .text(R.string.room_cloakroom), BLMultiResourceFactory
                        .text(R.string.room_bathroom), BLMultiResourceFactory.text(R.string.room_entrance),
                        BLMultiResourceFactory
                                .text(R.string.room_studyroom), BLMultiResourceFactory
                        .text(R.string.room_back_garden), BLMultiResourceFactory.text(R.string.room_bedroom),
                        BLMultiResourceFactory
                                .text(R.string.room_cellar), BLMultiResourceFactory
                        .text(R.string.room_den), BLMultiResourceFactory.text(R.string.room_dining_room),
                        BLMultiResourceFactory
                                .text(R.string.room_family_room), BLMultiResourceFactory
                        .text(R.string.room_front_garden), BLMultiResourceFactory.text(R.string.room_garage),
                        BLMultiResourceFactory
                                .text(R.string.room_hall), BLMultiResourceFactory
                        .text(R.string.room_loft), BLMultiResourceFactory.text(R.string.room_office),
                        BLMultiResourceFactory
                                .text(R.string.room_shed)
                };

        // Both modes read the key "INTENT_DEVICE", but modify mode parses it as an endpoint and
        // add mode parses it as a device.
        mIsModify = getIntent().getBooleanExtra("INTENT_VALUE", false);
        if(mIsModify){
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        }else{
            mProductInfo = getIntent().getParcelableExtra("mProductInfo");
            mDevice = getIntent().getParcelableExtra("INTENT_DEVICE");
        }
        mMyRoomList.addAll(mRoomDataManager.roomCacheListOrderByCreatTime(BLFamilyCacheHelper.curtFamilyID()));
        // If no parcelable device or product came in, they may still arrive as serialized strings
        // under "device" and "product".
        if (mDevice == null) {
            String device = getIntent().getStringExtra("device");
            if (device != null) {
                mDevice = new Gson().fromJson(device, BLDNADevice.class);
            }
        }
        if (mProductInfo == null) {
            String product = getIntent().getStringExtra("product");
            if (product != null) {
                mProductInfo = new Gson().fromJson(product, BLProductInfo.class);
            }
        }
        // Recommended rooms the family doesn't have yet are offered with the placeholder id "0"
        for (String recommend : mRecommendRoom) {
            boolean isExist = false;
            for (BLRoomInfo my : mMyRoomList) {
                // Names are compared ignoring case, so a family room named "kitchen" hides a
                // recommended "Kitchen"; each recommended name is checked against every family
                // room.
                if (my.getName().toLowerCase().equals(recommend.toLowerCase())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                BLRoomInfo roomInfo = new BLRoomInfo();
                roomInfo.setRoomid("0");
                roomInfo.setName(recommend);
                mCreateRoomList.add(roomInfo);
            }
        }
    }
    /**
     * Builds the rows as: an "already" header plus the family rooms (only if there are any), then
     * a "recommend" header plus the recommended rooms. For example, with 2 family rooms, one of
     * them matching a recommended name, the list is 1 + 2 + 1 + 20 = 24 rows out of the 21
     * recommended names.
     */
    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        View footView = getLayoutInflater().inflate(R.layout.find_device_choose_room_foot, null);
        mTxtCustom = (TextView) footView.findViewById(R.id.txt_custom);
        mTxtCustom.setText(BLMultiResourceFactory.text(R.string.add_device_room_create));
        // The footer is added as not selectable, so taps on it reach only the custom-room text
        // listener and not the item listener.
        mRoomListview.addFooterView(footView, null, false);
        ArrayList<BLRoomInfo> list = new ArrayList<>();
        if (mMyRoomList.size() != 0) {
            BLRoomInfo item = new BLRoomInfo();
            item.setName(BLMultiResourceFactory.text(R.string.add_device_room_already));
            list.add(item);
            list.addAll(mMyRoomList);
        }
        BLRoomInfo item = new BLRoomInfo();
        item.setName(BLMultiResourceFactory.text(R.string.add_device_room_recommend));
        list.add(item);
        list.addAll(mCreateRoomList);
        mRoomList.clear();
        mRoomList.addAll(list);
        mRoomSelectAdapter = new RoomSelectAdapter(this, mRoomList);
        mRoomListview.setAdapter(mRoomSelectAdapter);

        // Preselects the family room whose id equals the endpoint's room id; if none matches,
        // nothing is selected.
        if(mIsModify){
            mBtnNext.setText(BLMultiResourceFactory.text(R.string.add_device_name_button_save));
            for(BLRoomInfo info:mMyRoomList){
                if(info.getRoomid().equals(mEndpointInfo.getRoomId())){
                    mRoomSelectAdapter.selectRoom(info);
                    mBtnNext.setEnabled(true);
                    break;
                }
            }
        }else{
            mBtnNext.setText(BLMultiResourceFactory.text(R.string.common_next));
        }
    }

    private void setListener() {

        // Add mode gets a cancel button that leads to the give-up dialog; modify mode gets a plain
        // back arrow.
        if(!mIsModify){
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    showCancelDialog();
                }
            });
        }else{
            setBackBlackVisible();
        }
        mRoomListview.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto mRoomList, because the list has a footer but no
                // header view.
                BLRoomInfo roomInfo = mRoomList.get(position);
                // Section headers have no room id and can't be selected
                if (!TextUtils.isEmpty(roomInfo.getRoomid())) {
                    mRoomSelectAdapter.selectRoom(roomInfo);
                    mBtnNext.setTextColor(getResources().getColor(R.color.theme_normal));
                    mBtnNext.setEnabled(true);
                }

            }
        });
        mTxtCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FindDeviceChooseRoomActivity.this, AddCustomRoomActivity.class);
                startActivityForResult(intent, REQUSET_CUSTOM);
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A selection can be a family room or a recommended room with id "0"; both pass
                // the non-empty id check below.
                BLRoomInfo room = mRoomSelectAdapter.getSelectRoom();
                if (!TextUtils.isEmpty(room.getRoomid())) {
                    if(!mIsModify){
                        Intent intent = new Intent();
                        intent.putExtra("mProductInfo", mProductInfo);
                        intent.putExtra("INTENT_DEVICE",mDevice);
                        intent.putExtra("INTENT_ROOM", room);
                        intent.setClass(FindDeviceChooseRoomActivity.this, FindDeviceSetNameActivity.class);
                        startActivity(intent);
                    }else{
                        // Choosing the room the endpoint is already in closes the screen without
                        // sending a request.
                        if(mEndpointInfo.getRoomId().equals(room.getRoomid())){
                            back();
                            return;
                        }
                        // The outcome comes back through modifyRoomResult.
                        mFindDeviceChooseNamePresenter.modifyRoom(mEndpointInfo, room.getRoomid(), room.getName());
                    }
                }
            }
        });
    }
    /**
     * Draws header and room rows from one list and keeps at most one selected room, marked with a
     * check image.
     */
    public class RoomSelectAdapter extends BaseAdapter {
        public Context mContext;
        public List<BLRoomInfo> mRoomList;
        public BLRoomInfo mSelectRoom;

        public RoomSelectAdapter(Context context, List<BLRoomInfo> roomList) {
            mContext = context;
            mRoomList = roomList;
        }

        /**
         * Replacing the selection and redrawing moves the check mark, so only one row is marked at
         * a time.
         */
        private void selectRoom(BLRoomInfo room) {
            mSelectRoom = room;
            notifyDataSetChanged();
        }

        private BLRoomInfo getSelectRoom() {
            return mSelectRoom;
        }

        @Override
        public int getCount() {
            return mRoomList.size();
        }

        @Override
        public BLRoomInfo getItem(int position) {
            return mRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored as the view tag, so each call must
         * reset every styled property.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.find_device_choose_room_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.text_name);
                holder.select = (ImageView) convertView.findViewById(R.id.select_view);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
                holder.viewDivide = convertView.findViewById(R.id.view_divide);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null room id marks a header row, drawn with a grey page background, hint color,
            // 14sp text and no divider; room rows are white with 16sp text.
            if (getItem(position).getRoomid() != null) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.common_white));
                holder.name.setTextColor(getResources().getColor(R.color.text_emphasis));
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.page_common_bg));
                holder.name.setTextColor(getResources().getColor(R.color.text_hint));
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            holder.viewDivide.setVisibility(getItem(position).getRoomid() != null ? View.VISIBLE : View.GONE);
            holder.name.setText(getItem(position).getName());
            // The check image appears only on the row equal to the current selection; all other
            // rows hide it.
            if (mSelectRoom != null && getItem(position).equals(mSelectRoom)) {
                holder.select.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView    name;
            public ImageView   select;
            public LinearLayout itemView;
            public View        viewDivide;

            private ViewHolder() {}
        }
    }

    /**
     * Confirming routes to "/common/home", which abandons the add flow; the cancel button only
     * closes the dialog.
     */
    private void showCancelDialog() {
        String content = BLMultiResourceFactory.text(R.string.add_device_give_up_pop_up_content);
        String btnLeft = BLMultiResourceFactory.text(R.string.common_cancel);
        String btnRight = BLMultiResourceFactory.text(R.string.common_confirm);
        BLAlertDialog.Builder(FindDeviceChooseRoomActivity.this).setMessage(content).setCacelButton(btnLeft).setConfimButton(btnRight, new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button btn) {
                toHomePageActivity();
            }
        }).show();
    }
    /**
     * Injection must come before attachView and initData, because both use the injected presenter
     * and managers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_choose_room);
        mFindDeviceChooseNamePresenter.attachView(this);
        initData();
        initView();
        setListener();
    }
    /**
     * In add mode, back asks for confirmation first; in modify mode it leaves the screen directly.
     */
    @Override
    public void onBackPressed() {
        if(!mIsModify){
            showCancelDialog();
        }else{
            back();
        }

    }
    /**
     * Reloads the endpoint so the same-room check in the next button compares against the stored
     * room id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mIsModify&&mEndpointInfo!=null){
            mEndpointInfo = mBLEndpointDataManager.endpointInfo(mEndpointInfo.getFamilyId(),mEndpointInfo.getEndpointId());
        }
    }
    private void toHomePageActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }
    /**
     * A newly created room goes right after the "already" header and becomes the selection. For
     * example, with no family rooms, [recommend header, ...] becomes [already header, new room,
     * recommend header, ...].
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUSET_CUSTOM && resultCode == RESULT_OK) {
            String id = data.getStringExtra("INTENT_ID");
            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(id);
            // If the family had no rooms, the "already" header is missing; inserting it at index 0
            // lets the new room go at index 1.
            if (mMyRoomList.size() == 0) {
                BLRoomInfo titlemy = new BLRoomInfo();
                titlemy.setName(BLMultiResourceFactory.text(R.string.add_device_room_already));
                mRoomList.add(0, titlemy);
            }
            mMyRoomList.add(roomInfo);
            mRoomList.add(1, roomInfo);
            // The break must follow the removals, because the for-each would throw
            // ConcurrentModificationException if it kept iterating the changed list.
            for (BLRoomInfo room : mCreateRoomList) {
                if (roomInfo.getName().toLowerCase().equals(room.getName().toLowerCase())) {
                    mCreateRoomList.remove(room);
                    mRoomList.remove(room);
                    break;
                }
            }
            mRoomSelectAdapter.selectRoom(roomInfo);
            mBtnNext.setEnabled(true);
            // Scrolls to the top, where the newly selected room now sits.
            mRoomListview.smoothScrollToPosition(0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that was attached in onCreate.
        mFindDeviceChooseNamePresenter.detachView();
    }

    @Override
    public void modifyRoomResult(BaseResult result) {
        // A null or failed result leaves the screen open. On success it closes the screen and
        // posts a MessageRoomListInfo holding null to the default EventBus.
        if(result!=null&&result.isSuccess()){
            back();
            EventBus.getDefault().post(new MessageRoomListInfo(null));
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Supplies the "saving" progress dialog that the view interface requires.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.toast_saving));
    }
}
