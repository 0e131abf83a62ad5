/*
 * Registers HomepageFragment in dagger-android's injector map, keyed by fragment class. The
 * factory bound there is the builder of a subcomponent that injects each fragment instance.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.class})
public abstract class ComponentMainFragment_HomepageFragment {

    // The map key and the subcomponent's type argument must match, so that lookup by the
    // fragment's class finds this builder.
    @Binds
    @IntoMap
    @ClassKey(HomepageFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomepageFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageFragmentSubcomponent extends AndroidInjector<HomepageFragment> {


        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageFragment> {
        }
    }
}
