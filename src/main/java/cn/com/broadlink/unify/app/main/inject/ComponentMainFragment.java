/*
 * Dagger module asking dagger-android to create an injector subcomponent for the homepage
 * fragment.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ComponentMainFragment {

    @ContributesAndroidInjector
    public abstract HomepageFragment homepageFragment();

}
