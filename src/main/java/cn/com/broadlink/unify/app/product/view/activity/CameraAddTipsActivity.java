/*
 * Shows an animated guide before camera setup and, when Next is tapped, checks three conditions in
 * order: a connected Wi-Fi network, location turned on, then the location permission group. Only
 * when all three pass does it forward its own launch intent, with every extra intact, to
 * QueryDeviceConfigActivity or CameraSmartConfigActivity. Each failed check opens a BLAlertDialog,
 * stored in mDialog, that points to the matching system settings screen. Nothing in this class
 * re-runs the checks when the user returns, so they start again only on the next tap of Next.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRomUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWiFiUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import java.util.List;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

public class CameraAddTipsActivity extends TitleActivity {

    @BLViewInject(id = R.id.iv_camera)
    public ImageView mIvGuide;

    @BLViewInject(id = R.id.tv_camera_tips, textKey = R.string.add_device_reset_content)
    public TextView mTvCameraTip;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_next)
    public Button mBtnNext;

    /**
     * Holds the most recently built alert; each show*Dialog method overwrites it, so it refers
     * only to the last dialog shown.
     */
    public BLAlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_camera_add_tip);
        setTitle(R.string.add_device_title);
        setBackBlackVisible();

        initView();

        setListener();
    }

    /**
     * Reuses the incoming intent rather than building a new one, so every extra the caller
     * supplied reaches the next screen and only the target class changes.
     */
    private void toConfigDevicePage() {
        Intent intent = getIntent();
        // Calling equals on the literal means a missing INTENT_CONFIG_TYPE extra (null) simply
        // counts as "not equal" and selects CameraSmartConfigActivity, as any other value does.
        if ("FULL_SDK_ADD_ACCOUNT".equals(getIntent().getStringExtra("INTENT_CONFIG_TYPE"))) {
            intent.setClass(CameraAddTipsActivity.this, QueryDeviceConfigActivity.class);
        } else {
            intent.setClass(CameraAddTipsActivity.this, CameraSmartConfigActivity.class);
        }
        startActivity(intent);
    }


    /**
     * Picks the first check that fails. With no Wi-Fi connection, the radio state decides between
     * asking the user to join a network and asking to switch the radio on. With Wi-Fi connected,
     * location services are checked before the runtime permission, so the permission request is
     * never made while location is off.
     */
    private void checkWiFiPermissAndState() {
        if (!BLNetworkUtils.isWifiConnect(this)) {
            // When BLRomUtils.isMI() is true the radio state is not consulted, and the
            // join-network dialog is shown directly.
            if (BLRomUtils.isMI()) {
                showWifiSetDialog();
            } else {
                Context appContext = getApplicationContext();
                WifiManager manager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                // Radio on but not connected means the user only has to pick a network; any other
                // state (disabled, enabling, disabling, unknown) leads to the enable prompt.
                if (manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    showWifiSetDialog();
                } else {
                    showEnableWifiDialog();
                }
            }

        } else {
            if (!isLocationEnable()) {
                showLocationSetDialog();
            } else {
                checkLocationPermiss();
            }
        }
    }

    /**
     * Below Android 6.0 (API 23), location is treated as on without asking. From 6.0 on, only the
     * GPS provider is checked, so a phone with network location alone counts as off, and so does a
     * null LocationManager.
     */
    private boolean isLocationEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    private void initView() {
        // Plays the animated GIF from local resources in the guide image as soon as the screen is
        // built.
        BLImageLoader.loadLocalGif(this, R.mipmap.icon_camera_add_tips).into(mIvGuide);
    }

    private void setListener() {
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                checkWiFiPermissAndState();
            }
        });
    }

    private void checkLocationPermiss() {
        // If the group is already granted, no request is made and navigation happens at once.
        boolean isAllGranted = BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION});
        if (!isAllGranted) {
            BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // On denial, offers this app's system details page, where the permission can
                    // be turned on by hand; the empty cancel handler just closes the dialog and
                    // leaves the user here.
                    BLAlertDialog
                            .Builder(CameraAddTipsActivity.this)
                            .setTitle(text(R.string.general_permission_turn_on_location))
                            .setMessage(text(R.string.device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(text(R.string.add_device_link_devce_ssid_pop_up_fail_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button btn) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The settings screen is started in a new task, and the
                                    // "package:" URI makes it open on this app's own entry.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }
                            })
                            .setCacelButton(text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button btn) {

                                }
                            }).show();

                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // Navigation waits for this callback, so it happens only after the user
                    // accepts the request.
                    toConfigDevicePage();

                }
            }).request();
        } else {
            toConfigDevicePage();
        }
    }


    /**
     * Confirm opens the system Wi-Fi list; cancel only closes the dialog.
     */
    private void showWifiSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setMessage(text(R.string.device_congfig_sure_homewifi_notice))
                .setCacelButton(text(R.string.common_cancel))
                .setConfimButton(text(R.string.add_device_link_devce_ssid_pop_up_fail_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        toWifiSettingPage();
                    }
                });
        mDialog.show();
    }

    /**
     * Asks to switch the Wi-Fi radio on. Declining falls back to the join-network dialog, as does
     * a failed switch reported by BLWiFiUtils. A successful switch shows nothing more, so the user
     * has to tap Next again to continue.
     */
    private void showEnableWifiDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setMessage(text(R.string.device_congfig_allowed_wlan_notice))
                .setCacelButton(text(R.string.device_congfig_not_allow), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        showWifiSetDialog();
                    }
                })
                .setConfimButton(text(R.string.device_congfig_allow), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        BLWiFiUtils wiFiUtils = new BLWiFiUtils(CameraAddTipsActivity.this);
                        wiFiUtils.openWiFi(new BLWiFiUtils.OnWiFiSwitchChangedStatusLister() {
                            @Override
                            public void onChanged(boolean wlanState) {
                                if (!wlanState) {
                                    showWifiSetDialog();
                                }
                            }
                        });
                    }
                });
        mDialog.show();
    }

    /**
     * Confirm opens the system location source settings; cancel only closes the dialog.
     */
    private void showLocationSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setTitle(text(R.string.general_permission_turn_on_location))
                .setMessage(text(R.string.device_configure_open_location_service_gps))
                .setCacelButton(text(R.string.common_cancel))
                .setConfimButton(text(R.string.add_device_link_devce_ssid_pop_up_fail_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        toLocationSettingPage();
                    }
                });
        mDialog.show();
    }

    private void toWifiSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void toLocationSettingPage() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }
}
