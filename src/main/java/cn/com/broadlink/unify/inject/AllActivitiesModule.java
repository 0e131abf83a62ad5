/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package cn.com.broadlink.unify.inject;

public abstract class AllActivitiesModule {
}
