package cn.com.broadlink.unify.libs.data_logic.room.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import g.a.a_2;

/**
 * Either builds a DBRoomHelper from the class given by the provider or calls the constructor
 * directly.
 */
public final class DBRoomHelper_Factory implements a_2 {

    public final a_2<Class<? extends AppDBHelper>> helperClassProvider;

    public DBRoomHelper_Factory(a_2<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    public static DBRoomHelper_Factory create(a_2<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBRoomHelper_Factory(helperClassProvider);
    }

    public static DBRoomHelper newDBRoomHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBRoomHelper(helperClass);
    }

    @Override
    public DBRoomHelper get() {
        // Builds a new helper on every call; instances are never shared.
        return new DBRoomHelper(helperClassProvider.get());
    }
}
