/*
 * Provides RealPlayPresenter through javax.inject Provider; the stateless shared INSTANCE comes
 * from create, while get and newRealPlayPresenter build a new presenter on each call.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import javax.inject.Provider;

public final class RealPlayPresenter_Factory implements Provider<RealPlayPresenter> {
  public static final RealPlayPresenter_Factory INSTANCE = new RealPlayPresenter_Factory();

  public static RealPlayPresenter_Factory create() {
    return INSTANCE;
  }

  public static RealPlayPresenter newRealPlayPresenter() {
    return new RealPlayPresenter();
  }

  @Override
  public RealPlayPresenter get() {
    return new RealPlayPresenter();
  }
}
