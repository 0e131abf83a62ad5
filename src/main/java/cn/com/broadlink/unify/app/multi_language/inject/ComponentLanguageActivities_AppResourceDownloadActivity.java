/*
 * Dagger module that puts an injector factory for AppResourceDownloadActivity into the
 * activity-keyed multibinding map, so dagger.android can look up the injector by activity class.
 * The nested subcomponent's builder supplies that factory. The @Binds method exposes the builder
 * as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.multi_language.inject;

import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module
public abstract class ComponentLanguageActivities_AppResourceDownloadActivity {

    @Binds
    @IntoMap
    @ActivityKey(AppResourceDownloadActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppResourceDownloadActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AppResourceDownloadActivitySubcomponent extends AndroidInjector<AppResourceDownloadActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppResourceDownloadActivity> {

        }
    }
}
