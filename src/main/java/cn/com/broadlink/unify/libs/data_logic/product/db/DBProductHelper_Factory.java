/*
 * Supplies DBProductHelper instances through javax.inject.Provider. get() asks helperClassProvider
 * for the helper class on each call and builds a new DBProductHelper, so nothing is cached. create
 * and newDBProductHelper offer the same construction statically.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBProductHelper_Factory implements Provider {
    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBProductHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public DBProductHelper get() {
        return newDBProductHelper(helperClassProvider.get());
    }

    public static DBProductHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBProductHelper_Factory(helperClassProvider);
    }

    public static DBProductHelper newDBProductHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBProductHelper(helperClass);
    }
}
