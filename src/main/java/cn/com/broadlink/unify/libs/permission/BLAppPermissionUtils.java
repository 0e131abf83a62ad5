/*
 * Turns permission and group names into a request object. request() then works out which
 * permissions are still missing, asks for them through a launcher registered on a live
 * ComponentActivity, and reports the outcome to the callbacks set beforehand. Both callback kinds
 * may be set, and each is called. isGranted and launchAppDetailsSettings need no request object,
 * and every check runs against the application from BLAppUtils.
 */
package cn.com.broadlink.unify.libs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission checks and requests. A permission group name (such as
 * Manifest.permission_group.LOCATION) stands for the permissions of that group. Requests are asked
 * through the activity on top, and the answer goes to the callback.
 */
public class BLAppPermissionUtils {

    /**
     * Grows by one for each launched request, so registry keys run "BLAppPermissionUtils0",
     * "BLAppPermissionUtils1" and so on, and never repeat within a process.
     */
    public static int                       sRequestCount;

    /**
     * Already expanded; naming a group and one of its own members gives a duplicate entry.
     */
    public List<String>                     mPermissions;
    public SimpleCallback                   mSimpleCallback;
    public FullCallback                     mFullCallback;
    public ActivityResultLauncher<String[]> mLauncher;

    public BLAppPermissionUtils(List<String> permissions) {
        mPermissions = permissions;
    }

    public static BLAppPermissionUtils permission(String... permissionsOrGroups) {
        return new BLAppPermissionUtils(expand(permissionsOrGroups));
    }

    public static boolean isGranted(String... permissionsOrGroups) {
        // True only when every expanded permission is granted; with no names the list is empty and
        // the answer is true.
        return missing(expand(permissionsOrGroups)).isEmpty();
    }

    private static List<String> missing(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BLAppUtils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + BLAppUtils.getApp().getPackageName()));
        // NEW_TASK lets the settings screen start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BLAppUtils.getApp().startActivity(intent);
    }

    private static List<String> expand(String... permissionsOrGroups) {
        List<String> permissions = new ArrayList<>();
        for (String name : permissionsOrGroups) {
            // Four groups map to their permissions, and any other name passes through, so groups
            // and plain permissions can be mixed. For example, LOCATION with
            // Manifest.permission.CALL_PHONE expands to ACCESS_FINE_LOCATION,
            // ACCESS_COARSE_LOCATION and CALL_PHONE.
            if (Manifest.permission_group.LOCATION.equals(name)) {
                permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION));
            } else if (Manifest.permission_group.STORAGE.equals(name)) {
                permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else if (Manifest.permission_group.MICROPHONE.equals(name)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            } else if (Manifest.permission_group.CAMERA.equals(name)) {
                permissions.add(Manifest.permission.CAMERA);
            } else {
                permissions.add(name);
            }
        }
        return permissions;
    }

    public BLAppPermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    public BLAppPermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /**
     * Answers at once when everything is granted or no activity can ask; otherwise after the
     * user's choice. Denied "forever" are those the system will not ask for again.
     */
    public void request() {
        final List<String> missing = missing(mPermissions);
        final ComponentActivity activity = topActivity();
        // With no activity, every missing permission is reported as denied and none as denied
        // forever.
        if (missing.isEmpty() || activity == null) {
            deliver(activity, missing);
            return;
        }
        // Registered without a lifecycle owner, so the registration lasts until the callback
        // unregisters it.
        mLauncher = activity.getActivityResultRegistry().register("BLAppPermissionUtils" + (sRequestCount++),
            new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                // Unregistered first, so the key is freed even if a callback throws.
                mLauncher.unregister();
                List<String> denied = new ArrayList<>();
                for (String permission : missing) {
                    // A permission with no entry in the result, or with false, counts as denied.
                    if (!Boolean.TRUE.equals(result.get(permission))) {
                        denied.add(permission);
                    }
                }
                deliver(activity, denied);
            });
        // Only the missing permissions are asked for.
        mLauncher.launch(missing.toArray(new String[0]));
    }

    private void deliver(Activity activity, List<String> denied) {
        // Everything requested minus the denied ones, so permissions held before the request count
        // as granted.
        List<String> granted = new ArrayList<>(mPermissions);
        granted.removeAll(denied);
        List<String> deniedForever = new ArrayList<>();
        for (String permission : denied) {
            // With a null activity this check is skipped and the forever list stays empty.
            if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedForever.add(permission);
            }
        }
        // When both callbacks are set, the simple one runs before the full one.
        if (mSimpleCallback != null) {
            if (denied.isEmpty()) {
                mSimpleCallback.onGranted();
            } else {
                mSimpleCallback.onDenied();
            }
        }
        if (mFullCallback != null) {
            if (denied.isEmpty()) {
                mFullCallback.onGranted(granted);
            } else {
                mFullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    private static ComponentActivity topActivity() {
        List<Activity> activities = BLAppUtils.getActivityList();
        // Walks BLAppUtils's list from its end and takes the first ComponentActivity that is not
        // finishing; the answer is null when there is none.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof ComponentActivity && !activity.isFinishing()) {
                return (ComponentActivity) activity;
            }
        }
        return null;
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
