/*
 * Opens manual input from the general scanner, types a code with spaces around it and confirms.
 * The input screen's own result intent is then fed back to the scanner, which finishes and returns
 * the code without the spaces as INTENT_DATA. The input screen is built from the exact intent the
 * scanner requested, so it gets the same extras.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.unify.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonQrInputActivityTest {

    @Test
    public void aTypedCodeGoesBackThroughTheScanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonQrCodeScanActivity.class).putExtra("intercept", false);
        // Built with the intercept extra set to false.
        CommonQrCodeScanActivity scanner = Robolectric.buildActivity(CommonQrCodeScanActivity.class, intent).setup().get();
        scanner.findViewById(R.id.btn_qr_input).performClick();
        ShadowActivity.IntentForResult input = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(CommonQrInputActivity.class.getName(), input.intent.getComponent().getClassName());

        CommonQrInputActivity activity = Robolectric.buildActivity(CommonQrInputActivity.class, input.intent).setup().get();
        // The spaces around the code test trimming: " SN1-VCODE " must come back as "SN1-VCODE".
        activity.mEtCode.setText(" SN1-VCODE ");
        activity.mBtnConfirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Delivers the input screen's result to the scanner as the answer to its own request,
        // matched by that request's intent.
        shadowOf(scanner).receiveResult(input.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("SN1-VCODE", shadowOf(scanner).getResultIntent().getStringExtra("INTENT_DATA"));
    }
}
