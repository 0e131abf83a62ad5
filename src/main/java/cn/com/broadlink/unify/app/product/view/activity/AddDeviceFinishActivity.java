/*
 * Final page of adding a camera, with buttons to open the device or go home. Back press and
 * swipe-back are disabled, so one of the two buttons must be used. Opening the device logs in to
 * the camera for the endpoint from the intent. On success, other activities except the homepage
 * are finished, the live view opens, and this page closes.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.camera.CameraController;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddDeviceFinishActivity extends TitleActivity {

    @BLViewInject(id = R.id.btn_device_page, textKey = R.string.add_device_success_result_button_use)
    public TextView mBtnDevicePage;

    @BLViewInject(id = R.id.btn_home_page, textKey = R.string.add_device_success_result_button_home)
    public TextView mBtnHomePage;

    @BLViewInject(id = R.id.tv_no_voice_title, textKey = R.string.add_device_success_result_content)
    public TextView mTVNoVoiceTitle;


    /**
     * Endpoint passed as INTENT_ENDPOINT; it is given to the camera login and forwarded to the
     * live view.
     */
    public BLEndpointInfo mEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_finish);
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_ENDPOINT");
        initView();
        setListener();
    }

    @Override
    public void onBackPressed() {

    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));
    }


    /**
     * Finishes each tracked activity except HomepageActivity and this page, which later closes
     * itself through back().
     */
    private void finishActivity() {
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (activity instanceof HomepageActivity || activity instanceof AddDeviceFinishActivity) {
                continue;
            }
            activity.finish();
        }
    }


    private void setListener() {
        mBtnDevicePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                controlCamera();
            }
        });

        mBtnHomePage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Goes to the home route without finishing the activities of the add flow.
                ARouter.getInstance().build("/common/home").navigation();
            }
        });

    }


    private void controlCamera() {
        CameraController.login(this, mEndpointInfo, new CameraController.OnCameraLoginCallback() {

            @Override
            public void onSuccess(String serialNum, EZDeviceInfo info, EZCameraInfo cameraInfo) {
                // Skipped if this page is already finishing when the login result arrives.
                if (!isFinishing()) {
                    finishActivity();
                    // The live view gets the SDK device info, camera info and endpoint as
                    // parcelable extras.
                    ARouter.getInstance().build("/camera/realPlay")
                            .withParcelable("intent_key_ez_device", info)
                            .withParcelable("intent_key_camera_info", cameraInfo)
                            .withParcelable("intent_key_bl_device", mEndpointInfo)
                            .navigation();
                    back();
                }
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }


}
