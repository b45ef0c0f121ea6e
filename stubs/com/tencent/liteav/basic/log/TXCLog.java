// Stands in for the Tencent player engine's log switch; log settings are accepted and dropped.
package com.tencent.liteav.basic.log;

public class TXCLog {
    public static void init() {
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public static void setLevel(int level) {
    }

    public static void log(int level, String tag, String msg) {
    }
}
