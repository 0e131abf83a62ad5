package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import f.b.a_2;

/**
 * Subcomponent whose builder is typed to BaseFragment.
 */
public interface IBaseFragmentComponent extends a_2 {
    abstract class Builder extends a_2.a_3<BaseFragment> {
    }

    @Override
    void inject(Object instance);
}
