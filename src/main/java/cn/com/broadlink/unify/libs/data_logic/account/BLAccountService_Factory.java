/*
 * Provider for BLAccountService exposed through one shared INSTANCE, so create always returns that
 * object; get and newBLAccountService each build a fresh service, so only the factory is shared.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import javax.inject.Provider;

public final class BLAccountService_Factory implements Provider<BLAccountService> {
    public static final BLAccountService_Factory INSTANCE = new BLAccountService_Factory();

    @Override
    public BLAccountService get() {
        return new BLAccountService();
    }

    public static BLAccountService_Factory create() {
        return INSTANCE;
    }

    public static BLAccountService newBLAccountService() {
        return new BLAccountService();
    }
}
