package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.quietMillis = 3000;
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void aFreshStartSignsInThroughTheCompanionAppAndShowsTheFamilyCamera() throws Exception {
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");

        run.fromLauncher();

        assertEquals(Arrays.asList(LoadingActivity.class, AccountLoginOauthRequestActivity.class, HomepageActivity.class),
                types(run.screens));
        // The home list may still be loading when the run stops.
        AppStart.Run.await(() -> AppStart.Run.texts(run.screens.get(2)).containsAll(Arrays.asList("Home", "Front door")));
    }

    private static List<Class<?>> types(List<Activity> screens) {
        List<Class<?>> types = new ArrayList<>();
        for (Activity screen : screens) {
            types.add(screen.getClass());
        }
        return types;
    }
}
