/*
 * Loads a camera's indicator, sound and storage states when the screen is created, and its time
 * zone on every resume. Changes are sent through CameraSettingPresenter, which reports back
 * through the ICameraSettingView methods at the bottom. The device and the channel arrive as
 * parcelable extras, and every call is keyed by the channel's serial, plus the channel number
 * where the call takes one. mStorageStatus, filled by notifyStorageStatus, supplies the card index
 * both for formatting and for the polling that follows a format. The user flips a switch before
 * the presenter answers, so the fail callbacks turn it back.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.presenter.CameraSettingPresenter;
import cn.com.broadlink.unify.app.camera.view.ICameraSettingView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import dagger.android.AndroidInjection;

/**
 * Settings of one camera channel: picture flip, status light, voice prompt, storage card state and
 * format, and its time zone. The open API calls take the account's camera access token first and
 * the serial second; the storage card goes through the SDK.
 */
public class CameraSettingActivity extends TitleActivity implements ICameraSettingView {

    /**
     * Mirror command of the open API that turns the picture upside down.
     */
    public static final int FLIP_COMMAND = 2;

    /**
     * AndroidInjection.inject in onCreate fills this field; nothing may use it before that call.
     */
    public CameraSettingPresenter mPresenter;
    public EZDeviceInfo           mEZDeviceInfo;
    public EZCameraInfo           mCameraInfo;
    /**
     * This is null until the first storage answer, and null again when no card answered. The
     * format confirm and onFormatOperationResult both read it.
     */
    public EZStorageStatus        mStorageStatus;
    public BLProgressDialog       mProgressDialog;

    @BLViewInject(id = R.id.siv_flip, textKey = R.string.camera_setting_flip_pic)
    public BLSingleItemView mSivFlip;
    @BLViewInject(id = R.id.sw_light, textKey = R.string.camera_setting_status_light)
    public Switch           mSwLight;
    @BLViewInject(id = R.id.sw_voice, textKey = R.string.camera_setting_voice_prompt)
    public Switch           mSwVoice;
    @BLViewInject(id = R.id.siv_storage, textKey = R.string.camera_setting_storage_card)
    public BLSingleItemView mSivStorage;
    @BLViewInject(id = R.id.siv_format, textKey = R.string.camera_setting_storage_card_erase)
    public BLSingleItemView mSivFormat;
    @BLViewInject(id = R.id.siv_timezone, textKey = R.string.camera_setting_timezone)
    public BLSingleItemView mSivTimezone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the presenter is used below, which is the first read of
        // mPresenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_camera_setting);
        setTitle(R.string.camera_setting);
        setBackBlackVisible();
        mProgressDialog = BLProgressDialog.createDialog(this);
        // Both extras must be present, because mCameraInfo is dereferenced right below and in
        // every listener.
        mEZDeviceInfo = getIntent().getParcelableExtra("intent_key_ez_device");
        mCameraInfo = getIntent().getParcelableExtra("intent_key_camera_info");
        // The storage row only shows a state and opens nothing, so its arrow is hidden.
        mSivStorage.setRightArrowVisibility(false);
        setListener();

        // The view is attached before the queries so that their answers have a view to reach;
        // onDestroy detaches it.
        mPresenter.attachView(this);
        mPresenter.queryIndicatorStatus(accessToken(), mCameraInfo.getDeviceSerial());
        mPresenter.querySoundStatus(accessToken(), mCameraInfo.getDeviceSerial());
        // The storage query goes through the SDK, so it takes the serial and the channel number
        // but no token.
        mPresenter.queryStorageStatus(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
    }

