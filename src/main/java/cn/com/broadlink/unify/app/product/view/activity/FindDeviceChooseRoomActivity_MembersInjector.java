package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import f.a_2;

/**
 * Fills the activity's injected fields from providers. Each call to injectMembers calls get() on
 * every provider once.
 */
public final class FindDeviceChooseRoomActivity_MembersInjector implements a_2<FindDeviceChooseRoomActivity> {
  public final g.a.a_2<BLRoomDataManager> mRoomDataManagerProvider;

  public final g.a.a_2<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final g.a.a_2<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider;

  public FindDeviceChooseRoomActivity_MembersInjector(
      g.a.a_2<BLRoomDataManager> mRoomDataManagerProvider,
      g.a.a_2<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      g.a.a_2<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mFindDeviceChooseNamePresenterProvider = mFindDeviceChooseNamePresenterProvider;
  }

  public static a_2<FindDeviceChooseRoomActivity> create(
      g.a.a_2<BLRoomDataManager> mRoomDataManagerProvider,
      g.a.a_2<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      g.a.a_2<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    return new FindDeviceChooseRoomActivity_MembersInjector(mRoomDataManagerProvider, mBLEndpointDataManagerProvider, mFindDeviceChooseNamePresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceChooseRoomActivity instance) {
    // Order follows field declaration; the three assignments don't depend on each other.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMFindDeviceChooseNamePresenter(instance, mFindDeviceChooseNamePresenterProvider.get());
  }

  /**
   * A static helper so the field can also be set without building an injector instance; it writes
   * the public field directly.
   */
  public static void injectMRoomDataManager(FindDeviceChooseRoomActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMBLEndpointDataManager(FindDeviceChooseRoomActivity instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMFindDeviceChooseNamePresenter(FindDeviceChooseRoomActivity instance,
      FindDeviceChooseNamePresenter mFindDeviceChooseNamePresenter) {
    instance.mFindDeviceChooseNamePresenter = mFindDeviceChooseNamePresenter;
  }
}
