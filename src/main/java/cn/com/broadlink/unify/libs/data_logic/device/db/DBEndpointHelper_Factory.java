package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import g.a.a_2;

/**
 * Provider that builds a new DBEndpointHelper on each get(), using the helper class supplied by
 * helperClassProvider.
 */
public final class DBEndpointHelper_Factory implements a_2 {

    public final a_2<Class<? extends AppDBHelper>> helperClassProvider;

    public DBEndpointHelper_Factory(a_2<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public DBEndpointHelper get() {
        return newDBEndpointHelper(helperClassProvider.get());
    }

    public static DBEndpointHelper_Factory create(a_2<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBEndpointHelper_Factory(helperClassProvider);
    }

    public static DBEndpointHelper newDBEndpointHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBEndpointHelper(helperClass);
    }
}
