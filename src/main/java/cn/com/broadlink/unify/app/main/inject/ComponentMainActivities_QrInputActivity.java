/*
 * Makes CommonQrInputActivity injectable through dagger-android. It binds a subcomponent builder
 * into the class-keyed map of injector factories that the framework consults when the activity
 * asks for injection.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.class})
public abstract class ComponentMainActivities_QrInputActivity {

    // The key is CommonQrInputActivity.class, which is the lookup dagger-android uses when that
    // activity requests injection.
    @Binds
    @IntoMap
    @ClassKey(CommonQrInputActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonQrInputActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonQrInputActivitySubcomponent extends AndroidInjector<CommonQrInputActivity> {


        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommonQrInputActivity> {
        }
    }
}
