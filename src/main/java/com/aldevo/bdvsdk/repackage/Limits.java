/*
 * Holds a single mutable, process-wide default limit, initially 150.
 */
package com.aldevo.bdvsdk.repackage;

public class Limits {

    public static class Defaults {
        public static int limit = 150;
    }
}
