package com.aldevo.bdvsdk.repackage;

import android.content.Context;

/**
 * The SDK's plugins. This build ships none, so there is nothing to set up.
 */
public class PluginManager {
    public static void init(Context context) {
    }
}
