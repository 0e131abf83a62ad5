/*
 * Supplies DBFamilyHelper instances through javax.inject. Each get() builds a new helper with the
 * class returned by helperClassProvider at that moment. The static create and newDBFamilyHelper
 * methods build the factory or a helper directly, without a provider.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBFamilyHelper_Factory implements Provider<DBFamilyHelper> {
    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBFamilyHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public DBFamilyHelper get() {
        return new DBFamilyHelper(helperClassProvider.get());
    }

    public static DBFamilyHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBFamilyHelper_Factory(helperClassProvider);
    }

    public static DBFamilyHelper newDBFamilyHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBFamilyHelper(helperClass);
    }
}
