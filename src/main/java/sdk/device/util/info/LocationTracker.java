package sdk.device.util.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import app.device.LatLng;

/**
 * The device's last known position (GPS, else network), with the time it was taken.
 */
public class LocationTracker {
    public static long lastLocationTime;

    /**
     * Null without location permission or a known position.
     */
    public static LatLng getLastLocation(Context context) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                return null;
            }
            lastLocationTime = location.getTime();
            return new LatLng((float) location.getLatitude(), (float) location.getLongitude());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
