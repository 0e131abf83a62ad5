package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import f.b.a_2;

/**
 * Subcomponent whose builder is typed to BaseActivity.
 */
public interface IBaseActivityComponent extends a_2 {
    abstract class Builder extends a_2.a_3<BaseActivity> {
    }

    @Override
    void inject(Object instance);
}
