/*
 * Gets one location fix for a listener, preferring a cached fix, then GPS, then the network
 * provider. initialize must run first. request then does one of three things: delivers the cached
 * fix, starts a provider request guarded by a 10 s timeout, or reports failure. A GPS timeout
 * falls back to the network provider when that provider is enabled. Once requestlocation runs,
 * each outcome ends in onLocationReceived, which releases the update request, cancels the timeout
 * and calls the listener. mProvider and the lazily created LocationSource are the state these
 * steps share.
 */
package cn.com.broadlink.tool.libs.common.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

public class LocationProvider implements LocationListener {
    /**
     * Provider of the current request. requestUpdateLocation overwrites it and requestlocation
     * checks its cached fix, so after a network fallback later requests check the network fix
     * first.
     */
    public String                        mProvider               = LocationManager.GPS_PROVIDER;

    /**
     * Created in initialize on the calling thread's Looper, where the timeout runner then runs; it
     * is null before initialize.
     */
    public Handler                       mLocationHander;
    public OnLocationListener            mOnLocationListener;
    public LocationSource                mLocationSource;

    /**
     * 等待超时计时器
     */
    public Runnable                      mWaitTimeoutRunner      = new Runnable() {

                                                                     @Override
                                                                     public void run() {
                                                                         BLLogUtils.e("AppUIJSBridge", "mWaitTimeoutRunner");
                                                                         getSourceProvider().getUpdateRequest().release();
                                                                         //超时 尝试取网络定位
                                                                         if (mProvider.equals(LocationManager.GPS_PROVIDER) && isNetworkProviderEnabled()) {
                                                                             askNetworkProvider();
                                                                         } else {
                                                                             onLocationReceived(null);
                                                                         }
                                                                     }
                                                                 };

    /**
     * 向GPS设备请求定位
     */
    private void askGPSProvider() {
        // The timeout is armed before the request starts, so a provider that never answers still
        // ends after WAIT_TIMEOUT.
        postHander();
        requestUpdateLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * 向网络请求定位（Cell、WIFI）
     */
    private void askNetworkProvider() {
        postHander();
        requestUpdateLocation(LocationManager.NETWORK_PROVIDER);
    }

    private LocationSource getSourceProvider() {
        if (mLocationSource == null) {
            mLocationSource = new LocationSource();
        }
        return mLocationSource;
    }

    private boolean isGPSProviderEnabled() {
        return getSourceProvider().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkProviderEnabled() {
        return getSourceProvider().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A null location means failure. Removing the timeout callback here stops a pending runner
     * from releasing again or starting a fallback after a result was delivered.
     */
    private void onLocationReceived(Location location) {
        getSourceProvider().getUpdateRequest().release();
        mLocationHander.removeCallbacks(mWaitTimeoutRunner);
        if (mOnLocationListener != null) {
            if (location == null) {
                mOnLocationListener.onLocationFailed();
            } else {
                mOnLocationListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Removing first keeps at most one timeout pending; a second ask restarts the 10 s window.
     */
    private void postHander() {
        mLocationHander.removeCallbacks(mWaitTimeoutRunner);
        mLocationHander.postDelayed(mWaitTimeoutRunner, DefaultConfig.WAIT_TIMEOUT);
    }

    /**
     * mProvider is set before the request runs because the timeout runner reads it to decide on
     * fallback.
     */
    private void requestUpdateLocation(String provider) {
        mProvider = provider;
        getSourceProvider().getUpdateRequest().release();
        getSourceProvider().getUpdateRequest().run(mProvider, 0, 0);
    }

    private void requestlocation() {
        Location location = getSourceProvider().getLastKnownLocation(mProvider);
        if (getSourceProvider()
            .isLocationSufficient(location, DefaultConfig.TIME_PERIOD, DefaultConfig.MIN_ACCURACY)) {
            onLocationReceived(location);
        } else {
            if (isGPSProviderEnabled()) {
                askGPSProvider();
            } else if (isNetworkProviderEnabled()) {
                askNetworkProvider();
            } else {
                onLocationReceived(null);
            }
        }
    }

    public void initialize(Context context, OnLocationListener onLocationListener) {
        mOnLocationListener = onLocationListener;
        getSourceProvider().createLocationManager(context);
        getSourceProvider().createUpdateRequest(this);
        mLocationHander = new Handler();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are dropped while the source reports the request as removed; otherwise the fix
        // ends the request through onLocationReceived.
        if (getSourceProvider().updateRequestIsRemoved()) {
            return;
        }
        onLocationReceived(location);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Requires initialize with a non-null listener: when neither provider is enabled, the listener
     * is called directly.
     */
    public void request() {
        if (isGPSProviderEnabled() || isNetworkProviderEnabled()) {
            requestlocation();
        } else {
            mOnLocationListener.onLocationFailed();
        }
    }

    public interface OnLocationListener {

        public void onLocationChanged(Location location);

        public void onLocationFailed();

    }

}
