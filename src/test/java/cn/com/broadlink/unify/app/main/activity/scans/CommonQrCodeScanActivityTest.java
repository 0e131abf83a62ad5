/*
 * Feeds album pictures to the QR scanners in place of the camera. pickPicture taps the first
 * right-hand title-bar button, expects a GET_CONTENT request, renders the text as a 400x400 QR
 * PNG, serves it under a content URI and returns it as the picked picture. The general scanner
 * then hands the decoded text back as INTENT_DATA. The add-camera scanner hides manual input,
 * shows an alert for a code it rejects and starts nothing, and for a multi-line camera code starts
 * FindDeviceActivity with the lines split out. Native graphics mode gives real bitmap encoding and
 * decoding.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.encoding.BLQrCodeUtils;
import cn.com.broadlink.unify.app.product.view.activity.CameraQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonQrCodeScanActivityTest {

    private static void pickPicture(Activity activity, String text) throws InterruptedException {
        // A button takes one click each 600 ms of real time.
        Thread.sleep(700);
        // Runs whatever the elapsed time let through before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rightButtons = activity.findViewById(R.id.title_bar_right_layout);
        // Child 0 of the right-hand title bar is the album button.
        rightButtons.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Bitmap qr = BLQrCodeUtils.qrCodeBitmap(text, 400, 400, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Keyed by the text's hash so the two pictures in one test get separate URIs and
        // suppliers.
        Uri picture = Uri.parse("content://media/external/images/" + text.hashCode());
        // The supplier hands out a new stream each time the picture is opened, so it can be read
        // more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void aQrPictureFromTheAlbumGoesBackAsIntentData() throws Exception {
        // As the web page's openQrScanPage opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonQrCodeScanActivity.class).putExtra("intercept", false);
        // Built with the intercept extra set to false.
        CommonQrCodeScanActivity activity = Robolectric.buildActivity(CommonQrCodeScanActivity.class, intent).setup().get();

        pickPicture(activity, "bl://family/invite?id=42");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("bl://family/invite?id=42", shadowOf(activity).getResultIntent().getStringExtra("INTENT_DATA"));
    }

    @Test
    public void theAddCameraScannerOpensTheSearchForAValidCameraCodeAndSaysSoForAnInvalidOne() throws Exception {
        CameraQrCodeScanActivity activity = Robolectric.buildActivity(CameraQrCodeScanActivity.class).setup().get();
        // The camera permission request that opening asks for.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears starts made while opening, so later checks see only what the picture triggers.
        shadowOf(activity).clearNextStartedActivities();
        // The add-camera scanner hides the manual input button that the general scanner shows.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_qr_input).getVisibility());

        pickPicture(activity, "http://www.example.com");
        Dialog invalid = ShadowDialog.getLatestDialog();
        // The URL is not a camera code, so the alert shows and no screen starts.
        assertTrue(invalid.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        invalid.dismiss();

        // The second, third and fourth lines become the serial, verify code and type extras in
        // that order.
        pickPicture(activity, "www.ys7.com\nSN1\nVCODE\nCS-C6N");
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SN1", search.getStringExtra("INTENT_DEV_SN"));
        assertEquals("VCODE", search.getStringExtra("INTENT_DEV_VCODE"));
        assertEquals("CS-C6N", search.getStringExtra("INTENT_DEV_TYPE"));
        // Opening the search does not close the scanner.
        assertFalse(activity.isFinishing());
    }
}
