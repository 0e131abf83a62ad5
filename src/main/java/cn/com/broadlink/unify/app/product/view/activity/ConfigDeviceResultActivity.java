/*
 * Result screen shown after a camera device configuration attempt; on success it registers the
 * device and moves on to room selection. onCreate reads the success flag from the launching intent
 * and wires the title button and click handlers according to it. It then hands the same intent to
 * VTProductListPresenter, which is attached to this view, so the callbacks below can switch the
 * screen between success, failure and retryable failure. The Next button asks the presenter to
 * apply device info, and the outcome comes back through vtApplySuccess or vtApplyFailed. The
 * launching intent carries every input: endpoint id, Wi-Fi info, serial number and verification
 * code.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.VTProductListPresenter;
import cn.com.broadlink.unify.app.product.view.IVTProductListMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

public class ConfigDeviceResultActivity extends TitleActivity implements IVTProductListMvpView {

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_next)
    public Button mBtnNext;
    @BLViewInject(id = R.id.btn_retry, textKey = R.string.common_retry)
    public Button mBtnRetry;

    @BLViewInject(id = R.id.text_tip)
    public TextView mTextTip;

    @BLViewInject(id = R.id.text_tip_second, textKey = R.string.add_device_fail_result_content)
    public TextView mTextTipSecond;

    @BLViewInject(id = R.id.text_tip_3, textKey = R.string.add_device_fail_result_content2)
    public TextView mTextTip3;

    public VTProductListPresenter mVTProductListPresenter;

    /**
     * Set once from the INTENT_CONFIG_RESULT extra and false when that extra is absent; it decides
     * both the left title button and the back-key behaviour.
     */
    public boolean mIsAddSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device_add_result);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        mVTProductListPresenter = new VTProductListPresenter();
        mVTProductListPresenter.attachView(this);
        // Must run before setListener, which branches on mIsAddSuccess; reversed, a successful
        // result would get the failure-style close button.
        initData();
        setListener();
        // Called last, so any view callback the presenter triggers finds its buttons already
        // wired.
        mVTProductListPresenter.initView(getIntent());
    }

    private void initData() {
        mIsAddSuccess = getIntent().getBooleanExtra("INTENT_CONFIG_RESULT", false);
    }

    private void setListener()
    {

        // On success, leaving asks for confirmation because the device is not yet registered; on
        // failure, the close icon goes straight home without a dialog.
        if (mIsAddSuccess) {
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_cancel), getResources().getColor(R.color.text_hint),
                    new OnSingleClickListener() {

                        @Override
                        public void doOnClick(View view)
                        {
                            showCancelDialog();
                        }
                    });
        } else {
            addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_blackclose), new OnSingleClickListener() {

                @Override
                public void doOnClick(View view)
                {
                    toHomePageActivity();
                }
            });
        }


        mBtnRetry.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view)
            {
                // Reuses the launching intent with all its extras and only retargets it, so the
                // configuration screen starts again with the same inputs.
                Intent intent = getIntent();
                intent.setClass(ConfigDeviceResultActivity.this, CameraConfigActivity.class);
                startActivity(intent);
                back();
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view)
            {
                String deviceId = getIntent().getStringExtra("INTENT_BL_ENDPOINT_ID");
                // The endpoint id is null if the extra was never set; the second argument is a
                // fixed constant passed as is.
                mVTProductListPresenter.appVTDeviceInfo(deviceId, "0000000000000000000000008ca60000");
            }
        });
    }

    /**
     * The confirm slot carries the Cancel label and no listener; only the cancel slot, labelled
     * Confirm, navigates home.
     */
    private void showCancelDialog()
    {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.add_device_give_up_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                toHomePageActivity();
                            }
                        }).show();
    }

    private void toHomePageActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }

    /**
     * Mirrors the left title button; super is not called, so the back key never simply pops this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsAddSuccess) {
            showCancelDialog();
        } else {
            toHomePageActivity();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mVTProductListPresenter.detachView();
    }

    /**
     * Unlike showFailedCanRetryView, this leaves the retry button and third tip untouched.
     */
    @Override
    public void showFailedView()
    {
        mTextTip.setText(BLMultiResourceFactory.text(R.string.add_device_fail_result_title));
        mBtnNext.setVisibility(View.GONE);
        mTextTipSecond.setVisibility(View.VISIBLE);
        mTextTipSecond.setText(BLMultiResourceFactory.text(R.string.add_device_fail_result_content));
    }

    @Override
    public void showSuccessView()
    {
        // A null extra means no network was passed in, so a message without an SSID is shown;
        // otherwise the SSID is inserted into the success text.
        BLWifiInfo blWifiInfo = (BLWifiInfo)getIntent().getSerializableExtra("INTENT_WIFI");
        if (blWifiInfo == null) {
            mTextTip.setText(BLMultiResourceFactory.text(R.string.add_device_success_already_content));

        } else {
            mTextTip.setText(
                    BLMultiResourceFactory.text(R.string.add_device_success_content, blWifiInfo.getSsid()));
        }
        mTextTipSecond.setVisibility(View.GONE);
        // Resets the Next label in case a failure view changed this screen earlier.
        mBtnNext.setText(BLMultiResourceFactory.text(R.string.common_next));

    }

    @Override
    public BLProgressDialog progressDialog()
    {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void vtApplyFailed(BaseResult baseResult)
    {
        // The toast text is derived from the error result by BLHttpErrCodeMsgUtils.
        BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(baseResult));
    }

    @Override
    public void vtApplySuccess(BLDNADevice blDnaDevice, BLProductInfo blProductInfo)
    {
        String serialNo = getIntent().getStringExtra("INTENT_DEV_SN");
        String verificationCode = getIntent().getStringExtra("INTENT_DEV_VCODE");
        // Without a serial number the method only logs and returns, leaving the user on this
        // screen with no feedback.
        if (serialNo == null) {
            BLLogUtils.e("serialNo is null !!!");
            return;
        }
        // Attaches the serial number and the verification code, which may be null, to the device
        // before it is handed on.
        EndpointCameraSNHelper.packageSN(blDnaDevice, serialNo, verificationCode);
        // A fresh intent, unlike the retry path, so only the device and product info reach the
        // room-selection screen.
        Intent intent = new Intent();
        intent.putExtra("INTENT_DEVICE", blDnaDevice);
        intent.putExtra("mProductInfo", blProductInfo);
        intent.setClass(ConfigDeviceResultActivity.this, FindDeviceChooseRoomActivity.class);
        startActivity(intent);
    }

    /**
     * Same failure text as showFailedView but with the alternate second line, plus the retry
     * button and third tip made visible.
     */
    @Override
    public void showFailedCanRetryView()
    {
        mTextTip.setText(BLMultiResourceFactory.text(R.string.add_device_fail_result_title));
        mBtnNext.setVisibility(View.GONE);
        mTextTipSecond.setVisibility(View.VISIBLE);
        mTextTipSecond.setText(BLMultiResourceFactory.text(R.string.add_device_fail_result_content1));
        mBtnRetry.setVisibility(View.VISIBLE);
        mTextTip3.setVisibility(View.VISIBLE);
    }
}
