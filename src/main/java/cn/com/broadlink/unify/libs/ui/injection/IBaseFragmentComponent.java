/*
 * Injector contract for BaseFragment. Its nested Builder is bound to BaseFragment, while inject
 * takes a raw Object.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.AndroidInjector;

public interface IBaseFragmentComponent extends AndroidInjector {
    abstract class Builder extends AndroidInjector.Builder<BaseFragment> {
    }

    @Override
    void inject(Object instance);
}
