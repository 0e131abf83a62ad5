/*
 * Shows the progress of adding a camera to the account. onCreate creates and attaches a
 * CameraConfigPresenter and hands it the launching intent through startConfig. The presenter then
 * reports back through onConfigProgress, onConfigStep, onConfigError and configSuccess, and each
 * of these posts its view changes to the main thread. Steps are drawn either as three rows (Wi-Fi,
 * register, bind) or, when the presenter reports onlyAddDeviceToAccount, as a single add-account
 * row. Error and success both end in toConfigResultPage, which forwards the same intent to
 * ConfigDeviceResultActivity and finishes. The cancel button and back both open one give-up
 * dialog.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.progress.BLDialProgressView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.utils.CheckTimezoneHelper;
import cn.com.broadlink.unify.app.product.presenter.CameraConfigPresenter;
import cn.com.broadlink.unify.app.product.view.ICameraConfigMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import static cn.com.broadlink.unify.app.product.presenter.CameraConfigPresenter.STEP_BOUND_ACCOUNT;
import static cn.com.broadlink.unify.app.product.presenter.CameraConfigPresenter.STEP_BOUND_ACCOUNT_END;
import static cn.com.broadlink.unify.app.product.presenter.CameraConfigPresenter.STEP_LINK_WIFI;
import static cn.com.broadlink.unify.app.product.presenter.CameraConfigPresenter.STEP_REGISTER_DEVICE;

/**
 * 跳转到配网进度页面
 */
public class CameraConfigActivity extends TitleActivity implements ICameraConfigMvpView {

    public static final String TAG = CameraConfigActivity.class.getSimpleName();

    @BLViewInject(id = R.id.dpv_update_progress)
    public BLDialProgressView mViewConfigProgress;
    @BLViewInject(id = R.id.tv_step_1, textKey = R.string.add_device_link_account_content1_ing)
    public TextView mTVStep1;
    @BLViewInject(id = R.id.iv_step1)
    public ImageView mIVStep1;
    @BLViewInject(id = R.id.pb_step1)
    public ProgressBar mPBStep1;
    @BLViewInject(id = R.id.tv_step_2, textKey = R.string.add_device_link_account_content2_ing)
    public TextView mTVStep2;
    @BLViewInject(id = R.id.iv_step2)
    public ImageView mIVStep2;
    @BLViewInject(id = R.id.pb_step2)
    public ProgressBar mPBStep2;
    @BLViewInject(id = R.id.tv_step_3, textKey = R.string.add_device_link_account_content3_ing)
    public TextView mTVStep3;
    @BLViewInject(id = R.id.iv_step3)
    public ImageView mIVStep3;
    @BLViewInject(id = R.id.pb_step3)
    public ProgressBar mPBStep3;
    /**
     * This row starts with the same text key as step 3. It is the only row shown in the
     * account-only mode of onConfigStep.
     */
    @BLViewInject(id = R.id.tv_add_account, textKey = R.string.add_device_link_account_content3_ing)
    public TextView mTVAddAccount;
    @BLViewInject(id = R.id.iv_add_account)
    public ImageView mIVAddAccount;
    @BLViewInject(id = R.id.pb_add_account)
    public ProgressBar mPBAddAccount;

