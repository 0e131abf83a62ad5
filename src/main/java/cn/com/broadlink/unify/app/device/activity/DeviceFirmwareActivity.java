/*
 * Shows a camera's firmware version and drives its upgrade, as the view side of
 * FirmwareUpdatePresenter. onCreate reads the endpoint and EZDeviceInfo from the intent and asks
 * the presenter to check the version. The presenter answers through the IDeviceFirmwareView
 * callbacks, which switch among four layouts: the check layout, version info, the upgrade progress
 * dial, and the result panel. onShowFWInfo stores the newest version in mNewestVersion so that
 * onUpgradeSuccess can show it later. While the progress layout is visible, back() shows an alert
 * instead of leaving, and the Done button's label decides whether it closes the screen or retries
 * the upgrade.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.progress.BLDialProgressView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.FirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmwareView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

public class DeviceFirmwareActivity extends TitleActivity implements
        IDeviceFirmwareView {

    @BLViewInject(id = R.id.tv_check_device_update, textKey = R.string.firmware_upgrade_check)
    public TextView           mTvCheckDeviceUpdate;
    @BLViewInject(id = R.id.rl_newest)
    public RelativeLayout     mRLNewest;
    @BLViewInject(id = R.id.tv_newest_update, textKey = R.string.firmware_upgrade_button)
    public TextView           mTVUpdateDisable;
    @BLViewInject(id = R.id.cl_group_need_update)
    public ConstraintLayout   mCLUpdate;
    @BLViewInject(id = R.id.iv_icon)
    public ImageView          mIVIcon;
    @BLViewInject(id = R.id.tv_hint)
    public TextView           mTVHint;
    @BLViewInject(id = R.id.tv_newest_version)
    public TextView           mTVNewestVersion;
    @BLViewInject(id = R.id.tv_version_old, textKey = R.string.firmware_upgrade_button)
    public TextView           mTvOldVersion;
    @BLViewInject(id = R.id.tv_version_new, textKey = R.string.firmware_upgrade_button)
    public TextView           mTvNewVersion;
    @BLViewInject(id = R.id.tv_update_desc, textKey = R.string.firmware_upgrade_button)
    public TextView           mTvUpdateDesc;
    @BLViewInject(id = R.id.tv_update_enable, textKey = R.string.firmware_upgrade_button)
    public TextView           mTVUpdate;

    @BLViewInject(id = R.id.ll_device_firmware_update)
    public LinearLayout       mFirmwareUpdateLayout;
    @BLViewInject(id = R.id.ll_device_firmware_version)
    public LinearLayout       mFirmwareVersionLayout;
    @BLViewInject(id = R.id.dpv_update_progress)
    public BLDialProgressView mFwUpdateProgress;
    @BLViewInject(id = R.id.tv_fw_updating, textKey = R.string.firmware_upgrading_title)
    public TextView           mTvFwUpdate;
    @BLViewInject(id = R.id.tv_fw_updating_hint, textKey = R.string.firmware_upgrading_tip)
    public TextView           mTvFwUpdateHint;

    @BLViewInject(id = R.id.rl_device_firmware_version_update_result)
    public RelativeLayout     mUpgradeResultLayout;
    @BLViewInject(id = R.id.iv_fw_version)
    public ImageView          mIvResult;
    @BLViewInject(id = R.id.tv_fw_new_version, textKey = R.string.firmware_upgrade_success)
    public TextView           mTvResultStatus;
    @BLViewInject(id = R.id.tv_fw_curt_version)
    public TextView           mTvSuccessVersion;
    @BLViewInject(id = R.id.btn_done)
    public Button             mBtnDone;
    @BLViewInject(id = R.id.rl_check_verion)
    public RelativeLayout       mCheckVersionLayout;

    /**
     * Newest version from the last onShowFWInfo, reused as the installed version shown after a
     * successful upgrade.
     */
    public String mNewestVersion;
    public EZDeviceInfo     mEZDeviceInfo;
    public BLProgressDialog mLoadingDialog;
    public FirmwareUpdatePresenter mFirmwareUpdatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mFirmwareUpdatePresenter through the generated members injector, so it must run
        // before attachView and the version check below use the presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_device_firmware);
        setTitle(BLMultiResourceFactory.text(R.string.property_firmware_upgrade));
        setBackBlackVisible();

        mFirmwareUpdatePresenter.attachView(this);

        // Created before the version check so that isShowLoading has a dialog to show if the
        // presenter asks for one.
        mLoadingDialog = BLProgressDialog.createDialog(DeviceFirmwareActivity.this);

        // The keys must match the extras the caller put in; a missing extra gives null, and both
        // values go to the presenter unchanged.
        BLEndpointInfo endpointInfo =getIntent().getParcelableExtra("INTENT_DEVICE");
        mEZDeviceInfo = getIntent().getParcelableExtra("intent_key_ez_device");

        mFirmwareUpdatePresenter.checkDeviceFwVersion(endpointInfo, mEZDeviceInfo);

        addListener();
    }

    private void addListener() {
        mTVUpdate.setOnClickListener(v -> mFirmwareUpdatePresenter.upgradeFirmware(mEZDeviceInfo));
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the button's current label: onUpgradeSuccess sets the
                // success label, which closes the screen, while the failure label set in
                // onUpgradeFailure makes the click hide the result and start the upgrade again.
                if (mBtnDone.getText().equals(BLMultiResourceFactory.text(R.string.firmware_upgrade_success_button))) {
                    finish();
                } else {
                    mUpgradeResultLayout.setVisibility(View.GONE);
                    mFirmwareUpdateLayout.setVisibility(View.VISIBLE);
                    mFirmwareUpdatePresenter.upgradeFirmware(mEZDeviceInfo);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view so that presenter callbacks stop reaching this destroyed activity.
        mFirmwareUpdatePresenter.detachView();
    }

    @Override
    public void onDeviceOffline() {
        // The dialog's confirm calls back(); the progress layout is not shown at that point, so
        // back() leaves the screen.
        mCheckVersionLayout.setVisibility(View.GONE);
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.device_offline_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        back();
                    }
                }).show();
    }


    @Override
    public void onShowFWInfo(EZDeviceVersion result) {
        mCheckVersionLayout.setVisibility(View.GONE);
        mFirmwareVersionLayout.setVisibility(View.VISIBLE);

        String currentVersion = result.getCurrentVersion();
        mNewestVersion = result.getNewestVersion();
        // A nonzero needUpgrade means a newer version exists, and isUpgrade equal to 1 means an
        // upgrade is already running; for example, 1 and 1 show the update group and start polling
        // the status.
        int needUpgrade = result.getIsNeedUpgrade();
        int isUpgrade = result.getIsUpgrading();

        // The icon and the hint use the same needUpgrade test as the branch below, so they always
        // agree with the layout that is shown.
        mIVIcon.setImageResource(needUpgrade!=0?
                R.mipmap.pic_update:R.mipmap.pic_success);
        mTVHint.setText(needUpgrade!=0?
                BLMultiResourceFactory.text(R.string.firmware_upgrade_result_new_version):
                BLMultiResourceFactory.text(R.string.firmware_upgrade_result_no_new_version));

        if (needUpgrade!=0){
            mRLNewest.setVisibility(View.GONE);
            mCLUpdate.setVisibility(View.VISIBLE);
            mTvNewVersion.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_result_new_version)
                    .concat(mNewestVersion));
            mTvOldVersion.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_current_version)
                    .concat(currentVersion));
            mTvUpdateDesc.setText(result.getUpgradeDesc());

            if(isUpgrade==1){
                // Resumes progress reporting through onUpgrading. It is reached only when an
                // upgrade is also flagged as needed.
                mFirmwareUpdatePresenter.queryUpgradeStatus(mEZDeviceInfo);//设备在升级流程中
            }
        }
        else {
            mCLUpdate.setVisibility(View.GONE);
            mRLNewest.setVisibility(View.VISIBLE);
            mTVNewestVersion.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_current_version)
                    .concat(currentVersion));
        }
    }

    @Override
    public void onUpgradeSuccess() {
        // Runs the view changes on the main thread, as Android requires, whichever thread
        // delivered the callback; the same applies in onUpgrading and onUpgradeFailure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFirmwareUpdateLayout.setVisibility(View.GONE);
                mUpgradeResultLayout.setVisibility(View.VISIBLE);

                mIvResult.setImageResource(R.mipmap.icon_update_success);
                mTvResultStatus.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_success));
                mTvSuccessVersion.setVisibility(View.VISIBLE);
                mTvSuccessVersion.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_current_version)
                        .concat(mNewestVersion));
                // This label is the one the Done click handler compares against in order to finish
                // the screen.
                mBtnDone.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_success_button));
            }
        });
    }

    @Override
    public void onUpgrading(EZDeviceUpgradeStatus upgradeStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first progress report swaps the version info for the progress dial, and a
                // visible dial makes back() show the updating alert.
                if (mFirmwareVersionLayout.getVisibility() == View.VISIBLE) {
                    mFirmwareVersionLayout.setVisibility(View.GONE);
                }
                mFirmwareUpdateLayout.setVisibility(View.VISIBLE);

                int progress = upgradeStatus.getUpgradeProgress();
                // The reported progress value goes to the dial unchanged.
                mFwUpdateProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void onUpgradeFailure() {
        // 升级失败
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFirmwareUpdateLayout.setVisibility(View.GONE);
                mUpgradeResultLayout.setVisibility(View.VISIBLE);

                mIvResult.setImageResource(R.mipmap.icon_update_fail);
                mTvSuccessVersion.setVisibility(View.GONE);
                mTvResultStatus.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_fail));
                // With this label, pressing Done starts a retry instead of finishing the screen.
                mBtnDone.setText(BLMultiResourceFactory.text(R.string.firmware_upgrade_fail_button));

                BLToastUtils.show(BLMultiResourceFactory.text(R.string.firmware_upgrade_fail));
            }
        });
    }

    @Override
    public void isShowLoading(boolean show) {
        if(show){
            mLoadingDialog.show();
        }else {
            mLoadingDialog.dismiss();
        }
    }
    /**
     * The confirm button has no listener, so the alert only informs the user and the upgrade
     * screen stays open.
     */
    private void exitUpdateFwAlert() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.firmware_updating))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), null).show();
    }

    @Override
    public void back() {
        // Leaving is blocked only while the progress layout is visible, which covers the time
        // between the first onUpgrading and a success or failure result.
        if (mFirmwareUpdateLayout.getVisibility() == View.VISIBLE) {
            exitUpdateFwAlert();
        } else {
            super.back();
        }
    }
}
