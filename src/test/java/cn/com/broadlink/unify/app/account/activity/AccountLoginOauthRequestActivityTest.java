package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginOauthRequestActivityTest {

    @Test
    public void onlyASuccessfulLoginOpensHomeInAFreshTask() {
        AccountLoginOauthRequestActivity activity = Robolectric.buildActivity(AccountLoginOauthRequestActivity.class).setup().get();
        BLLoginResult failed = new BLLoginResult();
        failed.setStatus(-1008);
        activity.onLoginCompeted(failed);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        BLLoginResult succeeded = new BLLoginResult();
        succeeded.setStatus(0);
        activity.onLoginCompeted(succeeded);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
