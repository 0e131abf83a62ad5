/*
 * Declares a Dagger module in which each abstract method asks dagger-android for an injector
 * subcomponent for the activity type it returns. Once a parent component installs the module, each
 * listed activity can receive its dependencies. The method names carry no behavior; only the
 * return types matter.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Adding a screen means adding one more annotated method here, with the activity as its return
 * type.
 */
@Module
public abstract class ComponentMainActivities {

    @ContributesAndroidInjector
    public abstract CommonQrCodeScanActivity commonQrCodeScanActivity();

    @ContributesAndroidInjector
    public abstract CommonQrInputActivity qrInputActivity();

    @ContributesAndroidInjector
    public abstract HomepageActivity homepageActivity();

    @ContributesAndroidInjector
    public abstract LoadingActivity loadingActivity();

    @ContributesAndroidInjector
    public abstract NightModeActivity nightModeActivity();

}
