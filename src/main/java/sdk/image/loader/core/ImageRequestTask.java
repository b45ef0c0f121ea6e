package sdk.image.loader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenvenex.shadow.base.NetResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image load: from the engine's memory cache, else over HTTP. A size of 0 keeps the image's own.
 */
public class ImageRequestTask implements Runnable {
    public ImageEngine engine;
    public String url;
    public ImageEngine.Listener listener;
    public int maxWidth;
    public int maxHeight;
    public ImageView.ScaleType scaleType;

    public ImageRequestTask(ImageEngine engine, String url, ImageEngine.Listener listener, int maxWidth, int maxHeight,
            ImageView.ScaleType scaleType) {
        this.engine = engine;
        this.url = url;
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public void run() {
        engine.handler.post(() -> listener.onStart());
        final NetResponse<Bitmap> response = new NetResponse<>();
        Bitmap cached = engine.cache.get(cacheKey());
        response.result = cached != null ? cached : download(response);
        final boolean isCache = cached != null;
        engine.handler.post(() -> {
            if (response.result == null) {
                listener.onError(response);
            } else {
                listener.onResponse(response);
                listener.onImageLoaded(new ImageEngine.ImageResult(response.result,
                        new BitmapDrawable(Resources.getSystem(), response.result)), isCache);
            }
            listener.onFinish();
        });
    }

    private String cacheKey() {
        if (maxWidth > 0 && maxHeight > 0) {
            return url + "#W" + maxWidth + "#H" + maxHeight;
        }
        return url;
    }

    private Bitmap download(NetResponse<Bitmap> response) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && maxWidth > 0 && maxHeight > 0
                        && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                    float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                }
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                engine.cache.put(cacheKey(), bitmap);
                return bitmap;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            response.error = e;
            return null;
        }
    }
}
