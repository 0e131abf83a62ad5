/*
 * Puts a factory for the code-scanning activity into the injector map that dagger-android keys by
 * activity class. The factory is the builder of a subcomponent that injects that activity's
 * fields.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.class})
public abstract class ComponentMainActivities_CommonQrCodeScanActivity {

    // The ClassKey must name the same activity as the subcomponent; a second binding under this
    // key would be a duplicate map key.
    @Binds
    @IntoMap
    @ClassKey(CommonQrCodeScanActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonQrCodeScanActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonQrCodeScanActivitySubcomponent extends AndroidInjector<CommonQrCodeScanActivity> {


        /**
         * The builder takes the activity instance and builds a fresh subcomponent to inject it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommonQrCodeScanActivity> {
        }
    }
}
