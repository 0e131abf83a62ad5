/*
 * Checks the launch picture that LoadingActivity shows from operation resources, and when
 * AppOperationFileManager offers one. Resources are written as a des.json description beside a
 * launch.png. The first case lets a fresh install fetch them on its first start and checks that
 * only the next start shows them with a ticking skip countdown. The second case places resources
 * straight into the manager's current folder and checks the "once" display mode and the validity
 * period through appLaunchInfo.
 */
package cn.com.broadlink.unify.libs.data_logic.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BLAppOperationManagerTest {

    /**
     * Description that shows the picture on every start, names launch.png as the image, and sets a
     * validity period from a start time to an end time joined by "|"; the second case derives its
     * other descriptions from it by text replacement.
     */
    private static final String ALWAYS = "{\"display\":\"always\",\"launchPicture\":\"launch.png\","
            + "\"validPeriod\":\"2020-01-01 00:00:00|2099-12-31 23:59:59\"}";

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        // Each case starts from a fresh install, so no launch resources or shown-once records are
        // left from an earlier case.
        run = AppStart.Run.freshInstall();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Creates the folder and writes the description together with a small 9x16 PNG under the name
     * the description refers to, so the launch info has a real image to load.
     */
    private static void launchResources(File folder, String description) throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, "des.json").toPath(), description.getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "launch.png"))) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The skip text once it is no longer the given one. */
    private static String shownSkip(LoadingActivity loading, String before) throws InterruptedException {
        // Polls up to 40 times at 50 ms, about two seconds, and idles the main looper each time so
        // the countdown's posted updates run; it stops early once the text changes.
        for (int i = 0; i < 40 && before.equals(loading.mTvSkip.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return loading.mTvSkip.getText().toString();
    }

    @Test
    public void theCloudsLaunchPictureShowsFromTheNextStartAndCanBeSkipped() throws Exception {
        launchResources(new File(run.folder, "operation"), ALWAYS);

        run.fromLauncher();
        // On the very first start no resources have been fetched yet, so the picture stays hidden.
        assertEquals(View.GONE, ((LoadingActivity) run.screens.get(0)).mIvLaunchPicture.getVisibility());
        // The first start fetches the picture in the background.
        AppOperationFileManager files = new AppOperationFileManager(run.app, BLEncryptUtils.md5HexStr(AppServiceFactory.HSOT));
        AppStart.Run.await(() -> files.launchInfo() != null);

        // A second LoadingActivity plays the next start and now finds the fetched picture.
        LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.mIvLaunchPicture.getVisibility());
        assertNotNull(next.mIvLaunchPicture.getDrawable());
        // The countdown ticks each second.
        assertEquals("Skip 5", shownSkip(next, ""));
        assertEquals("Skip 4", shownSkip(next, "Skip 5"));
        // Tapping skip ends the countdown early and goes on to the sign-in screen that a fresh
        // install leads to.
        next.mTvSkip.performClick();
        assertTrue(run.next(next) instanceof AccountLoginOauthRequestActivity);
    }

    @Test
    public void aOnceAPictureShowsOnlyOnceADayAndNoneOutsideItsPeriod() throws Exception {
        AppOperationFileManager files = new AppOperationFileManager(run.app, "host");
        files.setOperationResUrl("host", "https://cloud/once.zip");
        // Replacing "always" with "once" switches the display mode, so the picture may be offered
        // only a single time.
        launchResources(new File(files.getCutOperationResPath()), ALWAYS.replace("always", "once"));
        assertNotNull(files.appLaunchInfo());
        // A second request on the same day gets nothing, because the first one was already counted
        // as shown.
        assertNull(files.appLaunchInfo());

        // A new resource URL gives a new current folder, so the earlier shown-once record does not
        // apply to the resources written next.
        files.setOperationResUrl("host", "https://cloud/over.zip");
        // Changing the end year of the validity period makes the window end before now while
        // display stays "always", so only the period can hide this picture.
        launchResources(new File(files.getCutOperationResPath()), ALWAYS.replace("2099", "2021"));
        assertNull(files.appLaunchInfo());
    }
}
