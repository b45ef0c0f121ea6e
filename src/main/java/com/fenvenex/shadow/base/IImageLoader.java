package com.fenvenex.shadow.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The host's image loader, used for material icons and images.
 */
public interface IImageLoader {
    void loadImage(Context context, ImageView imageView, String url);

    void loadImageRounded(Context context, ImageView imageView, String url, int radius);

    void loadImage(Context context, String url, Callback callback);

    interface Callback {
        void onResourceReady(Drawable drawable);

        void onException(Exception e);
    }
}
