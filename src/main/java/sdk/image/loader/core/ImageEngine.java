package sdk.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.fenvenex.shadow.base.NetResponse;
import com.mooc.network.core.RequestQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads images on its executor (two threads unless one is given) and keeps the last ones in memory.
 */
public class ImageEngine {
    public RequestQueue requestQueue;
    public Executor executor;
    public Handler handler = new Handler(Looper.getMainLooper());
    public LruCache<String, Bitmap> cache = new LruCache<>(32);

    public ImageEngine(RequestQueue requestQueue, Executor executor) {
        this.requestQueue = requestQueue;
        this.executor = executor != null ? executor : Executors.newFixedThreadPool(2);
    }

    /**
     * Called on the main thread: onStart, then onResponse and onImageLoaded or onError, then onFinish.
     */
    public interface Listener {
        void onStart();

        void onFinish();

        void onError(NetResponse<Bitmap> response);

        void onResponse(NetResponse<Bitmap> response);

        void onImageLoaded(ImageResult response, boolean isCache);
    }

    public static class ImageResult {
        public Bitmap bitmap;
        public Drawable drawable;

        public ImageResult(Bitmap bitmap, Drawable drawable) {
            this.bitmap = bitmap;
            this.drawable = drawable;
        }
    }
}
