/*
 * Provides TimezonePresenter through javax.inject Provider; the stateless shared INSTANCE comes
 * from create, while get and newTimezonePresenter build a new presenter on each call.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import javax.inject.Provider;

public final class TimezonePresenter_Factory implements Provider<TimezonePresenter> {
  public static final TimezonePresenter_Factory INSTANCE = new TimezonePresenter_Factory();

  public static TimezonePresenter_Factory create() {
    return INSTANCE;
  }

  public static TimezonePresenter newTimezonePresenter() {
    return new TimezonePresenter();
  }

  @Override
  public TimezonePresenter get() {
    return new TimezonePresenter();
  }
}
