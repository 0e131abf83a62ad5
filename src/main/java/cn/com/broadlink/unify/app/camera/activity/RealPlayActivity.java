/*
 * Shows live video from a camera endpoint and lets the user pan it, talk through it, open recorded
 * history, and reach its settings or details. onCreate injects the presenter and builds a two-page
 * bottom pager: a direction pad with a history link, and a list of shortcut devices from the same
 * room. initData then reads the camera, endpoint and device parcels from the launching intent. It
 * either shows the offline panel or creates a player and starts playback. mInitPlayer is set only
 * when playback was set up, and it gates the later start, stop and recording calls, while
 * orientation and call state together decide which bottom group shows.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.view.DeviceListShortcutView;
import cn.com.broadlink.unify.app.camera.adapter.CommonPagerAdapter;
import cn.com.broadlink.unify.app.camera.custom.DirectionView;
import cn.com.broadlink.unify.app.camera.player.CameraVideoView;
import cn.com.broadlink.unify.app.camera.presenter.DeviceListShortcutPresenter;
import cn.com.broadlink.unify.app.camera.presenter.RealPlayPresenter;
import cn.com.broadlink.unify.app.camera.view.IRealPlayView;
import cn.com.broadlink.unify.base.activity.helper.TitleBarPopupViewHelper;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.CameraCoverCapture;
import cn.com.broadlink.unify.common.camera.CameraOnLineStatusHelper;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Reached through this router path. The history screen is opened the same way in
 * notifyStorageStatus, with the same three parcel keys that initData reads.
 */
@Route(path = "/camera/realPlay")
public class RealPlayActivity extends BaseCameraActivity implements IRealPlayView, View.OnClickListener {
    public static final String TAG = "RealPlayActivity";

    /**
     * Stays null until AndroidInjection runs in onCreate. The activity attaches itself as this
     * presenter's view.
     */
    @Inject
    public RealPlayPresenter              mPresenter;

    /**
     * Not injected: it is built by hand in onCreate and detached in onDestroy.
     */
    public DeviceListShortcutPresenter mDeviceListShortcutPresenter;
    public DeviceListShortcutView      mShortcutView;
    public EZDeviceInfo                mEZDeviceInfo;
    public BLEndpointInfo              mEndpointInfo;
    /**
     * Holds the last value passed to switchBottomView, so showOther can restore the call panel
     * when the screen turns back to portrait.
     */
    public boolean                     mIsCall;
    /**
     * Becomes true only when initData has created a player and started it. It stays false when the
     * device is offline or a parcel is missing, so the lifecycle methods skip the video view
     * calls.
     */
    public boolean                     mInitPlayer;
    /**
     * Stays null when playback was not set up. The history click checks it before querying
     * storage.
     */
    public String                      mDeviceSerial;
    public int                         mCameraNo;
    /**
     * Built on the first admin tap in onMoreClick and reused after that.
     */
    public PopupWindow                 mPopupWindow;

    @BLViewInject(id = R.id.tv_offline_title)
    public TextView mCameraTitle;

    @BLViewInject(id = R.id.tv_des_1, textKey = R.string.device_offline_title)
    public TextView   mTvDes1;
    @BLViewInject(id = R.id.tv_des_2, textKey = R.string.device_offline_content)
    public TextView mTvDes2;
    
    public ImageView   mIvCloseCall;
    public CameraVideoView mVideoView;
    public ViewPager   mViewPager;
    public ViewGroup   mGroupBottom;
    public ViewGroup   mGroupCall;
    public ViewGroup   mGroupControlBar;
    public View      mGroupCamera;
    public View      mGroupOffline;
    public ImageView mIvCameraIndicator;
    public ImageView mIvDeviceIndicator;
    public TextView  mTvHistory;
    public DirectionView mDirectionView;
    public ImageView     mIvCallStatus;
    @BLViewInject(id = R.id.tv_calling_status, textKey = R.string.camera_calling_button_pause)
    public TextView      mTvCallStatus;
    @BLViewInject(id = R.id.tv_calling_tip, textKey = R.string.camera_calling_tips)
    public TextView      mTvCallTip;
    public EZCameraInfo  mCameraInfo;

