package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import f.a_2;
import f.b.b_2;

/**
 * Copies injector instances from the providers onto the application's public fields.
 */
@SuppressWarnings("WeakerAccess")
public final class BaseModuleApplication_MembersInjector implements a_2<BaseModuleApplication> {
  public final g.a.a_2<b_2<Activity>> mActivityAndroidInjectorProvider;

  public final g.a.a_2<b_2<Fragment>> mFragmentSupportInjectorProvider;

  public BaseModuleApplication_MembersInjector(
      g.a.a_2<b_2<Activity>> mActivityAndroidInjectorProvider,
      g.a.a_2<b_2<Fragment>> mFragmentSupportInjectorProvider) {
    this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
    this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
  }

  public static a_2<BaseModuleApplication> create(
      g.a.a_2<b_2<Activity>> mActivityAndroidInjectorProvider,
      g.a.a_2<b_2<Fragment>> mFragmentSupportInjectorProvider) {
    return new BaseModuleApplication_MembersInjector(
        mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
  }

  /**
   * Each get() is called once per injection, so the application keeps the instances it received at
   * that moment.
   */
  @Override
  public void injectMembers(BaseModuleApplication instance) {
    injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
    injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
  }

  /**
   * Writes the public field directly, which is why that field cannot be private.
   */
  public static void injectMActivityAndroidInjector(
      BaseModuleApplication instance, b_2<Activity> mActivityAndroidInjector) {
    instance.mActivityAndroidInjector = mActivityAndroidInjector;
  }

  public static void injectMFragmentSupportInjector(
      BaseModuleApplication instance, b_2<Fragment> mFragmentSupportInjector) {
    instance.mFragmentSupportInjector = mFragmentSupportInjector;
  }
}
