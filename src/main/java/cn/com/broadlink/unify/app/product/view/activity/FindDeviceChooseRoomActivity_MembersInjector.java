/*
 * Fills the three injected fields of FindDeviceChooseRoomActivity from providers. injectMembers
 * takes one value from each provider and assigns it straight to the activity's public field
 * through the matching static helper. The activity reads these fields just after
 * AndroidInjection.inject in onCreate, in attachView and initData.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

public final class FindDeviceChooseRoomActivity_MembersInjector implements MembersInjector<FindDeviceChooseRoomActivity> {
  /**
   * Each provider is queried again on every injectMembers call; whether it returns a shared
   * instance depends on how it is scoped.
   */
  public final javax.inject.Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final javax.inject.Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final javax.inject.Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider;

  public FindDeviceChooseRoomActivity_MembersInjector(
      javax.inject.Provider<BLRoomDataManager> mRoomDataManagerProvider,
      javax.inject.Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      javax.inject.Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mFindDeviceChooseNamePresenterProvider = mFindDeviceChooseNamePresenterProvider;
  }

  public static MembersInjector<FindDeviceChooseRoomActivity> create(
      javax.inject.Provider<BLRoomDataManager> mRoomDataManagerProvider,
      javax.inject.Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      javax.inject.Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    return new FindDeviceChooseRoomActivity_MembersInjector(mRoomDataManagerProvider, mBLEndpointDataManagerProvider, mFindDeviceChooseNamePresenterProvider);
  }

  /**
   * Assigns room manager, endpoint manager and presenter, in that order, by calling each provider
   * once per injection.
   */
  @Override
  public void injectMembers(FindDeviceChooseRoomActivity instance) {
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMFindDeviceChooseNamePresenter(instance, mFindDeviceChooseNamePresenterProvider.get());
  }

  /**
   * The static helpers write a single field, so one dependency can be set without building an
   * injector.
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
