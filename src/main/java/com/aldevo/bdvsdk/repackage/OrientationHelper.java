package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Turns the player's activity: mode 1 is full screen (landscape), mode 2 the portrait player; a
 * mode that is switched off hands the orientation back to the sensor.
 */
public class OrientationHelper {
    private final Activity activity;

    public OrientationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode, boolean enabled) {
        if (!enabled) {
            disable();
        } else if (mode == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void disable() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
