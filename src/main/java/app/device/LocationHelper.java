package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvenex.shadow.base.BaseContext;

/**
 * Location lookup order is memory, then prefs, then the last known provider fix. A fresh single
 * update refreshes the prefs in the background.
 */
public class LocationHelper {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static LatLng lastLocation;
    /**
     * -1 means nothing has been saved yet; isLocationStale treats that as stale.
     */
    public static long lastLocationTime = -1L;
    /**
     * Allows only one single-update request in flight. It is cleared on callback, on the 30s
     * timeout or on failure.
     */
    public static boolean locating;

    /**
     * Returns null when nothing usable exists. A fresh fix only reaches prefs, so it shows up on a
     * later call, not this one.
     */
    public static LatLng getLastLocation(Context context) {
        LatLng location = lastLocation;
        if (location != null && !isLocationStale()) {
            return location;
        }
        float lat = AdvUtils.getLibPrefs(context).getFloat("xm_lat", -1f);
        float lng = AdvUtils.getLibPrefs(context).getFloat("xm_lng", -1f);
        // -1 is the "absent" marker for both stored coordinates.
        lastLocation = (lat != -1f && lng != -1f) ? new LatLng(lat, lng) : null;
        lastLocationTime = AdvUtils.getLibPrefs(context).getLong("xm_lbsTime", -1L);
        if (lastLocation != null && !isLocationStale()) {
            return lastLocation;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            // Tries GPS, then network, then passive. The first non-null fix wins even if it fails
            // isValidLocation.
            Location queryLocation = queryProviderLocation(locationManager, LocationManager.GPS_PROVIDER);
            if (queryLocation == null) {
                queryLocation = queryProviderLocation(locationManager, LocationManager.NETWORK_PROVIDER);
            }
            if (queryLocation == null) {
                queryLocation = queryProviderLocation(locationManager, LocationManager.PASSIVE_PROVIDER);
            }
            if (queryLocation != null && isValidLocation(queryLocation)) {
                saveLocation(context, queryLocation);
                location = new LatLng((float) queryLocation.getLatitude(), (float) queryLocation.getLongitude());
            } else {
                location = null;
            }
            // The refresh is always started on the main thread; from other threads it is posted
            // there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new LocationRequestTask(context, locationManager));
            } else {
                requestFreshLocation(context, locationManager);
            }
            return location;
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * Saves the current time, not the fix time, so staleness counts from when the fix was stored.
     */
    public static void saveLocation(final Context context, Location location) {
        if (!isValidLocation(location)) {
            return;
        }
        AdvUtils.getLibPrefs(context).edit().putFloat("xm_lat", (float) location.getLatitude()).apply();
        AdvUtils.getLibPrefs(context).edit().putFloat("xm_lng", (float) location.getLongitude()).apply();
        AdvUtils.putLong2(context, "xm_lbsTime", System.currentTimeMillis());

    }

    /**
     * Does nothing if a request is pending, no provider is enabled, or neither location permission
     * is granted.
     */
    public static void requestFreshLocation(final Context context, final LocationManager locationManager) {
        if (locating) {
            return;
        }
        if (context == null || locationManager == null) {
            return;
        }
        final boolean[] done = new boolean[1];
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null && isValidLocation(location)) {
                    saveLocation(context, location);
                }
                done[0] = true;
                locating = false;
                if (locationManager != null) {
                    try {
                        locationManager.removeUpdates(this);
                    } catch (Throwable ignored) {

                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        try {
            String provider = null;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                }
            }

            if (TextUtils.isEmpty(provider)) {
                return;
            }
            if (BaseContext.getInstance().checkPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && BaseContext.getInstance().checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Set before the request, so a re-entrant call returns early.
            locating = true;
            locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            // 超过30s后移除locationListener
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears the flag when no fix arrived, so later calls can request again.
                    if (!done[0]) {
                        locating = false;
                    }
                    if (locationManager != null && locationListener != null) {
                        try {
                            locationManager.removeUpdates(locationListener);
                        } catch (Throwable ignored) {

                        }
                    }
                }
            }, 30000L);
        } catch (Throwable e) {
            // After a failed request no listener stays registered and the flag allows a retry.
            locating = false;
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Throwable ignored) {

            }
        }
    }

    public static Location queryProviderLocation(LocationManager locationManager, String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isLocationStale() {
        // 30 * 60 * 1000 = 1,800,000 ms, so a fix saved more than 30 minutes ago is stale.
        return lastLocationTime == -1L || System.currentTimeMillis() - lastLocationTime > 30 * 60 * 1000;
    }

    public static boolean isValidLocation(Location location) {
        // Rejects a fix whose latitude or longitude is exactly 0; location must not be null.
        return !(location.getLatitude() == 0 || location.getLongitude() == 0);
    }
}
