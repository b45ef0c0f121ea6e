package app.device;

import android.content.Context;
import android.location.LocationManager;

/**
 * Lets requestFreshLocation be posted to the main looper when getLastLocation runs on another
 * thread.
 */
public final class LocationRequestTask implements Runnable {

        public final Context context;

        public final LocationManager locationManager;

        public LocationRequestTask(Context context, LocationManager locationManager) {
            this.context = context;
            this.locationManager = locationManager;
        }

        @Override
        public void run() {
            LocationHelper.requestFreshLocation(context, locationManager);
        }
    }
