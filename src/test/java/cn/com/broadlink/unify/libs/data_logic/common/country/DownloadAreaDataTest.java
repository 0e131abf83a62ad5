/*
 * Covers the area data. DownloadAreaData fetches the list and hands it to a callback, with null on
 * failure. AreaDiskCacher stores the list per language in a form where the plain text does not
 * show, and reads it back unchanged. AreaDataTools finds country, province and city by code and
 * searches countries by pinyin. The download only succeeds when locatelist.json is in the run's
 * folder, so the test that omits the file sees the failure.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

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

@RunWith(RobolectricTestRunner.class)
public class DownloadAreaDataTest {

    /**
     * One country with its code and pinyin. It is written as the file to download and expected
     * back unchanged from the cache.
     */
    private static final String AREAS = "[{\"country\":\"China\",\"code\":\"CN\",\"pinyin\":\"zhongguo\"}]";

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        // A new run per test keeps each test's folder and files apart.
        run = new AppStart.Run(System.out);
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Waits for the first answer the callback gets and returns it. On a failed download that
     * answer is null.
     */
    private String download() throws InterruptedException {
        List<String> answers = new ArrayList<>();
        new DownloadAreaData().execute(answers::add);
        AppStart.Run.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void theAreaListIsDownloadedAndKeptEncryptedOnDiskForTheLanguage() throws Exception {
        // Putting the file in the run's folder is what lets the download succeed.
        Files.write(new File(run.folder, "locatelist.json").toPath(), AREAS.getBytes(StandardCharsets.UTF_8));

        // The downloaded text is stored under the current language.
        new AreaDiskCacher().set(download());

        assertEquals(AREAS, new AreaDiskCacher().get());
        // The cached file lives at LocalFileManager.rootPath(CACHE_PATH)/<language>.
        byte[] stored = Files.readAllBytes(new File(LocalFileManager.rootPath(AreaDiskCacher.CACHE_PATH), BLPhoneUtils.getLanguage()).toPath());
        // ISO-8859-1 turns any byte into a character, so the bytes can always be searched. Not
        // finding "China" shows the list is not stored as plain text.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("China"));
    }

    @Test
    public void aFailedDownloadAnswersNull() throws Exception {
        assertNull(download());
    }

    @Test
    public void codesFindTheCountryProvinceAndCityAndTheSearchIgnoresCase() {
        // Builds the smallest tree: China (CN, pinyin zhongguo), province 44, city 4401.
        CountryInfo china = new CountryInfo();
        china.setCountry("China");
        china.setCode("CN");
        china.setPinyin("zhongguo");
        CityInfo guangzhou = new CityInfo();
        guangzhou.setCode("4401");
        ProvincesInfo guangdong = new ProvincesInfo();
        guangdong.setCode("44");
        guangdong.setCitys(new ArrayList<>(List.of(guangzhou)));
        AreaDataCacheInfo areas = new AreaDataCacheInfo();
        // Countries are grouped under a letter; here "Z", the first letter of the pinyin.
        areas.getCountryLatterMap().put("Z", new ArrayList<>(List.of(china)));
        // Provinces are keyed by code plus pinyin: "CN" + "zhongguo" gives "CNzhongguo".
        areas.getCountryProvincesMap().put("CNzhongguo", new ArrayList<>(List.of(guangdong)));

        // With all three codes, the match holds the country, the province and the city.
        MatchCountryProvinceInfo match = AreaDataTools.findContryInfoByCode(areas, "CN", "44", "4401");
        assertEquals(china, match.countryInfo);
        assertEquals(guangdong, match.provincesInfo);
        assertEquals(guangzhou, match.cityInfo);
        // An unknown country code gives null rather than an empty match.
        assertNull(AreaDataTools.findContryInfoByCode(areas, "US", null, null));
        // "ZHONG" matches the pinyin "zhongguo", so case is ignored.
        assertEquals(List.of(china), AreaDataTools.searchCountry(areas, "ZHONG"));
        // An empty keyword finds nothing, not every country.
        assertTrue(AreaDataTools.searchCountry(areas, "").isEmpty());
    }
}
