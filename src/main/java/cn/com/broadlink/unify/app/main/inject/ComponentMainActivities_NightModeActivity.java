/*
 * Connects NightModeActivity to dagger-android injection by binding its subcomponent builder into
 * the map of injector factories keyed by activity class.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.NightModeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.class})
public abstract class ComponentMainActivities_NightModeActivity {

    // Each injection request for this activity builds a new subcomponent through this builder,
    // seeded with the activity instance.
    @Binds
    @IntoMap
    @ClassKey(NightModeActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NightModeActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface NightModeActivitySubcomponent extends AndroidInjector<NightModeActivity> {


        /**
         * The builder is abstract and has no members; Dagger supplies its implementation.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NightModeActivity> {
        }
    }
}
