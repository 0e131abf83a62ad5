/*
 * Checks how EndpointResPathProvider picks a product's files under BLFileStorageUtils.mUIPath.
 * With a US locale and only an "en" folder present, the page path falls back to that language
 * folder. With no language folder at all, desc.json's default_lang chooses the folder and its tag
 * gives uiVersion. setUp points mUIPath at a fresh temporary folder and fixes the locale.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointResPathProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public String pidFolder;

    @Before
    public void setUp() {
        // Fixing the locale to US makes the language lookup independent of the machine running the
        // test.
        Locale.setDefault(Locale.US);
        // mUIPath is static, so each test sets it to its own temporary root.
        BLFileStorageUtils.mUIPath = tmp.getRoot().getPath();
        // A product's files live in a folder named after its pid under that root.
        pidFolder = tmp.getRoot().getPath() + File.separator + "pid1";
    }

    @Test
    public void pageComesFromTheLanguageFolderWithoutTheCountryWhenTheFullTagIsMissing() {
        // Only en/app.html is written and no folder with a country suffix exists, so the lookup
        // must fall back to "en".
        BLFileIOUtils.writeFileFromString(pidFolder + "/en/app.html", "<html/>");

        assertEquals(pidFolder + File.separator + "en" + File.separator + "app.html",
            EndpointResPathProvider.h5IndexPath("pid1"));
        assertTrue(new File(EndpointResPathProvider.h5IndexPath("pid1")).exists());
    }

    @Test
    public void withoutALanguageFolderTheDefaultLanguageOfDescJsonIsUsed() {
        BLFileIOUtils.writeFileFromString(pidFolder + "/desc.json", "{\"default_lang\":\"zh-cn\",\"tag\":\"v3\"}");

        // The zh-cn folder is not created, so the returned custom.html path is expected to come
        // from desc.json alone, whether or not the file exists.
        assertEquals(pidFolder + File.separator + "zh-cn" + File.separator + "custom.html",
            EndpointResPathProvider.deviceParamPath("pid1"));
        assertEquals("v3", EndpointResPathProvider.uiVersion("pid1"));
    }
}
