/*
 * Checks that a change of phone language ends the app and that the next launch starts in the new
 * language. localeChanged sends ACTION_LOCALE_CHANGED while a SecurityManager is in place that
 * counts and blocks System.exit, so the JVM running the tests keeps going. After the broadcast
 * every open screen must be finishing. A new launch then goes through the French pack download to
 * the login screen, greeting in French.
 */
package cn.com.broadlink.unify.app.multi_language.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.languagePack("fr", "{\"multi_language\":\"Français\",\"sign_in_content\":\"Bienvenue\"}");
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** The system tells the app of a new language; answers how often the app then ended its process. */
    @SuppressWarnings("removal")
    private int localeChanged() {
        // The count is held in an array so that the anonymous manager can increment it.
        int[] exits = {0};
        SecurityManager system = System.getSecurityManager();
        // Every permission is allowed, so only exiting is affected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                // Throwing stops System.exit, and the exception unwinds out of the broadcast call.
                throw new SecurityException("the process would end here");
            }
        });
        try {
            run.app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException ended) {
            // The receiver ends the process last.
        } finally {
            // The old manager is restored in every case, so later tests and the runner can exit
            // normally.
            System.setSecurityManager(system);
        }
        return exits[0];
    }

    @Test
    public void aNewPhoneLanguageEndsTheAppWhichStartsAgainInIt() throws Exception {
        run.fromLauncher();
        // This index marks where the second start's screens begin in run.screens.
        int before = run.screens.size();

        // The qualifiers change before the broadcast, so the restart sees French as the system
        // language.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertEquals(1, localeChanged());
        for (Activity screen : run.screens) {
            assertTrue(screen.isFinishing());
        }

        run.fromLauncher();
        List<Activity> again = run.screens.subList(before, run.screens.size());
        // Index 1 of the new start is the download screen, as in a first start with French.
        assertTrue(again.get(1) instanceof AppResourceDownloadActivity);
        assertTrue(again.get(again.size() - 1) instanceof AccountLoginOauthRequestActivity);
        assertTrue(run.shown.get(run.shown.size() - 1).contains("Bienvenue"));
    }
}
