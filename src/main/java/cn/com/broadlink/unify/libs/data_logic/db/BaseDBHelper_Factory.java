/*
 * Provider that builds a new BaseDBHelper on every get call, reading the helper class from the
 * wrapped provider each time; create wraps a provider, and newBaseDBHelper builds one directly
 * from a class.
 */
package cn.com.broadlink.unify.libs.data_logic.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class BaseDBHelper_Factory implements Provider {
    public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

    public BaseDBHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        this.helperClassProvider = helperClassProvider;
    }

    @Override
    public BaseDBHelper get() {
        // There is no caching, so each call returns a distinct instance.
        return newBaseDBHelper(this.helperClassProvider.get());
    }

    public static BaseDBHelper_Factory create(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
        return new BaseDBHelper_Factory(helperClassProvider);
    }

    public static BaseDBHelper newBaseDBHelper(Class<? extends AppDBHelper> helperClass) {
        return new BaseDBHelper(helperClass);
    }
}
