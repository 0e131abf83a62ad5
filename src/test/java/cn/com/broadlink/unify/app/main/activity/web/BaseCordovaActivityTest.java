package cn.com.broadlink.unify.app.main.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseCordovaActivityTest {

    @Test
    public void aPageOpensAWebPageWhoseScanResultComesBackToIt() throws Exception {
        BaseCordovaActivity first = Robolectric.buildActivity(BaseCordovaActivity.class,
                new Intent().putExtra("url", "file:///android_asset/index.html")).setup().get();
        new AppStart.Page(first.mWebView).exec("BLNativeBridge", "openUrl", "{\"url\":\"https://support.test/help\",\"platform\":\"app\"}");

        Intent web = shadowOf(first).getNextStartedActivity();
        assertEquals(BaseCordovaActivity.class.getName(), web.getComponent().getClassName());
        BaseCordovaActivity second = Robolectric.buildActivity(BaseCordovaActivity.class, web).setup().get();
        assertEquals("https://support.test/help", shadowOf(second.mWebView).getLastLoadedUrl());

        AppStart.Page page = new AppStart.Page(second.mWebView);
        String scanCall = page.exec("BLNativeBridge", "openQrScanPage");
        ShadowActivity.IntentForResult scan = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(CommonQrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(second).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_DATA", "SN123"));
        assertEquals("{\"status\":0,\"qrCode\":\"SN123\"}", page.answer(scanCall));
    }
}
