/*
 * Activity with no layout of its own that resolves a camera from its launching Intent, then either
 * opens live playback or explains why it can't, and finishes. onCreate creates and attaches a
 * BroadLinkCameraPlayPresenter and an EndpointCameraDeletePresenter, and loadData passes the
 * Intent to the play presenter, which answers through the view callbacks below. Most outcomes end
 * in back(), which just finishes. Cases where the endpoint is missing or has been deleted finish
 * with RESULT_OK and the endpoint id under intent_endpoint_id. Both presenters are detached in
 * onDestroy.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.main.presenter.BroadLinkCameraPlayPresenter;
import cn.com.broadlink.unify.app.main.presenter.EndpointCameraDeletePresenter;
import cn.com.broadlink.unify.app.main.view.IBroadLinkCameraPlayMvpView;
import cn.com.broadlink.unify.app.main.view.IEndpointCameraDeleteMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class BLAppPlayCameraActivity extends Activity implements IBroadLinkCameraPlayMvpView, IEndpointCameraDeleteMvpView {

    public BroadLinkCameraPlayPresenter mBroadLinkCameraPlayPresenter;
    public EndpointCameraDeletePresenter mEndpointCameraDeletePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters are attached before loadData runs, so any callback they make already has
        // this activity as their view.
        mBroadLinkCameraPlayPresenter = new BroadLinkCameraPlayPresenter();
        mBroadLinkCameraPlayPresenter.attachView(this);

        mEndpointCameraDeletePresenter = new EndpointCameraDeletePresenter();
        mEndpointCameraDeletePresenter.attachView(this);

        loadData();
    }

    /**
     * Also used as the retry action in networkErr, which runs intData again with the same
     * launching Intent.
     */
    private void loadData() {
        mBroadLinkCameraPlayPresenter.intData(this, getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mEndpointCameraDeletePresenter.detachView();
        mBroadLinkCameraPlayPresenter.detachView();
    }

    @Override
    public void onUserSwitched() {
        exitMainApp();
    }

    @Override
    public void onFamilySwitched() {
        exitMainApp();
    }

    @Override
    public void onDeleteDeviceSuccess(BLEndpointInfo endpointInfo) {
        // Deletion success ends with RESULT_OK and the deleted endpoint's id, the same result the
        // confirm button in endpointNotExit gives.
        backDeleteDevice(endpointInfo.getEndpointId());
    }

    @Override
    public void paramErr() {
        // Shown as a fixed English string rather than a localized resource, then the activity
        // finishes.
        BLToastUtils.show("Parameter error!");
        back();
    }

    @Override
    public void playCamera(BLEndpointInfo blEndpointInfo, EZDeviceInfo ezDeviceInfo, EZCameraInfo ezCameraInfo) {
        // The three extras carry the endpoint, EZ device and EZ camera info under their keys; this
        // activity finishes right after starting playback, so it is no longer in the back stack
        // behind RealPlayActivity.
        Intent intent = new Intent(BLAppPlayCameraActivity.this, RealPlayActivity.class);
        intent.putExtra("intent_key_bl_device", blEndpointInfo);
        intent.putExtra("intent_key_ez_device", ezDeviceInfo);
        intent.putExtra("intent_key_camera_info", ezCameraInfo);
        startActivity(intent);
        back();
    }

    @Override
    public void familyNotExit() {
        // The dismiss listener finishes the activity without setting a result.
        BLAlertDialog.Builder(BLAppPlayCameraActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.error_family_no_existed))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm))
                .setOnDismissListener((dialog) -> back())
                .show();
    }

    @Override
    public void toHomePage() {
        Intent intent = new Intent(BLAppPlayCameraActivity.this, HomepageActivity.class);
        // Started with FLAG_ACTIVITY_NEW_TASK, after which this activity finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        back();
    }

    @Override
    public void cameraDeviceInfoErr(BLFamilyInfo familyInfo, BLEndpointInfo endpointInfo) {
        // A null endpoint finishes at once. Otherwise only a family admin is offered deletion; the
        // delete button does not finish here but waits for the delete presenter to call back.
        // Non-admins can only confirm and leave.
        if (endpointInfo != null) {
            if (BLUserPermissions.isFamilyAdmin(familyInfo)) {
                BLAlertDialog.Builder(BLAppPlayCameraActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.error_device_deleted_failed))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_delete), (dialog) -> mEndpointCameraDeletePresenter.deleteEndpoint(familyInfo.getFamilyId(), endpointInfo))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), (dialog) -> back())
                        .show();
            } else {
                BLAlertDialog.Builder(BLAppPlayCameraActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.error_device_non_admin_content))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), (dialog) -> back())
                        .show();
            }
        } else {
            back();
        }
    }

    @Override
    public void endpointNotExit(String endpointId) {
        // Only the confirm button sets the endpoint id as a result first; closing the dialog any
        // other way runs the dismiss listener, which finishes without one.
        BLAlertDialog.Builder(BLAppPlayCameraActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.error_device_no_existed))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), (dialog) -> backDeleteDevice(endpointId))
                .setOnDismissListener((dialog) -> back())
                .show();

    }

    @Override
    public void networkErr() {
        // Retry reruns loadData; cancel finishes without a result.
        BLAlertDialog.Builder(BLAppPlayCameraActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.error_network_loading_failed))
                .setConfimButton(BLMultiResourceFactory.text(R.string.add_device_search_fail_pop_up_retry), (dialog) -> loadData())
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), (dialog) -> back())
                .show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * Sets RESULT_OK with the endpoint id under intent_endpoint_id, then finishes.
     */
    private void backDeleteDevice(String endpointId){
        Intent intent =new Intent();
        intent.putExtra("intent_endpoint_id",endpointId);
        setResult(Activity.RESULT_OK,intent);
        back();
    }

    private void back(){
        finish();
    }
    /**
     * Finishes every activity in BLAppUtils.getActivityList whose task id differs from this one's;
     * this activity and others in its task keep running.
     */
    private void exitMainApp(){
        List<Activity> list =  BLAppUtils.getActivityList();
        for (Activity activity:list) {
            if (activity.getTaskId()!=this.getTaskId()){
                activity.finish();
            }
        }
    }
}
