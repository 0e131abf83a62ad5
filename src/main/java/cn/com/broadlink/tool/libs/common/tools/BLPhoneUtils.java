/*
 * Reads the default Locale to report the country code and a lowercase language-country tag,
 * folding Hong Kong and Macau into the Taiwan tag.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.util.Locale;

public class BLPhoneUtils {
    
    public static final String ZH_HK = "zh-hk";
    public static final String ZH_MO = "zh-mo";
    public static final String ZH_TW = "zh-tw";
    
    /**
     *	获取国家码
     */
    public static String getCountry(){
        
        Locale lo = Locale.getDefault();
        return lo.getCountry();
        
    }
    
    
    /**
     * 获取语言
     */
    public static String getLanguage(){
        
        Locale lo = Locale.getDefault();
        
        String country = lo.getCountry();
        
        StringBuffer buffer = new StringBuffer(lo.getLanguage());
        buffer.append("-");
        buffer.append(country);
        
        // The tag is compared in lowercase, so a default of zh_HK becomes zh-hk and is answered
        // with zh-tw. Any other locale, such as en_US, comes back as en-us, and a locale with no
        // country gives a tag ending in a hyphen.
        if (buffer.toString().toLowerCase().equals(ZH_HK)
                || buffer.toString().toLowerCase().equals(ZH_MO)) {
            return ZH_TW;
        }
        
        return buffer.toString().toLowerCase();
    }
}
