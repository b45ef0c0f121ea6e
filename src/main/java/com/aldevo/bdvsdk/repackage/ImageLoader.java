package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images in ImageViews: from the memory cache at once, else on a worker thread from the file
 * cache or the network (then cached in both). pause() holds new work back while a list flings. A
 * view shows only the image last asked for it.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<View, String> pending = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final Object pauseLock = new Object();
    private final BitmapLoader2 decoder = new BitmapLoader2() {
        @Override
        public Bitmap loadBitmap(ImageKey key) {
            return BitmapFactory.decodeFile(key.file.getPath());
        }
    };
    private ImageConfig config;
    private ExecutorService executor;
    private boolean paused = false;

    public static ImageLoader getInstance() {
        return instance;
    }

    public synchronized void init(final ImageConfig config) {
        if (this.config == null) {
            this.config = config;
            executor = Executors.newFixedThreadPool(config.threadPoolSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "bdvsdk-image");
                    t.setPriority(config.threadPriority);
                    return t;
                }
            });
        }
    }

    public boolean isInitialized() {
        return config != null;
    }

    public ImageConfig getConfig() {
        return config;
    }

    public ImageCache<String, Bitmap> getMemoryCache() {
        return config == null ? null : config.memoryCache;
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void displayImage(String url, ImageView view, DisplayOptions options) {
        displayImage(url, view, options, null);
    }

    public void displayImage(final String url, final ImageView view, final DisplayOptions options,
                             final ImageLoadingListener listener) {
        if (config == null || url == null || url.length() == 0) {
            if (options != null && options.imageOnFail != 0) {
                view.setImageResource(options.imageOnFail);
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new FailReason(null));
            }
            return;
        }
        final String key = config.keyConverter.convert(url);
        pending.put(view, url);
        Bitmap cached = config.memoryCache.getBitmap(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (listener != null) {
                listener.onLoadingComplete(url, view, cached);
            }
            return;
        }
        if (options != null && options.imageOnLoading != 0) {
            view.setImageResource(options.imageOnLoading);
        }
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitIfPaused();
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = load(url);
                } catch (RuntimeException | OutOfMemoryError e) {
                    error = e;
                }
                if (bitmap != null) {
                    config.memoryCache.putBitmap(key, bitmap);
                }
                deliver(url, view, options, listener, bitmap, error);
            }
        });
    }

    private Bitmap load(String url) {
        File file = config.fileCache.getFile(url);
        if (!file.exists()) {
            InputStream in = config.streamProvider.openStream(url, null);
            if (in == null) {
                return null;
            }
            try {
                config.fileCache.putStream(url, in, null);
            } finally {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return file.exists() ? decoder.loadBitmap(new ImageKey(url, file)) : null;
    }

    private void deliver(final String url, final ImageView view, final DisplayOptions options,
                         final ImageLoadingListener listener, final Bitmap bitmap, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!url.equals(pending.get(view))) {
                    if (listener != null) {
                        listener.onLoadingCancelled(url, view);
                    }
                    return;
                }
                pending.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onLoadingComplete(url, view, bitmap);
                    }
                } else {
                    if (options != null && options.imageOnFail != 0) {
                        view.setImageResource(options.imageOnFail);
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(url, view, new FailReason(error));
                    }
                }
            }
        });
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
