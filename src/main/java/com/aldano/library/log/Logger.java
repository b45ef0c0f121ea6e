package com.aldano.library.log;

import android.util.Log;

import java.util.Arrays;

/**
 * 应用日志，调试开关由 AppHelper.init 设置，关闭时不输出
 */
public class Logger {

    private static final String TAG = "Logger";

    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug) {
            Log.d(tag, msg, tr);
        }
    }

    public static void log(Object msg) {
        d(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(Object msg) {
        d(TAG, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void debug(Object msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void info(Object msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logArgs(String tag, Object... args) {
        d(tag, Arrays.toString(args));
    }

    public static void printTagged(String tag, Object... args) {
        d(tag, Arrays.toString(args));
    }

    public static void logContent(String tag, String content) {
        d(tag, content);
    }
}
