/*
 * Lists a camera's recorded clips for one chosen day and plays them one after another. onCreate
 * injects the presenter, subscribes to the event bus and builds the views. initData then creates a
 * player from the camera, device and endpoint passed in the intent and asks the presenter for the
 * day's history. The presenter answers through notifySearchResult and notifyStorageStatus, which
 * show either the player group or an empty or error stub. OnPlayOverEvent moves playback through
 * mRecordList, with mPlayIndex marking the current clip, and the process default timezone is
 * switched to a stored camera timezone until onDestroy restores it.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.calendar.bean.DateBean;
import cn.com.broadlink.uiwidget.calendar.dialog.BLCalendarViewDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.adapter.HistoryRecordAdapter;
import cn.com.broadlink.unify.app.camera.adapter.data.RecordItemData;
import cn.com.broadlink.unify.app.camera.event.OnCoverCaptureEvent;
import cn.com.broadlink.unify.app.camera.event.OnPlayOverEvent;
import cn.com.broadlink.unify.app.camera.player.CameraVideoView;
import cn.com.broadlink.unify.app.camera.presenter.HistoryPlayPresenter;
import cn.com.broadlink.unify.app.camera.view.IHistoryPlayView;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the ARouter library can open the screen by path.
 */
@Route(path = "/camera/HistoryPlay")
public class CameraHistoryActivity extends BaseCameraActivity implements IHistoryPlayView {

    public static final String TAG = "CameraHistoryActivity";

    /**
     * Compared with EZStorageStatus.getStatus() in notifyStorageStatus; a status other than 0, 1
     * or 3 gets the unformatted-card message, so 2 and any unknown value are treated alike.
     */
    public static final int STATUS_NORMAL     = 0;
    public static final int STATUS_ERROR      = 1;
    public static final int STATUS_UN_FORMAT  = 2;
    public static final int STATUS_FORMATTING = 3;

    @Inject
    public HistoryPlayPresenter mPresenter;

    @BLViewInject(id = R.id.ptr_history)
    public PtrClassicRefreshLayout mPtrRefreshLayout;

    /**
     * Day whose records are queried; it starts as the current moment and is replaced by each date
     * picked in the calendar dialog.
     */
    public Date mQueryHistoryDate;

    public CameraVideoView        mVideoView;
    public RecyclerView           mRecyclerView;
    public HistoryRecordAdapter   mRecordAdapter;
    public BLProgressDialog       mProgressDialog;
    public ViewGroup              mPlayGroup;
    public View                   mErrorLayout;
    public ViewStub               mStubError;
    public View                   mEmptyLayout;
    public ViewStub               mStubEmpty;
    public EZDeviceInfo           mEZDeviceInfo;
    public EZCameraInfo           mCameraInfo;
    public BLEndpointInfo         mEndpointInfo;
    /**
     * Clips that drive playback; the presenter delivers it together with mDataList, which backs
     * the adapter rows.
     */
    public List<EZDeviceRecordFile> mRecordList = new ArrayList<>();
    /**
     * The adapter keeps this exact list instance, so notifyAdapterData clears and refills it
     * rather than assigning a new list.
     */
    public List<RecordItemData>     mDataList   = new ArrayList<>();

    /**
     * Index into mRecordList of the clip playing; it can move past the end, and then nothing is
     * started.
     */
    public int     mPlayIndex;
    /**
     * Player status saved in onPause; onResume resumes playback only when this equals 3.
     */
    public int     mPlayStatus;
    /**
     * Set only after initData has built the player, so lifecycle and back handling leave an
     * uninitialised video view alone.
     */
    public boolean mInitPlayer;
    public boolean mIsRefresh;

    /**
     * Timezone ID captured before offsetTimezone changes the default, so resetTimezone can put it
     * back.
     */
    public String mDefaultTimezone;

    @Override
    public int provideLayout() {
        return R.layout.activity_camera_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because mPresenter is null until then.
        AndroidInjection.inject(this);
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);

