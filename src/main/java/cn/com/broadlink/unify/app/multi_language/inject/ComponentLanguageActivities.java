/*
 * Dagger module; its @ContributesAndroidInjector method makes Dagger build a subcomponent that can
 * inject AppResourceDownloadActivity.
 */
package cn.com.broadlink.unify.app.multi_language.inject;

import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ComponentLanguageActivities {

    @ContributesAndroidInjector
    public abstract AppResourceDownloadActivity appResourceDownloadActivity();
}
