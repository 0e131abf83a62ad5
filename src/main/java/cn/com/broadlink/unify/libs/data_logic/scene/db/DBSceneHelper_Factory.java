/*
 * Provider for DBSceneHelper. Each get() call reads the helper class from the injected provider
 * and builds a new DBSceneHelper, so instances are not cached here. create wraps a provider into a
 * factory, and newDBSceneHelper constructs a helper directly.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBSceneHelper_Factory implements Provider {
    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public DBSceneHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public DBSceneHelper get() {
        // The helper class is looked up fresh on every call, not captured once at construction.
        return newDBSceneHelper(helperClassProvider.get());
    }

    public static DBSceneHelper_Factory create(
            Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new DBSceneHelper_Factory(helperClassProvider);
    }

    public static DBSceneHelper newDBSceneHelper(Class<? extends AppDBHelper> helperClass) {
        return new DBSceneHelper(helperClass);
    }
}
