/*
 * Supplies DBRoomHelper instances to a javax.inject graph. get() builds a fresh helper from
 * whatever helper class the wrapped provider yields, so every call returns a new object. The
 * static methods build the factory or a helper directly, without a provider.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBRoomHelper_Factory implements Provider {

    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBRoomHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    public static DBRoomHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBRoomHelper_Factory(helperClassProvider);
    }

    public static DBRoomHelper newDBRoomHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBRoomHelper(helperClass);
    }

    @Override
    public DBRoomHelper get() {
        return new DBRoomHelper(helperClassProvider.get());
    }
}
