/*
 * Keeps a static view of the application's activities, filled by lifecycle callbacks that init
 * registers once per application. mActivityList holds activities from creation to destruction.
 * mResumedActivities holds those between resume and pause, and mStartedCount counts activities
 * started but not yet stopped. Most getters call getApp first, which runs init with the process's
 * current application when none was handed in, so the callbacks are in place before state is read.
 * Activities created before init ran are absent from the lists and the count.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application and its activities. BLBaseApplication hands the application in through init;
 * the activity list and the resumed and started states follow the lifecycle callbacks registered
 * there.
 */
public class BLAppUtils {

    public static Application          mApplication;

    /**
     * Created activities, oldest first.
     */
    public static final List<Activity> mActivityList      = new ArrayList<>();

    public static final List<Activity> mResumedActivities = new ArrayList<>();

    /**
     * Starts minus stops. A value above zero means some activity is visible, which isAppForeground
     * relies on.
     */
    public static int                  mStartedCount;

    public static void init(Application application) {
        // A null application, or a second call with the same one, returns early, so the callbacks
        // are never registered twice for it.
        if (application == null || mApplication == application) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each creation adds a new object, so an activity recreated on a configuration
                // change appears as a fresh entry once the old one is destroyed.
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumedActivities.remove(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destruction is the only point where an activity leaves mActivityList.
                mActivityList.remove(activity);
                mResumedActivities.remove(activity);
            }
        });
    }

    /**
     * Falls back to the process's current application when init has not run yet.
     */
    public static Application getApp() {
        if (mApplication == null) {
            try {
                // ActivityThread.currentApplication is a hidden platform method reached by
                // reflection. If the lookup fails, the error is logged and null is returned.
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null));
            } catch (Exception e) {
                BLLogUtils.e("BLAppUtils", "no application", e);
            }
        }
        return mApplication;
    }

    /**
     * A copy, so callers may finish activities while walking it.
     */
    public static List<Activity> getActivityList() {
        getApp();
        return new ArrayList<>(mActivityList);
    }

    public static boolean isAppForeground() {
        getApp();
        return mStartedCount > 0;
    }

    public static boolean isActivityOnResume(Context context) {
        // List.contains compares with equals, which for activities is identity. An application or
        // other non-activity context is never found.
        return context instanceof Activity && mResumedActivities.contains(context);
    }

    public static String getAppName() {
        Application app = getApp();
        return app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }

    public static String getAppVersionName() {
        AppInfo info = getAppInfo(getApp().getPackageName());
        return info == null ? null : info.getVersionName();
    }

    public static int getAppVersionCode() {
        AppInfo info = getAppInfo(getApp().getPackageName());
        // -1 when the package lookup fails.
        return info == null ? -1 : info.getVersionCode();
    }

    /**
     * Null when no package of that name is installed.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageInfo pi = getApp().getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo(pi.versionName, pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static class AppInfo {

        public String versionName;
        public int    versionCode;

        public AppInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
