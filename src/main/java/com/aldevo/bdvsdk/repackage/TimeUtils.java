package com.aldevo.bdvsdk.repackage;

public class TimeUtils {
    /** Seconds since the epoch. */
    public static int currentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