    /**
     * Also after the time zone screen, so a new zone shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.queryTimezone(accessToken(), mCameraInfo.getDeviceSerial());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private String accessToken() {
        return CameraAccessToken.getInstance().getAccessToken();
    }

    private void setListener() {
        mSivFlip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Every click sends the same FLIP_COMMAND; no flip state is kept or shown here.
                mPresenter.cameraFlip(accessToken(), mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), FLIP_COMMAND);
            }
        });
        // A click has already toggled the switch: its new state is what is asked for.
        mSwLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a switch that was off reads as checked after the click, so it sends
                // 1. onSetLightFail turns it back if the call fails.
                mPresenter.setIndicatorStatus(accessToken(), mCameraInfo.getDeviceSerial(), mSwLight.isChecked() ? 1 : 0,
                        mCameraInfo.getCameraNo());
            }
        });
        mSwVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the light switch: 1 for on, 0 for off, turned back by
                // onSetVoiceFail.
                mPresenter.setSoundStatus(accessToken(), mCameraInfo.getDeviceSerial(), mSwVoice.isChecked() ? 1 : 0);
            }
        });
        mSivFormat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(CameraSettingActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_erase_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), null)
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                // mStorageStatus is the last answer the row showed, and its index
                                // names the card to format.
                                mPresenter.formatStorage(mCameraInfo.getDeviceSerial(), mStorageStatus.getIndex());
                            }
                        })
                        .show();
            }
        });
        mSivTimezone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(CameraSettingActivity.this, TimezoneSelectActivity.class);
                // The device is passed on under the same key this screen read it with.
                intent.putExtra("intent_key_ez_device", mEZDeviceInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void isShowLoading(boolean show) {
        // One dialog is shared by every presenter call, so a hide from one call also hides it for
        // another call still running.
        if (show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Null means no card answered. A card being formatted cannot be formatted again.
     */
    @Override
    public void notifyStorageStatus(EZStorageStatus storageStatus) {
        mStorageStatus = storageStatus;
        // A null status hides the format row, since there is nothing to format.
        if (storageStatus == null) {
            mSivStorage.setValue(BLMultiResourceFactory.text(R.string.camera_no_storage_card_content));
            mSivFormat.setVisibility(View.GONE);
            return;
        }
        int textKey;
        switch (storageStatus.getStatus()) {
            case 0:
                textKey = R.string.camera_setting_storage_card_normal;
                break;
            case 2:
                textKey = R.string.camera_setting_storage_card_unformatted;
                break;
            case 3:
                textKey = R.string.camera_setting_storage_card_formatting;
                break;
            // Any code not listed above shows as a card error.
            default:
                textKey = R.string.camera_setting_storage_card_error;
                break;
        }
        mSivStorage.setValue(BLMultiResourceFactory.text(textKey));
        // For example, status 2 shows the unformatted text and keeps formatting on offer, while
        // status 3 hides it.
        mSivFormat.setVisibility(storageStatus.getStatus() == 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Formatting runs on in the camera; its state is then polled until it ends.
     */
    @Override
    public void onFormatOperationResult(boolean success) {
        if (success) {
            // The row switches to the formatting text at once instead of waiting for the next
            // storage answer.
            mSivStorage.setValue(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_formatting));
            mSivFormat.setVisibility(View.GONE);
            // Polling uses the same card index that was just formatted.
            mPresenter.timerQueryStorageStatus(mCameraInfo.getDeviceSerial(), mStorageStatus.getIndex());
        } else {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_storage_card_erase_fail));
        }
    }

    /**
     * The presenter passes true for a query's answer, false for a set's; the second value is the
     * state. The switch shows once the camera has answered.
     */
    @Override
    public void notifyVoiceStatus(boolean isQuery, boolean isOn) {
        // A query answer and a set answer are treated alike: isQuery does not change what is
        // shown.
        mSwVoice.setVisibility(View.VISIBLE);
        mSwVoice.setChecked(isOn);
    }

    @Override
    public void notifyLightStatus(boolean isQuery, boolean isOn) {
        mSwLight.setVisibility(View.VISIBLE);
        mSwLight.setChecked(isOn);
    }

    @Override
    public void onSetLightFail() {
        // The click already toggled the switch, so inverting it restores the state from before the
        // click.
        mSwLight.setChecked(!mSwLight.isChecked());
    }

    @Override
    public void onSetVoiceFail() {
        mSwVoice.setChecked(!mSwVoice.isChecked());
    }

    @Override
    public void notifyTimezone(String timezone) {
        mSivTimezone.setValue(timezone);
    }
}
