package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        // A fresh install: no user from an earlier test is signed in.
        BLAccountCacheHelper.mInstance = null;
        BLFamilyCacheHelper.setCurtFamilyID(null);
        run = new AppStart.Run(new PrintStream(OutputStream.nullOutputStream()));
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
        List<String> home = run.shown.get(2);
        assertTrue(home.toString(), home.contains("Home"));
        assertTrue(home.toString(), home.contains("Front door"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void aFirstStartInAnotherLanguageOpensItsDownload() throws Exception {
        run.fromLauncher();

        assertEquals(AppResourceDownloadActivity.class, run.screens.get(1).getClass());
        assertEquals("fr-fr", run.screens.get(1).getIntent().getStringExtra("language"));
    }

    private static List<Class<?>> types(List<Activity> screens) {
        List<Class<?>> types = new ArrayList<>();
        for (Activity screen : screens) {
            types.add(screen.getClass());
        }
        return types;
    }
}