    public BLProgressDialog mProgressDialog;

    public static final long DIRECTION_INTERVAL = 800L;

    @Override
    public int provideLayout() {
        return R.layout.activity_realplay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before attachView, because mPresenter stays null until
        // AndroidInjection fills it.
        AndroidInjection.inject(this);
        mPresenter.attachView(this);
        // Must exist before initView, because initViewPager attaches the shortcut view to it.
        mDeviceListShortcutPresenter = new DeviceListShortcutPresenter();

        // Order matters: initData uses mGroupOffline and mVideoView, and setListener uses
        // mTvHistory and mDirectionView, all found by initView.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mGroupCamera = findViewById(R.id.ll_group_camera);
        mGroupOffline = findViewById(R.id.cl_group_offline);
        mVideoView = (CameraVideoView) findViewById(R.id.video_view);
        mGroupBottom = (ViewGroup) findViewById(R.id.fl_group_real_bottom);
        mGroupControlBar = (ViewGroup) findViewById(R.id.ll_group_control_bar);
        mViewPager = (ViewPager) findViewById(R.id.vp_bottom);
        mGroupCall = (ViewGroup) findViewById(R.id.ll_group_calling);
        mIvCallStatus = (ImageView) findViewById(R.id.iv_calling_status);
        mIvCloseCall = (ImageView) findViewById(R.id.iv_close_call);
        mIvCameraIndicator = (ImageView) findViewById(R.id.iv_slide_camera);
        // Both indicators are handled in onClick, which moves the pager to the matching page.
        mIvCameraIndicator.setOnClickListener(this);
        mIvDeviceIndicator = (ImageView) findViewById(R.id.iv_slide_device);
        mIvDeviceIndicator.setOnClickListener(this);
        initViewPager();
    }

