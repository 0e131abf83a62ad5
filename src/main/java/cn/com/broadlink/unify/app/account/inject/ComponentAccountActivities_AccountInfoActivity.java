/*
 * Binding for Dagger Android: an injector factory for AccountInfoActivity is obtained from a
 * subcomponent builder that is typed to that activity.
 */
package cn.com.broadlink.unify.app.account.inject;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;

import dagger.android.AndroidInjector;

/**
 * <p> AccountInfoActivity injector binding </p>
 */
public abstract class ComponentAccountActivities_AccountInfoActivity {
    /**
     * Binds the injector factory of AccountInfoActivity
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountInfoActivitySubcomponent.Builder builder);

    /**
     * The subcomponent extends the raw AndroidInjector type, so inject takes a plain Object, while
     * its Builder is bound to AccountInfoActivity.
     */
    public interface AccountInfoActivitySubcomponent extends AndroidInjector {
        abstract class Builder extends AndroidInjector.Builder<AccountInfoActivity> {}
        @Override
        void inject(Object instance);
    }
}
