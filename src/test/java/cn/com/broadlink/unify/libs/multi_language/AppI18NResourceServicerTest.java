/*
 * Checks that downloading a language pack through the AppI18NResourceServicer singleton reports
 * success once and makes the pack's strings the texts the servicer returns. setUp first registers
 * a French pack with an AppStart.Run. It then points BLSettings.BASE_PATH at a new temporary
 * folder and only then initialises the servicer with "en" and "lid". The test starts the download,
 * waits for the listener's answer and then reads the texts back.
 */
package cn.com.broadlink.unify.libs.multi_language;

import static org.junit.Assert.assertEquals;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.unify.AppStart;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppI18NResourceServicerTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        run.languagePack("fr", "{\"multi_language\":\"Français\",\"common_ok\":\"D'accord\"}");
        // A new temporary folder on every run, so each test starts without files that an earlier
        // run left behind.
        BLSettings.BASE_PATH = Files.createTempDirectory("app").toString();
        AppI18NResourceServicer.getInstance().init("en", "lid");
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void aDownloadedPackBecomesTheTextsOfTheApp() throws Exception {
        // The callback only records its answer here; the assertions run after the wait below
        // rather than inside the callback.
        List<Boolean> results = new ArrayList<>();
        AppI18NResourceServicer.getInstance().downloadOrUpdateAppRes("fr", new IAppResDownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloadResult(Boolean result) {
                results.add(result);
            }
        }, false);
        // Returns once the listener has reported, so the assertions below see the finished
        // download.
        AppStart.Run.await(() -> !results.isEmpty());

        // Exactly one report, and it is true: a failure or a second report would both fail this
        // check.
        assertEquals(List.of(true), results);
        // The French value from the pack, not an English text, must now be what the key gives.
        assertEquals("D'accord", AppI18NResourceServicer.getInstance().multiLangStr("common_ok"));
        assertEquals("Français", AppI18NResourceServicer.getInstance().lastLanguageText());
    }
}
