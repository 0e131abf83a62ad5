/*
 * Hands out BLRoomDataManager instances through the javax.inject Provider interface. A single
 * shared factory instance exists, but get and newBLRoomDataManager both build a new manager on
 * every call.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import javax.inject.Provider;

public final class BLRoomDataManager_Factory implements Provider {
    public static final BLRoomDataManager_Factory INSTANCE = new BLRoomDataManager_Factory();

    public static BLRoomDataManager_Factory create() {
        return INSTANCE;
    }

    public static BLRoomDataManager newBLRoomDataManager() {
        return new BLRoomDataManager();
    }

    @Override
    public BLRoomDataManager get() {
        return new BLRoomDataManager();
    }
}