        // initView must run before initData, which calls into mVideoView.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the process-wide default timezone so the camera's zone does not outlive this
        // screen.
        resetTimezone();
        mPresenter.detachView();
        mVideoView.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(OnPlayOverEvent event) {
        if (!mRecordList.isEmpty()) {
            if (event.mRecordFile != null) {
                for (EZDeviceRecordFile file : mRecordList) {
                    if (file.getStartTime().getTimeInMillis() == event.mRecordFile.getStartTime().getTimeInMillis()
                            && file.getStopTime().getTimeInMillis() == event.mRecordFile.getStopTime()
                            .getTimeInMillis()) {
                        mPlayIndex = mRecordList.indexOf(file);
                        break;
                    }
                }
            }
            else {
                // No record given: move on to the next one
                mPlayIndex++;
            }
            // Guards the index after a forward step; the stream is stopped before the next one
            // starts, and the adapter highlights the new clip.
            if (mPlayIndex < mRecordList.size()) {
                mVideoView.stopPlay();
                mVideoView.startPlay(EZPlaybackStreamParam.createBy(mRecordList.get(mPlayIndex)));
                mRecordAdapter.notifyDataSetChanged(mRecordList.get(mPlayIndex));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInitPlayer) {
            // The status is read before pausing, because pausePlay would change what getPlayStatus
            // reports.
            mPlayStatus = mVideoView.getPlayStatus();
            mVideoView.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInitPlayer && mPlayStatus == 3) {
            mVideoView.resumePlay();
        }
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void dismissLoading() {
        mProgressDialog.dismiss();
    }

    @Override
    public void notifySearchResult(List<EZDeviceRecordFile> recordFiles, List<RecordItemData> dataList) {
        // Ends the pull-to-refresh animation if a refresh started this query.
        if (mIsRefresh) {
            mPtrRefreshLayout.refreshComplete();
        }
        if (recordFiles == null || dataList == null) {
            showEmptyStub(BLMultiResourceFactory.text(R.string.camera_video_day_no_history_content));
        }
        else {
            mPlayGroup.setVisibility(View.VISIBLE);
            // Rotation handling is enabled once results arrive, even when the list turns out
            // empty.
            mOrientationWatcher.enable();
            if (recordFiles.isEmpty()) {
                showEmptyStub(BLMultiResourceFactory.text(R.string.camera_video_day_no_history_content));
            }
            else {
                // mEmptyLayout stays null until the empty stub is first inflated.
                if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                mPlayGroup.setVisibility(View.VISIBLE);
                notifyAdapterData(recordFiles, dataList);
            }
        }
    }

    @Override
    public void notifyStorageStatus(EZStorageStatus storageStatus) {
        if (mIsRefresh) {
            mPtrRefreshLayout.refreshComplete();
        }
        if (storageStatus == null) {
            // Rotation is disabled while an error stub covers the screen.
            mOrientationWatcher.disable();
            showErrorStub(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
        }
        else {
            int status = storageStatus.getStatus();
            if (status == STATUS_NORMAL) {
                mPlayGroup.setVisibility(View.VISIBLE);
                mOrientationWatcher.enable();
            }
            else {
                mOrientationWatcher.disable();
                String message;
                if (status == STATUS_ERROR) {
                    message = BLMultiResourceFactory.text(R.string.camera_no_storage_card_content);
                }
                else if (status == STATUS_FORMATTING) {
                    message = BLMultiResourceFactory.text(R.string.camera_setting_storage_card_formatting);
                }
                else {
                    message = BLMultiResourceFactory.text(R.string.camera_setting_storage_card_unformatted);
                }
                showErrorStub(message);
            }
        }
    }

    @Override
    public void doOrientationChanged() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            showOther(true);
            fullScreen(false);
            mVideoView.smallScreen();
        }
        else {
            showOther(false);
            fullScreen(true);
            mVideoView.fullScreen();
        }
        resizeSurface(mVideoView);
    }

    @Override
    public void onBackPressed() {
        // An active recording is stopped before the screen closes.
        if (mInitPlayer && mVideoView.isRecording()) {
            mVideoView.stopRecordVideo();
        }
        super.onBackPressed();
    }

    public void onClickCalendar(View v) {
        Date today = new Date();
        // The dialog allows dates from 2019.1.1 up to today, with the current query date
        // preselected, all in yyyy.MM.dd form.
        new BLCalendarViewDialog.Builder()
                .setTile(BLMultiResourceFactory.text(R.string.date_select_title))
                .setYearMonthFormat(BLMultiResourceFactory.text(R.string.date_select_content))
                .setWeekDay(new String[]{
                        BLMultiResourceFactory.text(R.string.date_sunday),
                        BLMultiResourceFactory.text(R.string.date_monday),
                        BLMultiResourceFactory.text(R.string.date_tuesday),
                        BLMultiResourceFactory.text(R.string.date_wednesday),
                        BLMultiResourceFactory.text(R.string.date_thursday),
                        BLMultiResourceFactory.text(R.string.date_friday),
                        BLMultiResourceFactory.text(R.string.date_saturday)
                })
                .setSelectTime(BLDateUtils.getStringByFormat(mQueryHistoryDate, "yyyy.MM.dd"))
                .setStartEndDate(new String[]{"2019.1.1", BLDateUtils.getStringByFormat(today, "yyyy.MM.dd")})
                .setConfirmText(BLMultiResourceFactory.text(R.string.common_confirm))
                .setOnCalendarDataChooseListener(new BLCalendarViewDialog.OnCalendarDataChooseListener() {
                    @Override
                    public void onChoose(DateBean bean) {
                        // The Calendar uses the default timezone, which may be the camera's, and
                        // keeps the current time of day. Example: solar {2020, 3, 15} sets MONTH
                        // to 2, because Calendar months start at 0.
                        Calendar calender = Calendar.getInstance();
                        calender.set(Calendar.YEAR, bean.getSolar()[0]);
                        calender.set(Calendar.MONTH, bean.getSolar()[1]-1);
                        calender.set(Calendar.DAY_OF_MONTH, bean.getSolar()[2]);
                        mQueryHistoryDate = calender.getTime();
                        // Passes true as the first query does, while pull-to-refresh passes false.
                        mPresenter.queryHistoryVoid(true, mCameraInfo, mQueryHistoryDate);
                    }
                }).builder().showDialog(getSupportFragmentManager());
    }

    private void initData() {
        Intent intent = getIntent();
        Calendar calendar = Calendar.getInstance();
        // Read before offsetTimezone can replace the default.
        mDefaultTimezone = TimeZone.getDefault().getID();
        BLLogUtils.d(TAG, "系统时区 -> " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        offsetTimezone(calendar);
        mQueryHistoryDate = calendar.getTime();
        mCameraInfo = intent.getParcelableExtra("intent_key_camera_info");
        mEndpointInfo = intent.getParcelableExtra("intent_key_bl_device");
        mEZDeviceInfo = intent.getParcelableExtra("intent_key_ez_device");
        String veryCode = EndpointCameraSNHelper.parseVeryCode(mEndpointInfo);
        // All three extras are required; if any is missing, no player is built, mInitPlayer stays
        // false and no history is queried.
        if (mCameraInfo != null && mEndpointInfo != null && mEZDeviceInfo != null) {
            String deviceSerial = mCameraInfo.getDeviceSerial();
            int cameraNo = mCameraInfo.getCameraNo();
            BLLogUtils.d(TAG, "cameraInfo Info -> serial:" + deviceSerial + " , number:" + cameraNo);
            EZPlayer player = BLEZOpenSDKHelper.getOpenSDK().createPlayer(deviceSerial, cameraNo);
            // The verify code is applied only when one was parsed from the endpoint.
            if (!TextUtils.isEmpty(veryCode)) {
                player.setPlayVerifyCode(veryCode);
            }
            mVideoView.init(
                    this, player, mEZDeviceInfo, mCameraInfo, mEndpointInfo, mOrientationWatcher);
            resizeSurface(mVideoView);
            mInitPlayer = true;
            mPresenter.queryHistoryVoid(true, mCameraInfo, mQueryHistoryDate);
        }
    }

    private void initView() {
        mPlayGroup = findViewById(R.id.ll_history_play_group);
        mVideoView = findViewById(R.id.cvv_video_view);
        mRecyclerView = findViewById(R.id.rv_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mStubError = findViewById(R.id.stub_storage_error);
        mStubEmpty = findViewById(R.id.stub_no_history);
        mProgressDialog = BLProgressDialog.createDialog(
                this, BLMultiResourceFactory.text(R.string.common_loading));
        mPtrRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown,
                getResources().getColor(R.color.theme_normal),
                getResources().getDrawable(R.drawable.animated_progress_style_blue));
        mPtrRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates the pull check to the default rule, tested against the record list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mIsRefresh = true;
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Without camera info there is nothing to query, so the spinner is ended at once rather
        // than left running.
        if (mCameraInfo != null) {
            mPresenter.queryHistoryVoid(false, mCameraInfo, mQueryHistoryDate);
        }
        else {
            mPtrRefreshLayout.refreshComplete();
        }
    }

    private void showErrorStub(String msg) {
        // A ViewStub can be inflated only once, so the inflated layout is kept and reused on later
        // calls.
        if (mErrorLayout == null) {
            mErrorLayout = mStubError.inflate();
            mErrorLayout.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView titleTextView = mErrorLayout.findViewById(R.id.tv_history_title);
            titleTextView.setText(BLMultiResourceFactory.text(R.string.camera_video_history));
        }
        mPlayGroup.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        TextView tvTip = mErrorLayout.findViewById(R.id.tv_error_tip);
        tvTip.setText(msg);
    }

    /**
     * Besides showing the message, this stops any playing stream and hides the player group.
     */
    private void showEmptyStub(String msg) {
        if (mEmptyLayout == null) {
            mEmptyLayout = mStubEmpty.inflate();
            mEmptyLayout.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView titleTextView = mEmptyLayout.findViewById(R.id.tv_history_title);
            titleTextView.setText(BLMultiResourceFactory.text(R.string.camera_video_history));
        }
        TextView tvTip = mEmptyLayout.findViewById(R.id.tv_error_tip);
        tvTip.setText(msg);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mVideoView.stopPlay();
        mPlayGroup.setVisibility(View.GONE);
    }

    /**
     * Callers pass a non-empty recordFiles, since the get(0) below would fail on an empty list.
     * After refilling the shared lists, playback restarts from the first clip.
     */
    private void notifyAdapterData(List<EZDeviceRecordFile> recordFiles, List<RecordItemData> dataList) {
        mRecordList.clear();
        mRecordList.addAll(recordFiles);
        mDataList.clear();
        mDataList.addAll(dataList);
        if (mRecordAdapter == null) {
            mRecordAdapter = new HistoryRecordAdapter(mDataList);
            mRecyclerView.setAdapter(mRecordAdapter);
        }
        else {
            mRecordAdapter.notifyDataSetChanged();
            // On reloads the list scrolls back to the top so the clip about to play is visible.
            mRecyclerView.scrollToPosition(0);
        }
        mPlayIndex = 0;
        // A synthetic event carrying the first record reuses onEventReceive to start it and
        // highlight its row.
        OnPlayOverEvent event = new OnPlayOverEvent();
        event.mRecordFile = mRecordList.get(mPlayIndex);
        onEventReceive(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(OnCoverCaptureEvent event) {
        if (!isFinishing()) {
            mRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the refresh layout holding the list is toggled; the player group is left alone.
     */
    private void showOther(boolean isShow) {
        mPtrRefreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * mDefaultTimezone is null only if initData never ran, and then there is nothing to restore.
     */
    private void resetTimezone() {
        if (mDefaultTimezone != null) {
            TimeZone.setDefault(TimeZone.getTimeZone(mDefaultTimezone));
        }
    }

    // Switches the process default timezone to the camera's stored timezone, if any
    private void offsetTimezone(Calendar calendar) {
        // A blank or missing preference leaves both the default and the calendar untouched; an
        // unrecognised ID yields GMT from TimeZone.getTimeZone.
        String timezone = BLPreferencesUtils.getString(
                BLAppUtils.getApp(), "preference_key_timezone");
        if (!TextUtils.isEmpty(timezone)) {
            BLLogUtils.d(TAG, "camera timezone -> " + timezone);
            TimeZone timeZone = TimeZone.getTimeZone(timezone);
            TimeZone.setDefault(timeZone);
            calendar.setTimeZone(timeZone);
        }
    }
}
