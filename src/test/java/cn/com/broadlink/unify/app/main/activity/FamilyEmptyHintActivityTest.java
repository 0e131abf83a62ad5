/*
 * Creates a companion user, deletes its family, and starts the app from the launcher, which lands
 * on FamilyEmptyHintActivity. A launcher activity is registered for the companion package so that
 * tapping "Create a family" resolves to it. Two back presses follow: the first only shows a toast,
 * the second finishes every screen the run opened.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyEmptyHintActivityTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // This static flag is reset so that state left by an earlier test cannot make the first
        // back press exit at once.
        AppExitHelper.mCanExit = false;
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void aUserWithoutAFamilyIsSentToTheOtherAppToCreateOneAndBackLeavesTheApp() throws Exception {
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        // Deletes the family through the sync API with the companion's headers, leaving the user
        // with none.
        run.call("POST", "/appsync/group/family/del", run.companionHeaders, null);
        // The class name only has to exist in the package manager; nothing runs it.
        ComponentName companion = new ComponentName(AccountLoginOauthRequestActivity.PACKAGE_NAME_BROADLINK, "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity and its MAIN/LAUNCHER filter are both needed so a launcher lookup for the
        // companion package finds it.
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(companion);
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(companion, launcher);

        Activity hint = run.fromLauncher();
        assertTrue(hint instanceof FamilyEmptyHintActivity);
        AppStart.Run.tap(hint.getWindow().getDecorView(), "Create a family");
        assertEquals(companion, shadowOf(run.app).getNextStartedActivity().getComponent());

        hint.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        hint.onBackPressed();
        // Every screen the run saw must be finishing after the second press.
        for (Activity screen : run.screens) {
            assertTrue(screen.isFinishing());
        }
    }
}
