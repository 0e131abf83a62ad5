/*
 * Shows a camera's firmware version, model and serial number. It reads the endpoint from the
 * intent and derives the serial with EndpointCameraSNHelper. It then fetches EZDeviceInfo from the
 * EZ Open SDK on an IO thread and fills the three items on the main thread. A progress dialog
 * covers the request, and errors show a network-error toast.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.EndpointCameraSNHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_device_fireware, textKey = R.string.device_info_fireware)
    public BLSingleItemView mSivFVersion;

    @BLViewInject(id = R.id.siv_device_model, textKey = R.string.device_info_model)
    public BLSingleItemView mSivModel;

    @BLViewInject(id = R.id.siv_device_serial, textKey = R.string.device_info_serial)
    public BLSingleItemView mSivSn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_infomation);
        setTitle(BLMultiResourceFactory.text(R.string.property_device_info));
        setBackBlackVisible();
        // Called after setContentView so that the injected item views exist when results arrive.
        requestDeviceInfo();
    }

    private void requestDeviceInfo() {
        BLEndpointInfo endpointInfo =getIntent().getParcelableExtra("INTENT_DEVICE");
        String sn = EndpointCameraSNHelper.parseSN(endpointInfo);
        // With a null or empty serial no request is made and no dialog appears, so the items keep
        // their layout defaults.
        if(!TextUtils.isEmpty(sn)) {
            // fromCallable defers the blocking SDK call until subscription and runs it on
            // Schedulers.io(), and any exception it throws arrives in onError.
            Single.fromCallable(() -> BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(sn))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<EZDeviceInfo>() {
                        // A new dialog is made for each subscription. onSubscribe shows it on the
                        // subscribing thread, which here is the main thread because onCreate
                        // subscribes.
                        public final BLProgressDialog progressDialog= BLProgressDialog.createDialog(DeviceInfoActivity.this);
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(EZDeviceInfo ezDeviceInfo) {
                            // If the activity is finishing, the result is dropped and the dialog
                            // is not dismissed.
                            if(!isFinishing()) {
                                progressDialog.dismiss();
                                initView(ezDeviceInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(!isFinishing()) {
                                progressDialog.dismiss();
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
                            }
                        }
                    });
        }
    }

    private void initView(EZDeviceInfo infoBean){
        // A null info object leaves all three values unchanged.
        if(infoBean!=null) {
            mSivFVersion.setValue(infoBean.getDeviceVersion());
            mSivModel.setValue(infoBean.getDeviceType());
            mSivSn.setValue(infoBean.getDeviceSerial());
        }
    }
}
