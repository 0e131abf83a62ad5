/*
 * Tests the language list reached from the Me screen. Each test opens Home, then the avatar, then
 * Language, picks an entry and confirms it twice. The cloud offers a French pack, so choosing
 * French downloads the pack and restarts the app in French. Choosing Follow system restarts the
 * app at once when the system language is already on the phone, and downloads that language when
 * it is not.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppResLanguageListActivityTest {

    private AppStart.Run run;
    /**
     * The language list screen that setUp reaches and that every test drives.
     */
    private Activity languages;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        // A French pack with only two strings, so Français and Moi can only come from it.
        run.languagePack("fr", "{\"multi_language\":\"Français\",\"me_title\":\"Moi\"}");
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");

        // Home, the avatar, then Language on Me.
        Activity home = run.fromLauncher();
        home.findViewById(R.id.img_user_icon).performClick();
        // Each run.next gives the screen that the one before it opened.
        Activity me = run.next(home);
        me.findViewById(R.id.siv_i18n).performClick();
        languages = run.next(me);
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** Once the cloud's languages are listed, picks one, confirms it and confirms the switch. */
    private void choose(String language) throws InterruptedException {
        // The list is filled only after the cloud answers, so tapping earlier could miss the
        // entry.
        AppStart.Run.await(() -> AppStart.Run.texts(languages).contains("Français"));
        AppStart.Run.tap(languages.getWindow().getDecorView(), language);
        AppStart.Run.tap(languages.getWindow().getDecorView(), "OK");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
    }

    @Test
    public void aLanguageOfTheCloudIsDownloadedAndTheAppComesBackInIt() throws Exception {
        choose("Français");
        Activity download = run.next(languages);
        assertTrue(download instanceof AppResourceDownloadActivity);
        // After the download the app starts over at LoadingActivity and goes on to home.
        Activity restarted = run.next(download);
        assertTrue(restarted instanceof LoadingActivity);
        Activity home = run.next(restarted);
        assertTrue(home instanceof HomepageActivity);
        home.findViewById(R.id.img_user_icon).performClick();
        Activity me = run.next(home);
        // Moi is the translated Me title, and Français is the language now shown as current.
        assertTrue(AppStart.Run.texts(me).containsAll(Arrays.asList("Moi", "Français")));
    }

    @Test
    public void aLanguageAlreadyOnThePhoneRestartsTheAppAtOnce() throws Exception {
        choose("Follow system");

        assertTrue(run.next(languages) instanceof LoadingActivity);
        // The list screen closes itself as the app restarts.
        assertTrue(languages.isFinishing());
    }

    @Test
    public void followingASystemLanguageNotOnThePhoneDownloadsThatLanguage() throws Exception {
        // Makes the system language French, which the cloud has but the phone does not.
        AppI18NLanguageHelper.info().setSystemLanguage("fr");
        choose("Follow system");

        Activity download = run.next(languages);
        assertTrue(download instanceof AppResourceDownloadActivity);
        // The download screen learns which language to fetch from the language extra.
        assertEquals("fr", download.getIntent().getStringExtra("language"));
    }
}
