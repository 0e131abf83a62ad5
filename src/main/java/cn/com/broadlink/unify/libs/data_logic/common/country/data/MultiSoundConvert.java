/*
 * Corrects the pinyin of a few names whose characters have more than one reading; all other input
 * is returned unchanged. The constructor builds the maps, so the shared INSTANCE holds one ready
 * copy.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps pinyin of names with polyphonic characters to their correct reading.
 */
public class MultiSoundConvert {

    public static final MultiSoundConvert INSTANCE = new MultiSoundConvert();

    public final Map<String, String> countryMap  = new HashMap<>();
    public final Map<String, String> provinceMap       = new HashMap<>();

    /**
     * Public, so each new instance fills its own maps instead of sharing INSTANCE's.
     */
    public MultiSoundConvert() {
        init();
    }

    private void init() {
        countryMap.put("MILU", "BILU");
        provinceMap.put("ZHONGQING", "CHONGQING");
    }

    public String convertCountry(String source) {
        // Matching is exact and case-sensitive. For example, "MILU" returns "BILU", while "milu"
        // or an unknown name comes back as passed. A null input is not a key, so it also returns
        // null.
        return countryMap.containsKey(source) ? countryMap.get(source) : source;
    }

    public String convertProvince(String source) {
        return provinceMap.containsKey(source) ? provinceMap.get(source) : source;
    }
}
