/*
 * Supplies HistoryPlayPresenter through javax.inject Provider; the stateless shared INSTANCE comes
 * from create, while get and newHistoryPlayPresenter each build a new presenter on every call.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import javax.inject.Provider;

public final class HistoryPlayPresenter_Factory implements Provider<HistoryPlayPresenter> {
  public static final HistoryPlayPresenter_Factory INSTANCE = new HistoryPlayPresenter_Factory();

  public static HistoryPlayPresenter_Factory create() {
    return INSTANCE;
  }

  public static HistoryPlayPresenter newHistoryPlayPresenter() {
    return new HistoryPlayPresenter();
  }

  @Override
  public HistoryPlayPresenter get() {
    return new HistoryPlayPresenter();
  }
}
