/*
 * Provider that builds a new DBEndpointHelper on each get() from the AppDBHelper class handed out
 * by another Provider. The static create and newDBEndpointHelper methods expose the same two steps
 * without an instance.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBEndpointHelper_Factory implements Provider {

    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBEndpointHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public DBEndpointHelper get() {
        return newDBEndpointHelper(helperClassProvider.get());
    }

    public static DBEndpointHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBEndpointHelper_Factory(helperClassProvider);
    }

    public static DBEndpointHelper newDBEndpointHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBEndpointHelper(helperClass);
    }
}
