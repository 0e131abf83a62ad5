/*
 * Holds area data in memory, keyed by the current phone language, in an LruCache. A language
 * change makes get return null until set is called for the new language.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import androidx.collection.LruCache;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;

public class AreaMemoryCacher implements IAreaDataCache<AreaDataCacheInfo> {

    public final int     maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * sizeOf is not overridden, so each entry counts as 1. For example, a 256 MB heap gives 262144
     * KB and a limit of 65536 entries.
     */
    public LruCache<String, AreaDataCacheInfo> mLruCache = new LruCache<String, AreaDataCacheInfo>(maxMemory / 4);


    @Override
    public AreaDataCacheInfo get() {
        // Null when nothing was stored for the current language.
        return mLruCache.get(BLPhoneUtils.getLanguage());
    }

    @Override
    public void set(AreaDataCacheInfo data) {
        if (data != null) {
            mLruCache.put(BLPhoneUtils.getLanguage(), data);
        }
    }

}
