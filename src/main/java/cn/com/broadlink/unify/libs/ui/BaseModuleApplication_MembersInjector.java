/*
 * Dagger members injector for BaseModuleApplication. It holds providers for the activity and
 * fragment dispatching injectors. When asked to inject an application instance, it takes one value
 * from each provider and writes it into the matching public field. The static create method builds
 * an instance from the two providers, and the static inject helpers let a caller set each field
 * directly.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

@SuppressWarnings("WeakerAccess")
public final class BaseModuleApplication_MembersInjector implements MembersInjector<BaseModuleApplication> {
  public final javax.inject.Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider;

  public final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider;

  public BaseModuleApplication_MembersInjector(
      javax.inject.Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
    this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
    this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
  }

  public static MembersInjector<BaseModuleApplication> create(
      javax.inject.Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
    return new BaseModuleApplication_MembersInjector(
        mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
  }

  @Override
  public void injectMembers(BaseModuleApplication instance) {
    // Each provider's get is called at injection time, so whether the value is new or shared
    // depends on how that provider is scoped.
    injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
    injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
  }

  /**
   * A plain field assignment, possible only because the target fields are public.
   */
  public static void injectMActivityAndroidInjector(
      BaseModuleApplication instance, DispatchingAndroidInjector<Activity> mActivityAndroidInjector) {
    instance.mActivityAndroidInjector = mActivityAndroidInjector;
  }

  public static void injectMFragmentSupportInjector(
      BaseModuleApplication instance, DispatchingAndroidInjector<Fragment> mFragmentSupportInjector) {
    instance.mFragmentSupportInjector = mFragmentSupportInjector;
  }
}
