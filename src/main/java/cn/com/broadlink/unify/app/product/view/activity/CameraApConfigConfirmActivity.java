/*
 * Guides the user onto the camera's own access point, whose SSID and password are built from the
 * SN and VCODE intent extras. The password is copied to the clipboard at creation so it can be
 * pasted into the system Wi-Fi screen. Next moves straight on if the phone is already on that
 * SSID; otherwise it asks BLWiFiUtils to connect with WPA and a timeout value of 60, showing a
 * progress dialog meanwhile. A BLWiFiStatusMonitor posts a notification when the phone reaches the
 * AP while the app is in the background. On success the launch intent goes to
 * CameraConfigActivity, and onDestroy cancels the notification, unregisters the monitor and
 * empties the clipboard.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWiFiStatusMonitor;
import cn.com.broadlink.tool.libs.common.tools.BLWiFiUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.camera.NotificationApConfig;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

public class CameraApConfigConfirmActivity extends TitleActivity {

    /**
     * The AP name and password are both built from this prefix plus the device values; for
     * example, SN "ABC123" gives the SSID "OBLATIX_ABC123".
     */
    public static final String AP_PREFIX = "OBLATIX_";

    @BLViewInject(id = R.id.tv_wifi)
    public TextView mTVApName;

    @BLViewInject(id = R.id.tv_device_password)
    public TextView mTVPassword;

    @BLViewInject(id = R.id.add_device_wifi, textKey = R.string.add_device_link_devce_ssid_content)
    public TextView mTvTips;

    @BLViewInject(id = R.id.add_device_password, textKey = R.string.add_device_link_devce_password_content)
    public TextView mTvPDTips;

    @BLViewInject(id = R.id.tv_tips, textKey = R.string.add_device_link_devce_password_tips)
    public TextView mTvPasswordTips;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_next)
    public Button mNext;

    /**
     * Created in onCreate; onActivityResult passes every request code and result code on to it.
     */
    public BLWiFiUtils mBLWiFiUtils;
    /**
     * Registered in setListener and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    public BLWiFiStatusMonitor mBLWiFiStatusMonitor;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_camera_ap_cofig_confirm);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setTitle(R.string.add_device_link_devce_ssid_title);
        setBackBlackVisible();

        mBLWiFiUtils = new BLWiFiUtils(this);
        mBLWiFiStatusMonitor = new BLWiFiStatusMonitor();

        initView();

        setListener();

        // Must run after initView: it reads the password from mTVPassword, which would still be
        // empty before then, and nothing would be copied.
        copyPassword();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationApConfig.cancel(this);
        mBLWiFiStatusMonitor.unregister(this);
        clearClipboard();
    }

    /**
     * 清空剪贴板中复制的密码
     */
    private void clearClipboard() {
        // Clears only when a password was shown, that is, only when copyPassword could have placed
        // one. The clip is replaced by an empty plain-text entry, and clipboard errors are
        // swallowed so teardown continues.
        if (!TextUtils.isEmpty(mTVPassword.getText().toString())) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
            } catch (Exception e) {
            }
        }
    }

    /**
     * An empty password copies nothing, and any exception from the clipboard service is ignored.
     */
    private void copyPassword() {
        String password = mTVPassword.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, password));
            } catch (Exception e) {
            }
        }
    }

    private void initView() {
        // 生成默认的AP名称和密码
        String sn = getIntent().getStringExtra("INTENT_DEV_SN");
        // A missing SN extra is joined as the text "null", so the prefix followed by null gives
        // "OBLATIX_null".
        mTVApName.setText(AP_PREFIX + sn);

        String vcode = getIntent().getStringExtra("INTENT_DEV_VCODE");
        // The password uses the same prefix, followed by the VCODE extra.
        mTVPassword.setText(AP_PREFIX + vcode);
    }

    private void setListener() {
        mNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Skips the connection attempt when the phone is already on the device AP.
                if (isDeviceWiFi()) {
                    toConfigDevice();
                } else {
                    connectDeviceAP();
                }
            }
        });

        // Every Wi-Fi change reported by the monitor goes to sendNotification, which decides for
        // itself whether to post.
        mBLWiFiStatusMonitor.register(this, new BLWiFiStatusMonitor.OnNetworkChangeListener() {
            @Override
            public void onWiFiChanged(String ssid) {
                BLLogUtils.i("onWiFiChanged:" + ssid);
                sendNotification();
            }
        });
    }

    private void sendNotification() {
        // Posts only when the phone is on the device AP and the app is not in the foreground; the
        // AP name fills both the title and the content.
        if (isDeviceWiFi() && !BLAppUtils.isAppForeground()) {
            String ssid = mTVApName.getText().toString();
            NotificationApConfig.show(new NotificationApConfig.Builder(this,
                    text(R.string.notice_add_device_ssid_linked_title, ssid),
                    text(R.string.notice_add_device_ssid_linked_content, ssid)));
        }
    }

    /**
     * Compares the current SSID exactly, case-sensitively, against the displayed AP name, so the
     * result depends on initView having already set mTVApName.
     */
    private boolean isDeviceWiFi() {
        String ssid = BLNetworkUtils.wifiSSID(this);
        BLLogUtils.i("WifiBroadcastReceiver : " + ssid);
        return ssid.equals(mTVApName.getText().toString());
    }

    private void connectDeviceAP() {
        mBLWiFiUtils.contentWiFi(mTVApName.getText().toString(), mTVPassword.getText().toString(), BLWifiManager.WifiCipherType.WIFICIPHER_WPA, 60, new BLWiFiUtils.OnWiFiConnectStatusChangedListener() {

            // Built as a listener field when the listener is created, before the connection
            // starts; onConnecting shows it, and both outcomes dismiss it before moving on.
            public BLProgressDialog progressDialog = BLProgressDialog.createDialog(CameraApConfigConfirmActivity.this, text(
                    R.string.add_device_link_devce_ssid_pop_up_linking));

            @Override
            public void onConnectFail() {
                progressDialog.dismiss();
                connectDeviceApFailedAlert();
            }

            @Override
            public void onConnecting() {
                progressDialog.show();
            }

            @Override
            public void onConnectSuccess() {
                progressDialog.dismiss();
                toConfigDevice();
            }
        });
    }

    /**
     * Names the AP that could not be joined; confirm opens Wi-Fi settings so the user can join it
     * by hand, and cancel leaves the user on this screen.
     */
    private void connectDeviceApFailedAlert() {
        BLAlertDialog.Builder(this)
                .setMessage(text(R.string.add_device_link_devce_ssid_pop_up_fail_content, mTVApName.getText().toString()))
                .setCacelButton(text(R.string.common_cancel))
                .setConfimButton(text(R.string.add_device_link_devce_ssid_pop_up_fail_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                }).show();
    }

    /**
     * Forwards the original intent, with SN, VCODE and any other extras, to CameraConfigActivity,
     * then calls back().
     */
    private void toConfigDevice() {
        Intent intent = getIntent();
        intent.setClass(this, CameraConfigActivity.class);
        startActivity(intent);

        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBLWiFiUtils.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent arriving at the running activity triggers a fresh SSID check. Because
        // getIntent() is not replaced here, toConfigDevice still forwards the original launch
        // intent.
        if (isDeviceWiFi()) {
            toConfigDevice();
        } else {
            connectDeviceApFailedAlert();
        }
    }
}
