/*
 * Covers the first start of an app whose phone language has no strings on the phone. With a French
 * system, the French pack is fetched and the app restarts into it. With German, which has no pack
 * in the cloud, the download screen lists the cloud's languages for the user to pick from.
 * run.screens and run.shown are read in step, one entry per screen started, giving the screen and
 * the texts it showed.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppResourceDownloadActivityTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // The French pack carries the login greeting, Bienvenue, which proves the restart uses the
        // pack.
        run.languagePack("fr", "{\"multi_language\":\"Français\",\"sign_in_content\":\"Bienvenue\"}");
        // English is the second cloud language, and it is shown as current on the German phone.
        run.languagePack("en", "{\"multi_language\":\"English\"}");
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void theSystemLanguagesPackIsDownloadedAndTheAppStartsAgainInIt() throws Exception {
        run.fromLauncher();

        // Four screens in all: the launcher screen, the download screen, LoadingActivity again,
        // then the login screen.
        assertEquals(4, run.screens.size());
        assertTrue(run.screens.get(1) instanceof AppResourceDownloadActivity);
        // The tag passed on is the lower-case language and region of the fr-rFR qualifier.
        assertEquals("fr-fr", run.screens.get(1).getIntent().getStringExtra("language"));
        assertTrue(run.screens.get(2) instanceof LoadingActivity);
        assertTrue(run.screens.get(3) instanceof AccountLoginOauthRequestActivity);
        assertTrue(run.shown.get(1).toString(), run.shown.get(1).contains("Download complete"));
        // shown is indexed like screens, so this entry is the login screen's text.
        assertTrue(run.shown.get(3).toString(), run.shown.get(3).contains("Bienvenue"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void withoutAPackForTheSystemLanguageTheUserPicksOneOfTheClouds() throws Exception {
        run.fromLauncher();
        // As with French, the second screen started is the download screen.
        Activity download = run.screens.get(1);
        // The screen may rest while it still asks the cloud for its languages.
        AppStart.Run.await(() -> AppStart.Run.texts(download).containsAll(Arrays.asList("English (current)", "Français")));

        AppStart.Run.tap(download.getWindow().getDecorView(), "Français");
        Activity restarted = run.next(download);
        assertTrue(restarted instanceof LoadingActivity);
        assertTrue(AppStart.Run.texts(run.next(restarted)).contains("Bienvenue"));
    }
}
