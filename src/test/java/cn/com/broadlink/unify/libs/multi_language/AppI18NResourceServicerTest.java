package cn.com.broadlink.unify.libs.multi_language;

import static org.junit.Assert.assertEquals;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AppI18NResourceServicerTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        File served = Files.createTempDirectory("cloud").toFile();
        File pack = new File(served, "i18n/fr");
        pack.mkdirs();
        Files.write(new File(pack, "string.json").toPath(),
                "{\"multi_language\":\"Français\",\"common_ok\":\"D'accord\"}".getBytes(StandardCharsets.UTF_8));
        cloud = CloudServer.start(0, served);
        AppServiceFactory.init(AppServiceFactory.mLid, "localhost:" + cloud.port(), AppServiceFactory.mIRxHttpInterceptorListener);
        BLSettings.BASE_PATH = Files.createTempDirectory("app").toString();
        AppI18NResourceServicer.getInstance().init("en", "lid");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void aDownloadedPackBecomesTheTextsOfTheApp() throws Exception {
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
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(List.of(true), results);
        assertEquals("D'accord", AppI18NResourceServicer.getInstance().multiLangStr("common_ok"));
        assertEquals("Français", AppI18NResourceServicer.getInstance().lastLanguageText());
    }
}