    /**
     * Owned by this activity: it is created and attached in onCreate and detached in onDestroy.
     */
    public CameraConfigPresenter mCameraConfigPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_device_title);
        setContentView(R.layout.activity_camera_config);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        // The presenter is attached and the cancel button is wired before startConfig runs, so
        // callbacks and cancel both work from the first step.
        mCameraConfigPresenter = new CameraConfigPresenter();
        mCameraConfigPresenter.attachView(this);
        setListener();
        mCameraConfigPresenter.startConfig(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mCameraConfigPresenter.detachView();
    }

    /**
     * Runs addConfigDevice on the RxJava io scheduler so the calling thread is not blocked.
     * Nothing waits for it to complete or reads a result.
     */
    private void markTimezoneCheck(String deviceId) {
        Completable.fromAction(() -> CheckTimezoneHelper.getInstance().addConfigDevice(deviceId))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 点击返回弹出提示框
     */
    @Override
    public void back() {
        // Back is routed to the same give-up confirmation as the cancel button instead of leaving
        // the page directly.
        showCancelDialog();
    }

    @Override
    public void onConfigProgress(int value) {
        // View changes must run on the main thread, so the dial update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewConfigProgress.setProgress(value);
            }
        });
    }

    @Override
    public void onConfigStep(int step) {
        // In account-only mode every call hides all three step rows. Only the two account steps
        // change the add-account row, and any other step leaves it as it was.
        if (mCameraConfigPresenter.onlyAddDeviceToAccount()) {
            runOnUiThread(() -> {
                mTVStep1.setVisibility(View.GONE);
                mIVStep1.setVisibility(View.GONE);
                mPBStep1.setVisibility(View.GONE);
                mTVStep2.setVisibility(View.GONE);
                mIVStep2.setVisibility(View.GONE);
                mPBStep2.setVisibility(View.GONE);
                mTVStep3.setVisibility(View.GONE);
                mIVStep3.setVisibility(View.GONE);
                mPBStep3.setVisibility(View.GONE);
                switch (step) {
                    case STEP_BOUND_ACCOUNT:
                        mTVAddAccount.setVisibility(View.VISIBLE);
                        mIVAddAccount.setVisibility(View.GONE);
                        mPBAddAccount.setVisibility(View.VISIBLE);
                        mTVAddAccount.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content3_ing));
                        break;
                    // Swaps the spinner for the done icon and the in-progress text for the
                    // finished text.
                    case STEP_BOUND_ACCOUNT_END:
                        mPBAddAccount.setVisibility(View.GONE);
                        mIVAddAccount.setVisibility(View.VISIBLE);
                        mTVAddAccount.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content3));
                        mTVAddAccount.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
            });
        } else {
            runOnUiThread(() -> {
                // Each step marks the previous row done and shows the next one with a spinner, and
                // hides every later row. Rows rely on steps arriving in order, because the last two
                // steps do not reset earlier rows.
                switch (step) {
                    // The first step also hides rows 2 and 3, so a sequence that starts again
                    // begins from a single row.
                    case STEP_LINK_WIFI:
                        mTVStep1.setVisibility(View.VISIBLE);
                        mIVStep1.setVisibility(View.GONE);
                        mPBStep1.setVisibility(View.VISIBLE);
                        mTVStep1.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content1_ing));
                        mTVStep2.setVisibility(View.GONE);
                        mIVStep2.setVisibility(View.GONE);
                        mPBStep2.setVisibility(View.GONE);
                        mTVStep3.setVisibility(View.GONE);
                        mIVStep3.setVisibility(View.GONE);
                        mPBStep3.setVisibility(View.GONE);
                        break;
                    case STEP_REGISTER_DEVICE:
                        mPBStep1.setVisibility(View.GONE);
                        mIVStep1.setVisibility(View.VISIBLE);
                        mTVStep1.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content1));
                        mTVStep2.setVisibility(View.VISIBLE);
                        mIVStep2.setVisibility(View.GONE);
                        mPBStep2.setVisibility(View.VISIBLE);
                        mTVStep2.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content2_ing));
                        mTVStep3.setVisibility(View.GONE);
                        mIVStep3.setVisibility(View.GONE);
                        mPBStep3.setVisibility(View.GONE);
                        break;
                    case STEP_BOUND_ACCOUNT:
                        mPBStep2.setVisibility(View.GONE);
                        mIVStep2.setVisibility(View.VISIBLE);
                        mTVStep2.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content2));
                        mTVStep3.setVisibility(View.VISIBLE);
                        mIVStep3.setVisibility(View.GONE);
                        mPBStep3.setVisibility(View.VISIBLE);
                        mTVStep3.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content3_ing));
                        break;
                    // Row 3 was made visible by STEP_BOUND_ACCOUNT, so only its spinner, icon and
                    // text change here.
                    case STEP_BOUND_ACCOUNT_END:
                        mPBStep3.setVisibility(View.GONE);
                        mIVStep3.setVisibility(View.VISIBLE);
                        mTVStep3.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content3));
                        break;
                    default:
                }
            });
        }
    }

    @Override
    public void onConfigError(int step) {
        runOnUiThread(() -> {
            // Only the text of the failing row changes. Both account steps map to row 3, and an
            // unknown step changes no text but still leads to the result page.
            switch (step) {
                case STEP_LINK_WIFI:
                    mTVStep1.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content1_failed));
                    break;
                case STEP_REGISTER_DEVICE:
                    mTVStep2.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content2_failed));
                    break;
                case STEP_BOUND_ACCOUNT:
                case STEP_BOUND_ACCOUNT_END:
                    mTVStep3.setText(BLMultiResourceFactory.text(R.string.add_device_link_account_content3_failed));
                    break;
                default:
            }
            // Failure passes a null device id and the failing step, so the result page knows where
            // configuration stopped.
            toConfigResultPage(false, null, step);
        });
    }

    /**
     * 实现 @link {ICameraConfigMvpView} 接口，配网成功回调
     * @param endpointId 设备的 endpointId
     */
    @Override
    public void configSuccess(String endpointId) {
        // Logs the endpoint id at error level.
        BLLogUtils.e(TAG, "配网成功 configSuccess -> " + endpointId);
        // Runs in the background and is not awaited before the result page is scheduled.
        markTimezoneCheck(endpointId);
        // Success always reports STEP_BOUND_ACCOUNT_END as its step.
        runOnUiThread(() -> toConfigResultPage(true, endpointId, STEP_BOUND_ACCOUNT_END));
    }

    /**
     * 点击取消按钮回调
     */
    private void setListener() {
        // Left title button labelled cancel, using the hint text colour. It opens the same dialog
        // as back.
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });
    }

    /*
    * 弹窗提示是否确定放弃添加设备
    * */
    private void showCancelDialog() {
        // The confirm slot carries the cancel label and has no listener. The cancel slot carries
        // the confirm label, and its listener routes to /common/home through ARouter.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.add_device_give_up_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Navigates by route path and does not call finish on this
                                // activity itself.
                                ARouter.getInstance().build("/common/home").navigation();
                            }
                        }).show();
    }

    /**
     * Reuses the launching intent, so every extra it already holds reaches the result page along
     * with the three result extras.
     */
    private void toConfigResultPage(boolean isSuccess, String deviceId, int step) {
        // A Handler built with no arguments uses the calling thread's looper. Both callers run
        // inside runOnUiThread, so the redirect is posted on the main thread. The 1000 ms delay
        // leaves the last row state on screen before the page changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getIntent returns this activity's own intent, which is retargeted in place by
                // setClass rather than copied.
                Intent intent = getIntent();
                intent.setClass(CameraConfigActivity.this, ConfigDeviceResultActivity.class);
                intent.putExtra("INTENT_CONFIG_RESULT", isSuccess);
                intent.putExtra("INTENT_BL_ENDPOINT_ID", deviceId);
                intent.putExtra("INTENT_CONFIG_STEP", step);
                startActivity(intent);
                // Finishing removes the progress page, so backing out of the result page does not
                // return here.
                finish();
            }
        }, 1000);
    }
}
