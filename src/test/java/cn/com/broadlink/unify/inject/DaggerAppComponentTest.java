/*
 * Checks the app's injection setup through real screens. An activity built by Robolectric gets its
 * presenter injected. Two separate HomepageActivity instances get fragments that hold the very
 * same home-page presenter.
 */
package cn.com.broadlink.unify.inject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaggerAppComponentTest {

    @Test
    public void activityInjectionGoesThroughTheApplicationsDispatchingInjector() {
        // setup() runs onCreate, which is where injection has to have happened for the field to be
        // filled.
        AddCustomRoomActivity activity = Robolectric.buildActivity(AddCustomRoomActivity.class).setup().get();

        assertNotNull(activity.mRoomAddPresenter);
    }

    @Test
    public void fragmentInjectionSharesTheComponentsHomePagePresenter() {
        // Two activities are built on purpose; one instance could not show sharing across screens.
        HomepageFragment first = Robolectric.buildActivity(HomepageActivity.class).setup().get().mHomepageFragment;
        HomepageFragment second = Robolectric.buildActivity(HomepageActivity.class).setup().get().mHomepageFragment;

        assertNotNull(first.mAccountInfoPresenter);
        assertNotNull(first.mHomePagePresenter);
        // Only the home-page presenter is required to be shared; the account presenter is just
        // checked to be present.
        assertSame(first.mHomePagePresenter, second.mHomePagePresenter);
    }
}
