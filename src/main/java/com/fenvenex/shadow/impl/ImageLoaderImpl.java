/*
 * Loads images over a caller-supplied RequestQueue through a single ImageEngine, submitting one
 * ImageRequestTask per request to that engine's executor. One loadImage writes the resulting
 * drawable straight into an ImageView, and the other hands the drawable, or an exception, to a
 * Callback. Rounded loading passes through to the plain ImageView path, so its radius argument has
 * no effect. Every request uses 0 for both size arguments and CENTER_INSIDE scaling.
 */
package com.fenvenex.shadow.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import sdk.image.loader.core.ImageEngine;
import sdk.image.loader.core.ImageRequestTask;

import com.mooc.network.core.RequestQueue;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.NetResponse;

public class ImageLoaderImpl implements IImageLoader{
    /**
     * Created once in the constructor with null as its second argument and shared by all load
     * calls on this instance.
     */
    public ImageEngine engine;

    public ImageLoaderImpl(RequestQueue mRequestQueue) {
        engine = new ImageEngine(mRequestQueue, null);
    }

    @Override
    public void loadImage(Context context, final ImageView imageView, final String url) {
        ImageEngine currentEngine = this.engine;
        ImageEngine.Listener listener = new ImageEngine.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(NetResponse<Bitmap> response) {
            }

            @Override
            public void onResponse(NetResponse<Bitmap> response) {
            }

            @Override
            public void onImageLoaded(ImageEngine.ImageResult response, boolean isCache) {
                // Only a non-null drawable is applied. On failure the view keeps whatever it
                // showed before, because onError is empty and any exception from setImageDrawable
                // is swallowed.
                try {
                    if (response.drawable != null) {
                        imageView.setImageDrawable(response.drawable);
                    }
                } catch (Exception e) {
                }
            }
        };
        // The task runs on the engine's executor, so this method returns before the image arrives
        // and results reach the view only through the listener.
        currentEngine.executor.execute(new ImageRequestTask(currentEngine, url, listener, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE));
    }

    @Override
    public void loadImageRounded(Context context, ImageView imageView, String url, int radius) {
        // 降级到普通加载
        loadImage(context, imageView, url);
    }

    @Override
    public void loadImage(Context context, final String url, final Callback resultCallback) {
        ImageEngine currentEngine = this.engine;
        ImageEngine.Listener listener = new ImageEngine.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(NetResponse<Bitmap> response) {
                // The reported exception's message embeds the requested URL; a null callback means
                // errors are silently dropped.
                if (resultCallback != null) {
                    resultCallback.onException(new Exception("fail to load image +" + url));
                }
            }

            @Override
            public void onResponse(NetResponse<Bitmap> response) {
            }

            // onResponse is empty, so a successful result reaches the callback only through
            // onImageLoaded.
            @Override
            public void onImageLoaded(ImageEngine.ImageResult response, boolean isCache) {
                try {
                    // The drawable is passed on even when it is null. An exception thrown by
                    // onResourceReady itself is redirected to onException on the same callback.
                    if (resultCallback != null) {
                        resultCallback.onResourceReady(response.drawable);
                    }
                } catch (Exception e) {
                    if (resultCallback != null) {
                        resultCallback.onException(e);
                    }
                }
            }
        };
        currentEngine.executor.execute(new ImageRequestTask(currentEngine, url, listener, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE));
    }
}
