package com.aldevo.bdvsdk.repackage;

/**
 * How an image is shown: the resource shown while it loads and when it fails (0 = none).
 */
public class DisplayOptions {
    final int imageOnLoading;
    final int imageOnFail;

    private DisplayOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageOnFail;

        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
