/*
 * The first test launches from the launcher with a companion user and checks the screen sequence
 * of loading, sign-in request and homepage, then waits for the homepage to show the family and
 * camera names. The second runs under SavingLogs, which writes a logger config before the
 * application starts. It checks the infrared code paths under filesDir and that one logged line
 * ends up in the single log file.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.libs.ircode.IRAcCodeFileManager;
import cn.com.broadlink.unify.libs.logger.BLLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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

        // Exactly these three screens, in this order; an extra or skipped screen fails the test.
        assertEquals(Arrays.asList(LoadingActivity.class, AccountLoginOauthRequestActivity.class, HomepageActivity.class),
                types(run.screens));
        // The home list may still be loading when the run stops.
        AppStart.Run.await(() -> AppStart.Run.texts(run.screens.get(2)).containsAll(Arrays.asList("Home", "Front door")));
    }

    @Test
    @Config(application = SavingLogs.class)
    public void theStartMakesTheAcCodeFoldersAndReadsTheLogSettings() throws Exception {
        File files = run.app.getFilesDir();
        // Both code paths are built from filesDir during start, so they must match these joined
        // paths exactly.
        assertEquals(new File(files, "ircode/ac").getPath(), IRAcCodeFileManager.AC_CODE_PATH);
        assertEquals(new File(files, "ircode/temp").getPath(), IRAcCodeFileManager.AC_TEMP_PATH);
        assertTrue(new File(IRAcCodeFileManager.AC_CODE_PATH).isDirectory());
        try {
            BLLogger.i("LoadingActivityTest", "kept in the log file");

            // The test passes only if the logger folder holds exactly one file.
            File[] logs = new File(files, "logger/log").listFiles();
            assertEquals(1, logs.length);
            // A saved line contains the tag, a space, then the message.
            assertTrue(Files.readString(logs[0].toPath()).contains("LoadingActivityTest kept in the log file"));
        } finally {
            // Run in finally because the setting is global and would keep later tests writing to
            // files.
            BLLogger.setSaveLog(false);
        }
    }

    /**
     * The app on a phone whose log settings save the log to a file.
     */
    public static class SavingLogs extends UnifyApplication {
        @Override
        public void onCreate() {
            try {
                // Written before super.onCreate so the config is already on disk when the
                // application starts.
                File config = new File(getFilesDir(), "logger/config.json");
                config.getParentFile().mkdirs();
                Files.writeString(config.toPath(), "{\"saveFile\":1,\"level\":4}");
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so the failure is wrapped.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /**
     * Maps screens to their classes so the sequence can be compared with a list by equals.
     */
    private static List<Class<?>> types(List<Activity> screens) {
        List<Class<?>> types = new ArrayList<>();
        for (Activity screen : screens) {
            types.add(screen.getClass());
        }
        return types;
    }
}
