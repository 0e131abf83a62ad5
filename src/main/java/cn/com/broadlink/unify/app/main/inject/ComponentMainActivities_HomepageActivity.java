/*
 * Registers a HomepageActivity injector factory in dagger-android's class-keyed multibinding map.
 * The factory is backed by a subcomponent whose builder takes the activity instance and injects
 * its fields.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.class})
public abstract class ComponentMainActivities_HomepageActivity {

    // Binding the builder as the factory lets a map lookup for HomepageActivity produce a new
    // subcomponent for each injection.
    @Binds
    @IntoMap
    @ClassKey(HomepageActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomepageActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageActivitySubcomponent extends AndroidInjector<HomepageActivity> {


        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageActivity> {
        }
    }
}
