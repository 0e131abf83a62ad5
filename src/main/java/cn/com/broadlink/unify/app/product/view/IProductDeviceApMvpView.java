/*
 * View contract for joining a device access point: scan results, a connect result per SSID, or a
 * scan-start error.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.List;

public interface IProductDeviceApMvpView extends IProgressBarMvpView {
    void onDeviceAPScanResult(List<ScanResult> scanResultList);

    void onDeviceAPConnectResult(String ssid, boolean success);

    void onStartScanWifiError();

    Context getContext();
}
