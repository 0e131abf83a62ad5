/*
 * Wraps the system LocationManager. createLocationManager must run before any other call, and
 * createUpdateRequest must run before getUpdateRequest or updateRequestIsRemoved, or those calls
 * meet null fields. UpdateRequest registers its listener with that manager and records in mRemoved
 * whether updates are currently registered.
 */
package cn.com.broadlink.tool.libs.common.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The system location service for LocationProvider: provider states, cached fixes and one
 * running update request.
 */
public class LocationSource {

    public LocationManager mLocationManager;
    public UpdateRequest   mUpdateRequest;

    public void createLocationManager(Context context) {
        // The service is taken from the application context, so no activity is held by this
        // object.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void createUpdateRequest(LocationListener listener) {
        mUpdateRequest = new UpdateRequest(listener);
    }

    public UpdateRequest getUpdateRequest() {
        return mUpdateRequest;
    }

    public boolean updateRequestIsRemoved() {
        return mUpdateRequest.mRemoved;
    }

    public boolean isProviderEnabled(String provider) {
        return mLocationManager.isProviderEnabled(provider);
    }

    /**
     * Null without a cached fix or without the location permission.
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(String provider) {
        try {
            return mLocationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * A fix is good enough when it is younger than maxAgeMillis and at least as accurate as
     * minAccuracy metres.
     */
    public boolean isLocationSufficient(Location location, long maxAgeMillis, float minAccuracy) {
        // Example: a fix 30 s old with accuracy 20 m passes for maxAgeMillis 60000 and minAccuracy
        // 50. It fails for maxAgeMillis 30000, since the age test is strict while the accuracy
        // test allows equality.
        return location != null && System.currentTimeMillis() - location.getTime() < maxAgeMillis
            && location.getAccuracy() <= minAccuracy;
    }

    /**
     * Location updates from one provider to the listener, on the main thread, until released.
     */
    public class UpdateRequest {

        public LocationListener mListener;
        /**
         * Starts true, so a request that has never run counts as removed.
         */
        public boolean          mRemoved = true;

        public UpdateRequest(LocationListener listener) {
            mListener = listener;
        }

        @SuppressLint("MissingPermission")
        public void run(String provider, long minTime, float minDistance) {
            try {
                // Updates are delivered on the main looper, so the listener runs on the main
                // thread whichever thread calls run.
                mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mListener, Looper.getMainLooper());
                mRemoved = false;
            } catch (SecurityException | IllegalArgumentException e) {
                // A missing permission or an unknown provider marks the request removed instead of
                // throwing.
                mRemoved = true;
            }
        }

        public void release() {
            mRemoved = true;
            mLocationManager.removeUpdates(mListener);
        }
    }
}
