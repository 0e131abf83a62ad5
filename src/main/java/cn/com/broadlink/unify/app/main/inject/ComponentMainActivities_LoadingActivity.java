/*
 * Wires LoadingActivity into dagger-android's class-keyed injector map. It binds the builder of a
 * dedicated subcomponent as the factory that injects each instance of the activity.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.LoadingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.class})
public abstract class ComponentMainActivities_LoadingActivity {

    // The key and the subcomponent's type argument must name the same activity, or injection looks
    // up the wrong factory.
    @Binds
    @IntoMap
    @ClassKey(LoadingActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoadingActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface LoadingActivitySubcomponent extends AndroidInjector<LoadingActivity> {


        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoadingActivity> {
        }
    }
}
