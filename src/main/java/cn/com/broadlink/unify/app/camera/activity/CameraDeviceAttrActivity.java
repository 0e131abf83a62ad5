/*
 * Settings screen for one camera that shows its name, room and icon and offers firmware update,
 * device info and deletion. The endpoint and camera records arrive as intent extras read in
 * onCreate. Every edit goes through the injected DeviceAttrPresenter, which is attached in
 * onCreate after injection and detached in onDestroy. Admin rights decide which rows show and
 * which taps act. The presenter reports back through the view callbacks: onModifyIconSuccess
 * reloads the endpoint and redraws, onDeleteEndpointResult leaves for the home screen, go2update
 * opens the firmware page and onDeviceOffline shows an alert.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePhotoLibraryActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class CameraDeviceAttrActivity extends TitleActivity
        implements IDeviceAttrMvpView {

    /**
     * Request code that onActivityResult matches to pick up the chosen icon path.
     */
    public static final int RQ_SET_ICON = 4;

    /**
     * Camera record from the intent; it is passed on to the presenter and to the firmware page.
     */
    public EZDeviceInfo mEZDeviceInfo;
    /**
     * Endpoint record from the intent; it is replaced by the presenter's copy on every resume and
     * after every icon change.
     */
    public BLEndpointInfo mBLEndpointInfo;

    @BLViewInject(id = R.id.iv_device_icon)
    public ImageView mIVDeivceIcon;
    @BLViewInject(id = R.id.siv_device_name, textKey = R.string.property_name)
    public BLSingleItemView mSivDeviceName;
    @BLViewInject(id = R.id.siv_device_position, textKey = R.string.property_room)
    public BLSingleItemView mSivDevicePosition;
    @BLViewInject(id = R.id.siv_device_fw_update, textKey = R.string.property_firmware_upgrade)
    public BLSingleItemView mSivDeviceFirmwareUpdate;
    @BLViewInject(id = R.id.siv_device_information, textKey = R.string.property_device_info)
    public BLSingleItemView mSivDeviceInformation;
    @BLViewInject(id = R.id.siv_device_delete_device, textKey = R.string.property_device_delete)
    public BLSingleItemView mSivDeviceDeleteDevice;

    /**
     * Set by the members injector during AndroidInjection.inject, so it stays null until onCreate
     * has injected.
     */
    @Inject
    public DeviceAttrPresenter mDeviceAttrPresenter;

    /**
     * Deletion happens only after the user confirms; the result arrives later in
     * onDeleteEndpointResult.
     */
    private void deleteEndpointAlert() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.device_delete_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {

                            @Override
                            public void onClick(Button button) {
                                mDeviceAttrPresenter.deleteEndpoint(mBLEndpointInfo);
                            }
                        })
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .show();
    }

    private void initData() {
        // Both keys must match the ones the launching screen used; a missing extra leaves the
        // field null.
        mBLEndpointInfo = getIntent().getParcelableExtra("intent_key_bl_device");
        mEZDeviceInfo = getIntent().getParcelableExtra("intent_key_ez_device");
    }

    private void initView() {
        // The delete and firmware rows are hidden from non-admins, so their click handlers need no
        // permission check of their own.
        mSivDeviceDeleteDevice.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mSivDeviceFirmwareUpdate.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mSivDeviceName.setRightArrowVisibility(BLUserPermissions.isAdmin());
        mSivDevicePosition.setRightArrowVisibility(BLUserPermissions.isAdmin());
    }

    private void refreshView() {
        mSivDeviceName.setValue(mBLEndpointInfo.getFriendlyName());
        // The room is looked up by id; if none is found, the earlier room text stays as it was.
        BLRoomInfo roomInfo = mDeviceAttrPresenter.roomInfo(mBLEndpointInfo.getRoomId());
        if (null != roomInfo) {
            mSivDevicePosition.setValue(roomInfo.getName());
        }
        // The placeholder camera icon shows until the endpoint icon loads.
        BLImageLoader.load(this, mBLEndpointInfo.getIcon())
                .placeholder(R.mipmap.icon_default_camera)
                .into(mIVDeivceIcon);
    }

    private void setListener() {
        mIVDeivceIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Name, room and icon taps check admin rights again at click time, because for
                // non-admins only the arrow is hidden and the row stays visible.
                if (BLUserPermissions.isAdmin()) {
                    toSetDeviceIconActivity();
                }
            }
        });
        mSivDeviceName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(CameraDeviceAttrActivity.this, FindDeviceSetNameActivity.class);
                    // The name and room editors both receive the INTENT_VALUE flag and the current
                    // endpoint.
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });
        mSivDevicePosition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(CameraDeviceAttrActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });
        mSivDeviceFirmwareUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Hands the camera record to the presenter instead of opening the firmware page
                // here.
                mDeviceAttrPresenter.checkOffline2update(mEZDeviceInfo);
            }
        });
        mSivDeviceInformation.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(CameraDeviceAttrActivity.this, DeviceInfoActivity.class);
                intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                startActivity(intent);
            }
        });
        mSivDeviceDeleteDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                deleteEndpointAlert();
            }
        });
    }

    private void toSetDeviceIconActivity() {
        Intent intent = new Intent(this, DevicePhotoLibraryActivity.class);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        // Started for a result, so the chosen icon path comes back in onActivityResult under
        // RQ_SET_ICON.
        startActivityForResult(intent, RQ_SET_ICON);
    }

    @Override
    public void go2update() {
        Intent intent = new Intent(this, DeviceFirmwareActivity.class);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        // The firmware page gets the camera record under the same key this screen reads it from.
        intent.putExtra("intent_key_ez_device", mEZDeviceInfo);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case RQ_SET_ICON:
            // Only a RESULT_OK reply is acted on; its INTENT_ICON_PATH string goes to the
            // presenter together with the endpoint.
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("INTENT_ICON_PATH");
                mDeviceAttrPresenter.modifyEndpointIcon(mBLEndpointInfo, path);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because until then mDeviceAttrPresenter is still
        // null.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_camera_attr);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        mDeviceAttrPresenter.attachView(this);
        // Intent data is read here, before onResume first calls refreshView, which reads
        // mBLEndpointInfo.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onDeleteEndpointResult(BaseResult baseResult) {
        // A null result counts as a failure and shows the same alert.
        if (baseResult != null && baseResult.isSuccess()) {
            // Posts a MessageRoomListInfo with a null payload on the default EventBus, then routes
            // to the home page and closes this screen.
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            ARouter.getInstance()
                    .build("/common/home")
                    .navigation();
            back();
        } else {
            BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.device_delete_pop_up_fail_content))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mDeviceAttrPresenter.detachView();
    }

    @Override
    public void onDeviceOffline() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.device_offline_title))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), null)
                .show();
    }

    @Override
    public void onModifyIconSuccess() {
        // Fetches the presenter's copy of the endpoint, so edits made elsewhere show up before the
        // redraw.
        mBLEndpointInfo = mDeviceAttrPresenter.endpointInfo(mBLEndpointInfo);
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the icon-success path, so each return to this screen reloads the endpoint and
        // redraws, picking up name or room changes made in the editor screens.
        onModifyIconSuccess();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call.
        return BLProgressDialog.createDialog(this);
    }
}
