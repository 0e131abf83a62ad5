/*
 * Entry page for adding a network camera, reached through the /product/adddevice route. Each
 * scanned string is handed to CameraQrCodeParser. A valid code opens FindDeviceActivity with the
 * serial, verification code and device type as extras. An invalid code shows the invalid-code
 * popup text through the base scanner's invalidQrCode.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.presenter.CameraQrCodeParser;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 网络摄像机添加功能入口页面，扫码开始添加设备
 */
@Route(path = "/product/adddevice")
public class CameraQrCodeScanActivity extends CommonQrCodeScanActivity {

    @Override
    public void onDealQR(String result) {
        CameraQrCodeParser.analyse(result, new CameraQrCodeParser.OnCameraQrCodeParserCallBack() {
            @Override
            public void valid(CameraQrCodeParser.QrCodeInfo info) {
                // These keys are read further down the flow; INTENT_DEV_SN, for example, is the
                // serial shown by CameraInfoActivity.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_DEV_SN", info.mSerialNoStr);
                bundle.putString("INTENT_DEV_VCODE", info.mSerialVeryCodeStr);
                bundle.putString("INTENT_DEV_TYPE", info.deviceType);
                // The scanner is not finished after it opens FindDeviceActivity.
                Intent intent = new Intent(CameraQrCodeScanActivity.this, FindDeviceActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void invalid() {
                invalidQrCode(BLMultiResourceFactory.text(R.string.add_device_scan_pop_up_invalid));
            }
        });
    }

    @Override
    public boolean showInputQrCode() {
        return false;
    }

}
