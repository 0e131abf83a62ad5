/*
 * Tests the Me screen and sign-out. Each test starts from a fresh install where a companion-app
 * user with one family, room and device is already signed in, then reaches Home as a launcher
 * start would. setUp builds the shared AppStart.Run and tearDown closes it, so every test starts
 * from the same state. The me helper clicks the avatar and passes the clicked activity to run.next
 * to get the screen that follows it. Later launches are simulated by building a new
 * LoadingActivity on the same run.
 */
package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * Created anew in setUp and closed in tearDown, so no state carries from one test to the next.
     */
    private AppStart.Run run;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // The name and email passed here are the texts the tests later look for on Me.
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        home = run.fromLauncher();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** Me, opened from the avatar on Home. */
    private Activity me(Activity home) throws Exception {
        home.findViewById(R.id.img_user_icon).performClick();
        return run.next(home);
    }

    @Test
    public void meShowsTheSignedInUserAndTheServer() throws Exception {
        List<String> shown = AppStart.Run.texts(me(home));

        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann", "ann@example.com", "Local server", "v1.0.0")));
    }

    @Test
    public void aLaterStartGoesStraightHomeAndStillKnowsTheUser() throws Exception {
        // A second LoadingActivity on the same run acts as a later launch; because the user is
        // still signed in, it should go straight to Home.
        Activity again = run.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());

        assertTrue(again instanceof HomepageActivity);
        assertTrue(AppStart.Run.texts(me(again)).contains("Ann"));
    }

    @Test
    public void signingOutForgetsTheUserAndTheFamilyAndAsksForASignInAgain() throws Exception {
        Activity me = me(home);
        me.findViewById(R.id.sv_sign_out).performClick();
        // getLatestDialog returns the dialog shown most recently, so the sign-out confirm must be
        // the last dialog opened by the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Sign out of your account?", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.dialog_yes).performClick();

        // Confirming should open sign-in, finish Home, clear the cached session and empty the
        // stored family list.
        assertTrue(run.next(me) instanceof AccountLoginOauthRequestActivity);
        assertTrue(home.isFinishing());
        assertNull(BLAccountCacheHelper.userInfo().getSession());
        assertTrue(new BLFamilyDataManager().getFamilyDBHelper().getFamilyList().isEmpty());
        // A new launch after sign-out lands on sign-in, which shows the cleared state was
        // persisted and not only dropped from memory.
        Activity again = run.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertTrue(again instanceof AccountLoginOauthRequestActivity);
    }
}
