package cn.com.broadlink.unify.app.account.inject;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;

import f.b.a_2;

/**
 * <p> AccountInfoActivity injector binding </p>
 */
public abstract class ComponentAccountActivities_AccountInfoActivity {
    /**
     * Binds the injector factory of AccountInfoActivity
     */
    public abstract a_2.b_2<?> bindAndroidInjectorFactory(AccountInfoActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects an AccountInfoActivity; its Builder is bound above as that
     * activity's injector factory.
     */
    public interface AccountInfoActivitySubcomponent extends a_2 {
        abstract class Builder extends a_2.a_3<AccountInfoActivity> {}
        @Override
        void inject(Object instance);
    }
}
