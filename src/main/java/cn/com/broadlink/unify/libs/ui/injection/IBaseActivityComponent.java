/*
 * Injector contract for BaseActivity. Its nested Builder is bound to BaseActivity, while inject
 * takes a raw Object.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import dagger.android.AndroidInjector;

public interface IBaseActivityComponent extends AndroidInjector {
    abstract class Builder extends AndroidInjector.Builder<BaseActivity> {
    }

    @Override
    void inject(Object instance);
}
