package cn.com.broadlink.unify.app.main.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;

import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseCordovaActivityTest {

    private static PluginManager page(BaseCordovaActivity activity) {
        return (PluginManager) shadowOf(activity.mWebView).getJavascriptInterface(PluginManager.JS_BRIDGE_NAME);
    }

    @Test
    public void aPageOpensAWebPageWhoseScanResultComesBackToIt() {
        BaseCordovaActivity first = Robolectric.buildActivity(BaseCordovaActivity.class,
                new Intent().putExtra("url", "file:///android_asset/index.html")).setup().get();
        page(first).exec("BLNativeBridge", "openUrl", "BLNativeBridge0",
                "[\"{\\\"url\\\":\\\"https://support.test/help\\\",\\\"platform\\\":\\\"app\\\"}\"]");

        Intent web = shadowOf(first).getNextStartedActivity();
        assertEquals(BaseCordovaActivity.class.getName(), web.getComponent().getClassName());
        BaseCordovaActivity second = Robolectric.buildActivity(BaseCordovaActivity.class, web).setup().get();
        assertEquals("https://support.test/help", shadowOf(second.mWebView).getLastLoadedUrl());

        page(second).exec("BLNativeBridge", "openQrScanPage", "BLNativeBridge1", "[]");
        ShadowActivity.IntentForResult scan = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(CommonQrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(second).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_DATA", "SN123"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"BLNativeBridge1\",true,\"{\\\"status\\\":0,\\\"qrCode\\\":\\\"SN123\\\"}\");",
                shadowOf(second.mWebView).getLastEvaluatedJavascript());
    }
}
