package com.aldevo.bdvsdk.repackage;

public class DisplayOptionsFactory {
    /** A builder with no placeholder. */
    public static DisplayOptions.Builder defaultBuilder() {
        return new DisplayOptions.Builder();
    }

    /** A builder that shows resId while loading and on failure. */
    public static DisplayOptions.Builder withDefaultImage(int resId) {
        return new DisplayOptions.Builder().showImageOnLoading(resId).showImageOnFail(resId);
    }
}
