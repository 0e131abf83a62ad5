/*
 * Warns that the chosen Wi-Fi network is a 5 GHz network and shows its SSID inside the localized
 * hint. One button simply goes back. The other returns RESULT_OK with the same BLWifiInfo to the
 * calling activity, so setup can continue on that network. The Wi-Fi info comes in as a
 * Serializable extra and is sent back under the same key.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class Wifi5GHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.btn_back, textKey = R.string.add_device_wifi_connect_error_5g_button_recommend)
    public TextView    mTVBack;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.add_device_wifi_connect_error_5g_title)
    public TextView    mTVTitle;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.add_device_wifi_connect_error_5g_button_not_recommended)
    public TextView    mTVNext;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.add_device_wifi_connect_error_5g_content)
    public TextView    mTVHint1;
    public BLWifiInfo  mWifiInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_5g_hint);
        // The caller must supply "INTENT_WIFI": initView reads its SSID straight away, so a
        // missing extra fails on that read.
        mWifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        initView();
        setListener();
    }


    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        // Fills the SSID into the localized hint text, replacing the plain string for the same
        // key.
        mTVHint1.setText(BLMultiResourceFactory.text(R.string.add_device_wifi_connect_error_5g_content, mWifiInfo.getSsid()));
    }

    private void setListener() {
        mTVBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                 // Leaves without calling setResult, so the caller gets no RESULT_OK and no Wi-Fi
                 // info from this button.
                 Wifi5GHintActivity.this.back();
            }
        });
        mTVNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toConfigDeviceActivity(mWifiInfo);
            }
        });
    }

    private void toConfigDeviceActivity(BLWifiInfo wifiInfo) {
        Intent intent = new Intent();
        // Uses the same key the caller sent, so the caller reads the Wi-Fi info back the same way
        // it passed it in.
        intent.putExtra("INTENT_WIFI", wifiInfo);
        // The result is set before back() closes the screen so the caller receives it.
        this.setResult(Activity.RESULT_OK, intent);
        back();
    }
}
