/*
 * Collects the Wi-Fi SSID and password a camera should join. Dagger injects the presenter, and
 * onCreate attaches it and calls init. initSsidName then fills the fields through updateSSID and
 * updatePwd. While the page is resumed, a connectivity receiver calls initSsidName again whenever
 * Wi-Fi is connected, so the fields follow the phone's network. Next checks that Wi-Fi is on, that
 * the typed SSID matches the current one, and whether the band is 5 GHz. It then forwards the
 * launching intent plus the chosen BLWifiInfo to the AP confirm page or to CameraConfigActivity.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWiFiUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AndroidBug5497Workaround;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class CameraSmartConfigActivity extends TitleActivity implements IDeviceSmartConfigWifiInfoView {

    /**
     * Request code for the 5 GHz hint page. Its result is handled in onActivityResult.
     */
    public static final int REQ_5G_HIT = 120;

    @Inject
    public DeviceSmartConfigWifiInfoPresenter mPresenter;

    @BLViewInject(id = R.id.tv_wifi_info_title, textKey = R.string.add_device_wifi_connect_title)
    public TextView      mTVWifiInfoTitle;
    @BLViewInject(id = R.id.tv_wifi_info_desc, textKey = R.string.add_device_wifi_connect_content)
    public TextView      mTVWifiInfoDesc;
    @BLViewInject(id = R.id.pass_layout)
    public LinearLayout   mPassLayout;
    @BLViewInject(hintKey = R.string.add_device_wifi_connect_ssid_tip, id = R.id.ssid_text)
    public EditText mSsidText;
    @BLViewInject(hintKey = R.string.add_device_wifi_connect_password_tip, id = R.id.input_password)
    public BLInputTextView mInputPwd;
    @BLViewInject(id = R.id.change_wifi)
    public ImageView     mChangeWifi;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.add_device_wifi_connect_button_content)
    public TextView       mBtnNext;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLLContent;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.add_device_wifi_connect_error_5g_tip)
    public TextView mTvError;

    /**
     * Created lazily on registration and nulled on unregistration.
     */
    public WifiBroadcastReceiver mWifiBroadcastReceiver;
    /**
     * Guards against registering twice or unregistering an absent receiver, since onResume and
     * onPause call these on every cycle.
     */
    public boolean               isRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // The injected presenter is null until this call, so injection must come before mPresenter
        // is used below.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_smart_config_wifi_info);
        mPresenter.attachView(this);
        mPresenter.init();
        initView();
        setListener();
        // Runs after setListener, so an SSID filled in through updateSSID passes through the text
        // watcher and enables Next.
        mPresenter.initSsidName();
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

    }

    private void setListener() {
        setBackBlackVisible();
        mChangeWifi.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the system Wi-Fi settings. On return, onResume registers the receiver
                // again and a new connection refreshes the SSID.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        mSsidText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the SSID field gates Next; an empty password still allows it.
                setNextBtnState();
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toAddActivity();
            }
        });
    }

    private void setNextBtnState() {
        String ssid = mSsidText.getText().toString();
        // For example, an empty field disables Next and "Home" enables it. Text made only of
        // spaces also counts as non-empty.
        if (ssid.length() > 0) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data continues. Cancelling the hint page leaves the user
        // here.
        if (requestCode == REQ_5G_HIT && resultCode == RESULT_OK && data != null) {
            // The hint page is launched with the wifi info under INTENT_WIFI and is expected to
            // return it under the same key.
            BLWifiInfo wifiInfo = (BLWifiInfo) data.getSerializableExtra("INTENT_WIFI");
            toConfigDeviceActivity(wifiInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void updateSSID(String ssid) {
        mSsidText.setText(ssid);
        // Putting the cursor at the end needs a non-null ssid, since length() is called on it.
        mSsidText.setSelection(ssid.length());
        // The 5 GHz error tip is recomputed on every SSID update, so it tracks network changes.
        mTvError.setVisibility(BLNetworkUtils.wifiIs5G(this) ? View.VISIBLE : View.GONE);
        // The keyboard opens on the first empty field, SSID before password. If both are filled it
        // is not opened.
        if (TextUtils.isEmpty(mSsidText.getText())) {
            BLKeyboardUtils.showSoftInput(mSsidText);
        } else if (TextUtils.isEmpty(mInputPwd.getText())) {
            BLKeyboardUtils.showSoftInput(mInputPwd.getEditText());
        }
    }

    @Override
    public void updatePwd(String pwd) {
        mInputPwd.setText(pwd);
    }

    private void toAddActivity() {
        // Built from the typed fields before any check, so the SSID comparison below uses what the
        // user entered.
        BLWifiInfo bLWifiInfo = mPresenter.chooseCurrentWifi(mSsidText.getText().toString(), mInputPwd.getText());
        // Checks run in this order: Wi-Fi off leads to the enable dialog, a different current SSID
        // to the switch prompt, a 5 GHz band to the hint page, and anything else goes straight on.
        // For example, typing "Home" while the phone is on "Office" shows the prompt for "Home".
        // An empty current SSID skips the mismatch check.
        if (!BLNetworkUtils.isWifiEnable(this)) {
            showWifiSetDialog();
        } else {
            String ssidStr = BLNetworkUtils.wifiSSID(this);
            if (!TextUtils.isEmpty(ssidStr) && !ssidStr.equals(bLWifiInfo.getSsid())) {
                showConnectSSIDHint(bLWifiInfo.getSsid());
            } else if (BLNetworkUtils.wifiIs5G(this)) {
                Intent intent = new Intent(this, Wifi5GHintActivity.class);
                intent.putExtra("INTENT_WIFI", bLWifiInfo);
                // The hint page's result comes back through onActivityResult with REQ_5G_HIT.
                startActivityForResult(intent, REQ_5G_HIT);
            } else {
                toConfigDeviceActivity(bLWifiInfo);
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     *  在后台状态下不注册广播
     */
    public void registerBroadcastReceiver() {
        // Registers at most once per resume. The filter listens for connectivity changes.
        if (!isRegister) {
            isRegister = true;
            if (null == mWifiBroadcastReceiver) {
                mWifiBroadcastReceiver = new WifiBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mWifiBroadcastReceiver, intentFilter);
            }
        }
    }

    public void unregisterBroadcastReceiver() {
        if (isRegister) {
            if (null != mWifiBroadcastReceiver) {
                unregisterReceiver(mWifiBroadcastReceiver);
                // Cleared so that the next registration creates and registers a new receiver.
                mWifiBroadcastReceiver = null;
            }
            isRegister = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume.
        unregisterBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    /**
     * wifi 状态监听
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts also fire on disconnects. Only a connected Wi-Fi state makes
            // the presenter read the SSID again.
            if (BLNetworkUtils.isWifiConnect(context)) {
                // 切换了wifi
                mPresenter.initSsidName();
            }
        }
    }

    private void showWifiSetDialog() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.pop_up_permission_wifi_content))
                .setCacelButton(BLMultiResourceFactory.text(R.string.pop_up_permission_wifi_button_refuse))
                .setConfimButton(BLMultiResourceFactory.text(R.string.pop_up_permission_wifi_button_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {

                            @Override
                            public void onClick(Button btn) {
                                // Once the user agrees, Wi-Fi is switched on. When the switch
                                // reports on, toAddActivity runs again and repeats all of its
                                // checks.
                                BLWiFiUtils blWiFiUtils = new BLWiFiUtils(CameraSmartConfigActivity.this);
                                blWiFiUtils.openWiFi(new BLWiFiUtils.OnWiFiSwitchChangedStatusLister() {
                                    @Override
                                    public void onChanged(boolean isSwitchOn) {
                                        if (isSwitchOn) {
                                            toAddActivity();
                                        }
                                    }
                                });
                            }
                        }).show();
    }

    private void showConnectSSIDHint(String ssidName) {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.pop_up_wifi_ssid_confirm_content, ssidName))
                .setCacelButton(BLMultiResourceFactory.text(R.string.pop_up_permission_wifi_button_refuse))
                .setConfimButton(BLMultiResourceFactory.text(R.string.pop_up_permission_wifi_button_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Confirming opens the Wi-Fi settings so the user can join the
                                // typed network. On return, the receiver refreshes the SSID.
                                toWifiSettingPage();
                            }
                        }).show();
    }

    private void toWifiSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void toConfigDeviceActivity(BLWifiInfo bLWifiInfo) {
        // FULL_SDK_AP goes to the AP confirm page. Any other value, null included, goes to
        // CameraConfigActivity.
        String configType = getIntent().getStringExtra("INTENT_CONFIG_TYPE");

        // The launching intent is retargeted in place, so the scan extras travel on with the added
        // INTENT_WIFI.
        Intent intent = getIntent();
        intent.putExtra("INTENT_WIFI", bLWifiInfo);
        if ("FULL_SDK_AP".equals(configType)) {
            intent.setClass(this, CameraApConfigConfirmActivity.class);
        }  else {
            intent.setClass(this, CameraConfigActivity.class);
        }
        startActivity(intent);
    }
}
