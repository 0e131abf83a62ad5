/*
 * Supplies FindDevicePresenter instances via javax.inject.Provider through one shared factory
 * instance, since the presenter takes no constructor arguments; each get call creates a new
 * presenter.
 */
package cn.com.broadlink.unify.app.product.presenter;

import javax.inject.Provider;

public final class FindDevicePresenter_Factory implements Provider<FindDevicePresenter> {
  public static final FindDevicePresenter_Factory INSTANCE = new FindDevicePresenter_Factory();

  @Override
  public FindDevicePresenter get() {
    return new FindDevicePresenter();
  }

  public static FindDevicePresenter_Factory create() {
    return INSTANCE;
  }

  public static FindDevicePresenter newFindDevicePresenter() {
    return new FindDevicePresenter();
  }
}