    /**
     * Page 0 is the direction pad with the history link, and page 1 is the device shortcut list.
     * The indicators mirror whichever page is selected.
     */
    private void initViewPager() {
        ArrayList<View> images = new ArrayList<>();
        View view =
                LayoutInflater.from(this).inflate(R.layout.layout_page_yun_tai, mViewPager, false);
        images.add(view);
        mTvHistory = (TextView) view.findViewById(R.id.tv_video_history);
        mDirectionView = (DirectionView) view.findViewById(R.id.iv_yt);
        mTvHistory.setText(BLMultiResourceFactory.text(R.string.camera_video_history));

        mShortcutView = new DeviceListShortcutView(this);
        View shortcutView = mShortcutView.getView(mViewPager);
        images.add(shortcutView);
        mDeviceListShortcutPresenter.attachView(mShortcutView);

        CommonPagerAdapter adapter = new CommonPagerAdapter(images);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count of 2, so the adapter keeps both pages in place while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(images.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchIndicator(position);
            }
        });
        // ViewPager does not call onPageSelected for the first page, so the indicators are set for
        // page 0 by hand.
        switchIndicator(0);
    }

    /**
     * Opens the device detail screen with the endpoint and device parcels. Non-admins reach it
     * directly from onMoreClick, and admins reach it from the second popup item.
     */
    private void onDeviceAttrClick() {
        Intent          intent = new Intent(this, CameraDeviceAttrActivity.class);
        intent.putExtra("intent_key_bl_device", mEndpointInfo);
        intent.putExtra("intent_key_ez_device", mEZDeviceInfo);
        startActivity(intent);
    }

    /**
     * Unlike the detail screen, this one also receives the camera info. It is reached only through
     * queryEZDeviceOfflineStatus.
     */
    private void onDeviceSettingClick() {
        Intent intent = new Intent(this, CameraSettingActivity.class);
        intent.putExtra("intent_key_bl_device", mEndpointInfo);
        intent.putExtra("intent_key_ez_device", mEZDeviceInfo);
        intent.putExtra("intent_key_camera_info", mCameraInfo);
        startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void queryEZDeviceOfflineStatus() {
        // Asks the status helper about the endpoint again instead of reusing the status that
        // initData checked.
        int status = CameraOnLineStatusHelper.getInstance().queryDeviceStatus(mEndpointInfo);
        // 3 means the device is offline
        if (status == 3) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_device_offiline));
        } else {
            onDeviceSettingClick();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mCameraInfo = intent.getParcelableExtra("intent_key_camera_info");
        mEndpointInfo = intent.getParcelableExtra("intent_key_bl_device");
        mEZDeviceInfo = intent.getParcelableExtra("intent_key_ez_device");
        // A missing device parcel also counts as offline. This branch shows the offline panel and
        // returns before any player exists, so mInitPlayer stays false.
        if (checkOffline(mEZDeviceInfo)) {
            mGroupOffline.setVisibility(View.VISIBLE);
            switchOrientation(false);
            return;
        }
        mGroupCamera.setVisibility(View.VISIBLE);

        // All three parcels are needed. If any is null, the camera group still shows, but nothing
        // plays and mDeviceSerial stays null.
        if (mCameraInfo != null && mEndpointInfo != null && mEZDeviceInfo != null) {
            // The verify code comes from the endpoint and is applied to the player only when it is
            // not empty.
            String veryCode = EndpointCameraSNHelper.parseVeryCode(mEndpointInfo);
            String endpointId =  mEndpointInfo.getEndpointId();
            mDeviceSerial = mCameraInfo.getDeviceSerial();
            mCameraNo = mCameraInfo.getCameraNo();
            BLLogUtils.d(TAG,
                    "cameraInfo Info -> serial:" + mDeviceSerial + " , number:" + mCameraNo + " , "
                            + "veryCode:" + veryCode);
            EZPlayer player = BLEZOpenSDKHelper.getOpenSDK()
                    .createPlayer(mDeviceSerial, mCameraNo);
            if (!TextUtils.isEmpty(veryCode)) {
                player.setPlayVerifyCode(veryCode);
            }
            // The orientation watcher goes to the video view together with the player. The surface
            // is resized before playback starts.
            mVideoView.init(this, player, mEZDeviceInfo, mCameraInfo, mEndpointInfo, mOrientationWatcher);
            resizeSurface(mVideoView);
            mVideoView.startPlay();
            mInitPlayer = true;
            // The timezone check uses the endpoint id, the current access token and the serial.
            // changeTimezoneTip is the view callback that offers to change the timezone.
            mPresenter.checkTimezone(endpointId, CameraAccessToken.getInstance().getAccessToken(), mDeviceSerial);
        }
    }

    /**
     * For example, a null device gives true, status 1 gives false, and any other status gives
     * true.
     */
    private boolean checkOffline(EZDeviceInfo ezDeviceInfo) {
        // status 1 means the device is online
        return ezDeviceInfo == null || ezDeviceInfo.getStatus() != 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback that onStop halted, but only when a player was set up.
        if (mInitPlayer) {
            mVideoView.startPlay();
        }
        // The refreshed endpoint replaces the one from the intent only when it is not null, and
        // its friendly name then feeds both titles below.
        BLEndpointInfo cache = mDeviceListShortcutPresenter.refreshEndpointInfo(mEndpointInfo);
        if (cache != null) {
            mEndpointInfo = cache;
        }
        mDeviceListShortcutPresenter.refreshShortcutDeviceList(mEndpointInfo.getRoomId());
        mCameraTitle.setText(mEndpointInfo.getFriendlyName());
        mVideoView.setTitle(mEndpointInfo.getFriendlyName());
    }

    /**
     * The top margin is 0 except in portrait while the call group is visible, when it becomes 40
     * dp converted to pixels.
     */
    private void refreshPlayerViewMarin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mGroupCamera.getLayoutParams();
        params.topMargin = 0;
        if (mOrientationWatcher.isPortrait() && mGroupCall.getVisibility() == View.VISIBLE) {
            params.topMargin = BLConvertUtils.dip2px(this, 40.0F);
        }
        mGroupCamera.setLayoutParams(params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the restart in onResume.
        if (mInitPlayer) {
            mVideoView.stopPlay();
        }
    }

    @Override
    public void onBackPressed() {
        // While the call panel is visible, the press is consumed: it only stops talking and does
        // not leave the screen.
        if (mGroupCall.getVisibility() == View.VISIBLE) {
            mVideoView.stopTalk();
            return;
        }
        // An active recording is stopped before the screen closes.
        if (mInitPlayer && mVideoView.isRecording()) {
            mVideoView.stopRecordVideo();
        }
        super.onBackPressed();

    }

    private void setListener() {
        mTvHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The serial is empty when playback was never set up, and then an error toast
                // shows instead of the storage query. The storage result comes back through
                // notifyStorageStatus.
                if (!TextUtils.isEmpty(mDeviceSerial)) {

                    mPresenter.queryStorage2openHistory(mDeviceSerial, mCameraNo);

                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                }

            }
        });

        mDirectionView.notifyInterval(DIRECTION_INTERVAL)
                .listener(new DirectionView.DirectionListener() {
                    // Both fields live in the listener and keep their values across events, so
                    // each event can compare the new direction with the previous one.
                    public EZConstants.EZPTZCommand mEZPTZCommand;
                    public EZConstants.EZPTZCommand mLastCommand;

                    @Override
                    public void onStatusChanged(DirectionView directionView, int angle, int strength,
                            int direction) {
                        // A push of strength 50 or less is ignored entirely, and no STOP is sent
                        // for it.
                        if (strength <= 50) {
                            return;
                        }
                        BLLogUtils.d(TAG, "Direction change -> angle = " + angle + " , power = "
                                + strength + " , direction = " + direction);
                        EZConstants.EZPTZAction ezptzAction = null;
                        // Direction 2 maps to left, 0 to right, 1 to up and 4 to down. Any other
                        // value sends STOP and leaves mEZPTZCommand as it was, so the stop targets
                        // the direction last moved.
                        switch (direction) {
                            case 2:
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                                ezptzAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                break;
                            case 0:
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                                ezptzAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                break;
                            case 1:
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                                ezptzAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                break;
                            case 4:
                                mEZPTZCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                                ezptzAction = EZConstants.EZPTZAction.EZPTZActionSTART;
                                break;
                            default:
                                ezptzAction = EZConstants.EZPTZAction.EZPTZActionSTOP;
                                break;
                        }

                        // For example, moving left and then up first sends STOP for left, then
                        // START for up.
                        if (mLastCommand != mEZPTZCommand) {
                            mVideoView.moveControl(EZConstants.EZPTZAction.EZPTZActionSTOP,
                                    mLastCommand);
                        }
                        mLastCommand = mEZPTZCommand;
                        // Sends START for a mapped direction, or STOP for any other value, with
                        // the current command.
                        mVideoView.moveControl(ezptzAction, mEZPTZCommand);
                    }
                });
        mIvCloseCall.setOnClickListener(this);
        mIvCallStatus.setOnClickListener(this);
        findViewById(R.id.iv_offline_exit).setOnClickListener(this);
    }

    @Override
    public void notifyStorageStatus(EZStorageStatus storageStatus) {
        // status 3 means the storage card is being formatted
        if (storageStatus != null && storageStatus.getStatus() == 3) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_card_erasing));
        } else {
            ARouter.getInstance()
                    .build("/camera/HistoryPlay")
                    .withParcelable("intent_key_ez_device", mEZDeviceInfo)
                    .withParcelable("intent_key_camera_info", mCameraInfo)
                    .withParcelable("intent_key_bl_device", mEndpointInfo)
                    .navigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shortcut presenter is detached and the video view destroyed even when no player was
        // started.
        mDeviceListShortcutPresenter.detachView();
        mVideoView.destroy();
        CameraCoverCapture.capture(mEZDeviceInfo, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_slide_camera:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.iv_slide_device:
                // Opening the device page also reloads the room's device list.
                mViewPager.setCurrentItem(1, true);
                refreshDeviceList();
                break;
            case R.id.iv_calling_status:
                // After toggling, the label is redrawn from the talk status that the video view
                // reports, not from a local flag.
                mVideoView.switchTalk();
                switchTalkUI();
                break;
            case R.id.iv_close_call:
                mVideoView.stopTalk();
                break;
            case R.id.iv_offline_exit:
                finish();
                break;
            default:
                break;
        }
    }

    private void switchTalkUI() {
        boolean isTalking = mVideoView.getTalkStatus();
        // While talking, the icon is at level 0 with the pause text. Otherwise it is at level 1
        // with the continue text.
        mIvCallStatus.setImageLevel(isTalking ? 0 : 1);
        String status = isTalking
                ? BLMultiResourceFactory.text(R.string.camera_calling_button_pause)
                : BLMultiResourceFactory.text(R.string.camera_calling_button_continue);
        mTvCallStatus.setText(status);
    }

    private void switchIndicator(int index) {
        // The selected page's indicator gets level 0 and the other gets level 1. For example, page
        // 1 sets the camera indicator to 1 and the device indicator to 0.
        if (index == 0) {
            mIvCameraIndicator.setImageLevel(0);
            mIvDeviceIndicator.setImageLevel(1);
        } else {
            mIvCameraIndicator.setImageLevel(1);
            mIvDeviceIndicator.setImageLevel(0);
        }
    }

    public void refreshDeviceList() {
        mDeviceListShortcutPresenter.refreshShortcutDeviceList(mEndpointInfo.getRoomId());
    }

    @Override
    public void showProgress(boolean show) {
        // The dialog is created on first use and reused for every later show and hide.
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        if (show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void changeTimezoneTip() {
        // Cancel only closes the dialog. Confirm opens timezone selection with the device parcel.
        BLAlertDialog.Builder(this).setMessage(R.string.timezone_check_pop_up_content)
                .setCacelButton(R.string.common_cancel, null)
                .setConfimButton(R.string.common_confirm, new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        Intent intent = new Intent(RealPlayActivity.this, TimezoneSelectActivity.class);
                        intent.putExtra("intent_key_ez_device", mEZDeviceInfo);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void doOrientationChanged() {
        // 1 means portrait orientation
        if (mOrientation == 1) {
            // In portrait the bottom group shows and full screen ends. In any other orientation
            // the group is hidden and the video goes full screen. In both cases the surface and
            // the top margin are then recomputed.
            showOther(true);
            fullScreen(false);
            mVideoView.smallScreen();
        } else {
            showOther(false);
            fullScreen(true);
            mVideoView.fullScreen();
        }
        resizeSurface(mVideoView);
        refreshPlayerViewMarin();
    }

    private void showOther(boolean show) {
        mGroupBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        // When the group is shown again, the stored call state is reapplied, so a call begun
        // earlier brings back the call panel.
        if (show) {
            switchBottomView(mIsCall);
        }
    }

    public void switchBottomView(boolean isCall) {
        // The flag is stored in every orientation, but visibility only changes in portrait. In
        // landscape showOther replays the flag once the screen is portrait again.
        this.mIsCall = isCall;
        if (mOrientationWatcher.isPortrait()) {
            if (isCall) {
                mGroupCall.setVisibility(View.VISIBLE);
                mGroupControlBar.setVisibility(View.GONE);
                // 判断当前是否在通话状态，当切换为竖屏或横屏时要处理相应逻辑
                switchTalkUI();
                // During a call in portrait, the call panel replaces the control bar and
                // fullScreen(true) is applied.
                fullScreen(true);
            } else {
                mGroupCall.setVisibility(View.GONE);
                mGroupControlBar.setVisibility(View.VISIBLE);
                fullScreen(false);
            }
            refreshPlayerViewMarin();
        }
    }

    public void onMoreClick(View view) {
        // Non-admins skip the popup and go straight to device details.
        if (!BLUserPermissions.isAdmin()) {
            onDeviceAttrClick();
            return;
        }
        if (mPopupWindow == null) {
            mPopupWindow =
                    TitleBarPopupViewHelper.creater(this)
                            .createListPopupView(
                                    new String[]{
                                            BLMultiResourceFactory.text(R.string.camera_setting),
                                            BLMultiResourceFactory.text(R.string.camera_property)},
                                            new OnSingleItemClickListener() {
                                                @SuppressLint("CheckResult")
                                                @Override
                                                public void doOnClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                                    // Item 0 (settings) first checks whether the device
                                                    // is offline. Item 1 opens the details.
                                                    if (position == 0) {
                                                        queryEZDeviceOfflineStatus();
                                                    } else {
                                                        onDeviceAttrClick();
                                                    }
                                                }
                                            });
        }
        mPopupWindow.showAsDropDown(view);
    }
}
