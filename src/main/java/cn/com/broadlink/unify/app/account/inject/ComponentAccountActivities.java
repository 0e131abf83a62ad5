/*
 * Declares one abstract method returning an AccountInfoActivity, for a subclass to implement.
 */
package cn.com.broadlink.unify.app.account.inject;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;

/**
 * <p> Account Binding Activities</p>
 */
public abstract class ComponentAccountActivities {
    public abstract AccountInfoActivity accountInfoActivity();
}
