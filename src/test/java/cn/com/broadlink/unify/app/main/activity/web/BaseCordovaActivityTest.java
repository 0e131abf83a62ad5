/*
 * Loads a local page in BaseCordovaActivity and has it call the bridge's openUrl, then builds a
 * second screen from the intent this starts and checks the URL it loaded. That page then calls
 * openQrScanPage; the test answers the scanner request with INTENT_DATA and checks the JSON the
 * page receives for that call. Both controllers are closed in finally.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseCordovaActivityTest {

    @Test
    public void aPageOpensAWebPageWhoseScanResultComesBackToIt() throws Exception {
        ActivityController<BaseCordovaActivity> firstScreen = Robolectric.buildActivity(BaseCordovaActivity.class,
                new Intent().putExtra("url", "file:///android_asset/index.html")).setup();
        // Starts as null so finally closes the second screen only if it was built.
        ActivityController<BaseCordovaActivity> secondScreen = null;
        try {
            BaseCordovaActivity first = firstScreen.get();
            // Calls the bridge service and action with JSON arguments, as the page's script would.
            new AppStart.Page(first.mWebView).exec("BLNativeBridge", "openUrl", "{\"url\":\"https://support.test/help\",\"platform\":\"app\"}");

            Intent web = shadowOf(first).getNextStartedActivity();
            assertEquals(BaseCordovaActivity.class.getName(), web.getComponent().getClassName());
            // The second screen is built from the exact intent the first one started.
            secondScreen = Robolectric.buildActivity(BaseCordovaActivity.class, web).setup();
            BaseCordovaActivity second = secondScreen.get();
            assertEquals("https://support.test/help", shadowOf(second.mWebView).getLastLoadedUrl());

            AppStart.Page page = new AppStart.Page(second.mWebView);
            // The returned value identifies this call and is later passed to answer to read its
            // reply.
            String scanCall = page.exec("BLNativeBridge", "openQrScanPage");
            ShadowActivity.IntentForResult scan = shadowOf(second).getNextStartedActivityForResult();
            assertEquals(CommonQrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            // Stands in for the scanner's reply, with the code under INTENT_DATA.
            shadowOf(second).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_DATA", "SN123"));
            // The scanned text reaches the page as qrCode with status 0.
            assertEquals("{\"status\":0,\"qrCode\":\"SN123\"}", page.answer(scanCall));
        } finally {
            // The screens end with the test, so that no later test finds them alive.
            if (secondScreen != null) {
                secondScreen.close();
            }
            firstScreen.close();
        }
    }
}
