package com.aldevo.bdvsdk.repackage;

/**
 * Keys handed to JniInterface.decrypt: KEY for feed bodies, decryptKey for play addresses. The
 * native library that used them is not in the tree, so they stay empty.
 */
public class AppConstants {
    public static final String KEY = "";
    public static final String decryptKey = "";
}
