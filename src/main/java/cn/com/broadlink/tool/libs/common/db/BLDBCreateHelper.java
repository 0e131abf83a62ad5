/*
 * Holds the provider that AppDBHelper reads in its constructor, so init has to run before the
 * first helper is built.
 */
package cn.com.broadlink.tool.libs.common.db;

public class BLDBCreateHelper {
    public static IDBExtendProvider mIDBExtendProvider;

    public static IDBExtendProvider getDBExtendProvider() {
        return mIDBExtendProvider;
    }

    public static void init(IDBExtendProvider dbExtendProvider) {
        mIDBExtendProvider = dbExtendProvider;
    }
}
