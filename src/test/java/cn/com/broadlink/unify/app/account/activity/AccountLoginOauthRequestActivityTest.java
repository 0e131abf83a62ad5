/*
 * Tests the OAuth sign-in screen on its own, without AppStart. One test passes login results
 * straight to onLoginCompeted and checks which screen, if any, it starts. The other installs an
 * old companion package in Robolectric's package manager before building the activity, so the
 * version check at sign-in finds that package.
 */
package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginOauthRequestActivityTest {

    @Test
    public void onlyASuccessfulLoginOpensHomeInAFreshTask() {
        AccountLoginOauthRequestActivity activity = Robolectric.buildActivity(AccountLoginOauthRequestActivity.class).setup().get();
        BLLoginResult failed = new BLLoginResult();
        // Status -1008 counts as a failed login: nothing is started and the screen stays open.
        failed.setStatus(-1008);
        activity.onLoginCompeted(failed);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        BLLoginResult succeeded = new BLLoginResult();
        // Status 0 is success, so the same activity now opens Home.
        succeeded.setStatus(0);
        activity.onLoginCompeted(succeeded);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks only that bit, so other flags may also be
        // set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCompanionAppOlderThanTheSignInIsOfferedFromTheMarket() {
        PackageInfo old = new PackageInfo();
        old.packageName = AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK;
        // versionCode 59 is the version the test treats as too old for this sign-in, so the login
        // click should bring up the update prompt.
        old.versionCode = 59;
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        // The package is installed before the activity is built and the button is clicked, so the
        // check runs against it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        AccountLoginOauthRequestActivity activity = Robolectric.buildActivity(AccountLoginOauthRequestActivity.class).setup().get();

        activity.findViewById(R.id.btn_oauth_login).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Update the main app to sign in.", ((TextView) update.findViewById(R.id.dialog_msg)).getText().toString());
        update.findViewById(R.id.dialog_yes).performClick();

        // Confirming the prompt should open the market page for the companion package by its
        // package name.
        assertEquals("market://details?id=" + old.packageName, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
