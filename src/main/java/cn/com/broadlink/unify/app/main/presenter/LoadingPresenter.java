/*
 * Runs the launch screen. It finishes every other activity, unpacks the bundled default language
 * resources, shows an operation ad when one exists, and decides from the i18n settings whether to
 * switch to or download the system language. Most branches end in toActivity,
 * startCheckAppResTimer or the ad countdown, which call exitLaunchToExitPage from a Timer thread.
 * That method routes to resource download, home or login, then detaches, cancelling both timers.
 * The flags mAllowInto, mShowAdPic, mSwitchLanguage and mDownlodLange are shared across these
 * paths and decide the route.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.operation.BLAppOperationManager;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResFolder;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResCheckExistedListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingPresenter extends IBasePresenter<ILoadingMvpView> {

    /**
     * In milliseconds; passed to toActivity as the timer delay before routing.
     */
    public static final int LAUNCH_MAX_DELAY_TIME = 1500;//Launch delay

    public static final int LAUNCH_NO_DELAY = 0;//No launch delay

    public Timer mTimer;
    public Timer mAdTimer;
    /**
     * Set by the toActivity timer task; lets exitLaunchToExitPage route without being forced.
     */
    public boolean mAllowInto;
    /**
     * Once an ad is shown, toActivity does nothing, and only the ad countdown or an outside call
     * to exitLaunchToExitPage leaves the page.
     */
    public boolean mShowAdPic;
    /**
     * Set by setOnPause; while true, the ad countdown neither ticks nor routes.
     */
    public boolean mOnPause;

    /**
     * Start time for the 5000 ms limit that startCheckAppResTimer applies to the server check.
     */
    public long mIntoPageTime;

    public boolean mSwitchLanguage;//Whether to switch language
    /**
     * Null until the server check answers, then true or false; startCheckAppResTimer polls it.
     */
    public Boolean mAppResExit = null;//Does language resource exist
    /**
     * When non-empty, exitLaunchToExitPage sends the view to the download page for this language
     * instead of home or login.
     */
    public String  mDownlodLange;
    public BLAccountService  mIAccountService;

    public LoadingPresenter(BLAccountService iAccountService) {
        mIAccountService = iAccountService;
    }

    /**
     * True only when both languages are known and the system string contains the app string, for
     * example system "en-US" with app "en".
     */
    private boolean appSystemLangConsistent() {
        return AppI18NLanguageHelper.info().getSystemLanguage() != null
                && AppI18NLanguageHelper.info().getAppLanguage() != null
                && AppI18NLanguageHelper.info().getSystemLanguage().contains(AppI18NLanguageHelper.info().getAppLanguage());
    }

    private void checkSystemLanguageExist() {
        // The answer arrives asynchronously, so routing is done by the polling timer started
        // below, not by this callback.
        AppI18NResourceServicer.getInstance().checkAppResExists(AppI18NLanguageHelper.info().getSystemLanguage(), new IAppResCheckExistedListener() {
            @Override
            public void onCompleted(Boolean checkResult) {
                BLLogUtils.i("AppI18NSetting checkResult:" + checkResult);
                if (isViewAttached()) {
                    // False marks the language as missing and turns rechecks off; a null result
                    // leaves mAppResExit null, so the timer waits out its 5000 ms limit.
                    if (checkResult != null && !checkResult) {
                        mAppResExit = false;
                        AppI18NLanguageHelper.info().setReChecked(false);
                    } else if (checkResult != null) {
                        mAppResExit = true;
                    }
                }
            }
        });
        startCheckAppResTimer();
    }

    private void clearActivityTask() {

        List<Activity> list = BLAppUtils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            // Every activity except the loading page is finished, so only the loading page
            // remains.
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }

    private void copyDefaultI18nRes(){

        // Copying and unzipping run only when resources for the default language are absent.
        if(resFileExists(AppFunctionConfigs.defaultLanguage)){
            return;
        }
        String zipToPath = LocalFileManager.CACHE_PATH + "/i18nRes.zip";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),"config/i18n/i18nRes.zip",zipToPath);
        // An unzip failure is only printed, and launch continues without the default resources.
        try {
            BLCommonTools.upZipFile(new File(zipToPath),AppI18NResFolder.languageResPath(AppFunctionConfigs.defaultLanguage));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With i18n disabled, when not following the system, or when app and system languages match,
     * routing happens after 1500 ms. On first detection it switches directly if the system
     * language is the default, otherwise it queues a download. With recheck on, it switches when
     * local resources exist, otherwise it opens the download page at once. With recheck off, it
     * routes when local resources exist, otherwise it asks the server and polls.
     */
    private void i18nInit(){
        String systemLang = AppI18NLanguageHelper.info().getSystemLanguage();
        if (AppFunctionConfigs.setting.isI18nEnable()) {
            if (APPSettingConfig.info().isFirstDetection()) {
                if (isDefaultLanguage()) {
                    AppI18NResourceServicer.getInstance().switchLanguage(systemLang);
                    APPSettingConfig.info().setFirstDetectioned();
                    toActivity(LAUNCH_MAX_DELAY_TIME);
                } else {
                    //System language is not the default language, go to the resource download page for it
                    mSwitchLanguage = true;
                    // Setting mSwitchLanguage also stops exitLaunchToExitPage from checking for
                    // resource updates.
                    mDownlodLange = systemLang;
                    toActivity(LAUNCH_NO_DELAY);
                }
            } else {

                if (AppI18NLanguageHelper.info().followSystem()) {

                    if (appSystemLangConsistent()) {
                        //App language matches the system language
                        toActivity(LAUNCH_MAX_DELAY_TIME);
                    } else {
                        //App language differs from the system language

                        if (switchLanguage()) {
                            if(resFileExists(systemLang)) {
                                mSwitchLanguage = true;
                                AppI18NResourceServicer.getInstance().switchLanguage(systemLang);
                                toActivity(LAUNCH_MAX_DELAY_TIME);
                            }else{
                                mDownlodLange = systemLang;
                                if (isViewAttached()) {
                                    // Goes straight to the download page with a null language,
                                    // without waiting for the launch delay.
                                    getMvpView().toAppResDownloadActivity(null);
                                }
                            }
                        } else {
                            //Language recheck disabled
                            if(resFileExists(systemLang)) {
                                toActivity(LAUNCH_MAX_DELAY_TIME);
                            }else {
                                //Check whether the system language resource exists on the server
                                checkSystemLanguageExist();
                            }
                        }
                    }
                } else {

                    //Not following the system language
                    toActivity(LAUNCH_MAX_DELAY_TIME);
                }

            }
        }else{
            toActivity(LAUNCH_MAX_DELAY_TIME);
        }
    }

    private boolean isDefaultLanguage(){
        return AppI18NLanguageHelper.info().getSystemLanguage().contains(AppFunctionConfigs.defaultLanguage);
    }

    private void launchDelayTimer(){

        // Created once; the task runs immediately and then every 1000 ms.
        if (mAdTimer == null) {
            mAdTimer = new Timer();
            mAdTimer.schedule(new TimerTask() {
                int delay = 5;
                @Override
                public void run() {

                    if (isViewAttached() && !mOnPause) {
                        // Counts down from 5, showing 5, 4, 3, 2, 1; the tick that shows 1 forces
                        // routing about four seconds after the first tick. Paused ticks do not
                        // decrement.
                        if(delay >= 1){
                            getMvpView().refreshSkipView(delay);
                        }

                        if (delay <= 1) {
                            exitLaunchToExitPage(true);
                        }
                        delay--;
                    }
                }
            }, 0, 1000);
        }
    }

    private boolean resFileExists(String language){
        return AppI18NResourceServicer.getInstance().resourceFileExists(language);
    }

    private void startCheckAppResTimer() {

        // Reuses the timer from toActivity when one already exists.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BLLogUtils.i("AppI18NSetting mAppResExit:" + mAppResExit);
                // Polled every 500 ms. A true answer routes to the download page for the system
                // language; a false answer, or no answer within 5000 ms of intoApp, routes
                // normally. For example, a still-null answer at 5200 ms routes normally.
                if (mAppResExit != null && mAppResExit) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mSwitchLanguage = true;
                    mDownlodLange = AppI18NLanguageHelper.info().getSystemLanguage();
                    toActivity(LAUNCH_NO_DELAY);
                } else {
                    if (mAppResExit != null || System.currentTimeMillis() - mIntoPageTime >= 5000) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        toActivity(LAUNCH_NO_DELAY);
                    }
                }
            }
        }, 0, 500);

    }

    private boolean switchLanguage() {
        return AppI18NLanguageHelper.info().isRecheck() && AppI18NLanguageHelper.info().followSystem();
    }

    private void toActivity(int maxDelayTime) {
        // While an ad is showing, routing is left to the ad countdown.
        if (mShowAdPic) {
            return;
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BLLogUtils.i("LoadingPresenter toActivity");
                // exitLaunchToExitPage(false) routes only once this is set.
                mAllowInto = true;
                exitLaunchToExitPage();
            }
        }, maxDelayTime);
    }

    @Override
    public void detachView() {
        // Cancelling both timers stops pending routing and countdown tasks once the view is gone.
        super.detachView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }

    }

    public void exitLaunchToExitPage() {
        exitLaunchToExitPage(false);
    }



    /**
     * Requires an attached view, because intoApp calls getMvpView without a check.
     */
    public void init(Context context){
        clearActivityTask();
        intoApp(context);
    }

    public void intoApp(Context context) {
        //Unzip packaged resources
        copyDefaultI18nRes();

        // Recorded before the checks, so the 5000 ms server-check limit counts from this point.
        mIntoPageTime = System.currentTimeMillis();

        // Get operational advertising
        AppLaunchInfo appLaunchInfo = new BLAppOperationManager(context).init();
        // Non-null launch info means an ad is shown; i18nInit still runs and sets the language
        // flags that the countdown's routing later reads.
        if (appLaunchInfo != null) {
            mShowAdPic = true;
            getMvpView().showOperationAd(appLaunchInfo);
            launchDelayTimer();
        }


        i18nInit();
    }

    public void setOnPause(boolean onPause) {
        mOnPause = onPause;
    }

    public synchronized void exitLaunchToExitPage(boolean forced2Jump) {

        BLLogUtils.i("exitLaunchToExitPage forced2Jump:" + forced2Jump);
        // Routes only with the view attached, the app in the foreground, and either the launch
        // delay passed or a forced call. When the app is in the background, nothing routes, but
        // the ad countdown retries each second.
        if (isViewAttached() && BLAppUtils.isAppForeground() && (mAllowInto || forced2Jump)) {

            if (!mSwitchLanguage) {
                // The resource update check runs only when no language switch is in progress.
                AppI18NResourceServicer.getInstance().checkAppResoureUpdate();
            }

            // Priority order: the download page when a language is queued, then home when logged
            // in locally, otherwise login.
            if(!TextUtils.isEmpty(mDownlodLange) && isViewAttached()){
                getMvpView().toAppResDownloadActivity(mDownlodLange);
            }else if (mIAccountService.localLogin()){
                if (isViewAttached()) {
                    getMvpView().toHomeActivity();
                }
            }else {
                if (isViewAttached()) {
                    getMvpView().toAccountLoginActivity();
                }
            }
            // Detaching cancels both timers, and the lock makes a caller on the other thread find
            // the view detached, so this routing runs at most once.
            detachView();
        }

    }

}
