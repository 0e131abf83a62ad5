/*
 * Confirms the scanned camera by showing its serial number, then continues the add flow according
 * to INTENT_CONFIG_TYPE. When the type is FULL_SDK_ADD_ACCOUNT, the page shows a connected note
 * and a retry button, and Next opens CameraConfigActivity. For any other type, Next restarts at
 * CameraAddTipsActivity. Both navigations forward the launching intent with its extras and keep
 * this page on the stack.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class CameraInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.iv_camera)
    public ImageView      mTvCamera;
    @BLViewInject(id = R.id.tv_camera_sn, textKey = R.string.add_device_device_confirm_content)
    public TextView       mTvCameraTip;
    @BLViewInject(id = R.id.tv_internet_connected, textKey = R.string.add_device_internet_connected)
    public TextView       mTvCameraConnect;
    @BLViewInject(id = R.id.btn_retry, textKey = R.string.button_add_device_retry)
    public Button         mBtnRetry;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_next)
    public Button         mBtnNext;

    public String mConfigType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_info);
        setTitle(R.string.add_device_title);
        setBackBlackVisible();
        initView();
        setListener();
    }

    /**
     * 设备信息页展示
     */
    private void initView() {
        // The serial comes from the scan page's INTENT_DEV_SN extra and is formatted into the
        // confirmation text.
        String devSN = getIntent().getStringExtra("INTENT_DEV_SN");
        mConfigType = getIntent().getStringExtra("INTENT_CONFIG_TYPE");
        mTvCameraTip.setText(BLMultiResourceFactory.text(R.string.add_device_device_confirm_content, devSN));
        // Only an exact match counts, so a missing type (null) is treated as the ordinary flow.
        boolean isAddAccount = "FULL_SDK_ADD_ACCOUNT".equals(mConfigType);
        mTvCameraConnect.setVisibility(isAddAccount ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the retry button's space in the layout while it is
        // hidden.
        mBtnRetry.setVisibility(isAddAccount ? View.VISIBLE : View.INVISIBLE);
        mBtnNext.setText(BLMultiResourceFactory.text(isAddAccount ? R.string.button_add_device_continue : R.string.common_next));
    }

    private void setListener() {
        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                reAddDevice();
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // In account mode Next adds the device. Otherwise it does the same thing as retry.
                if ("FULL_SDK_ADD_ACCOUNT".equals(mConfigType)) {
                    addDeviceToAccount();
                } else {
                    reAddDevice();
                }
            }
        });

    }

    private void addDeviceToAccount() {
        // The same intent instance is retargeted, so the serial and config type extras carry over.
        // This activity is not finished.
        Intent intent = getIntent();
        intent.setClass(this, CameraConfigActivity.class);
        startActivity(intent);
    }

    private void reAddDevice() {
        Intent intent = getIntent();
        intent.setClass(this, CameraAddTipsActivity.class);
        startActivity(intent);
    }
}
