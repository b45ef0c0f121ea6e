package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used images up to maxSize bytes; older ones stay reachable only while
 * something else holds them.
 */
public class ImageMemoryCache extends BitmapReferenceCache {
    private final int maxSize;
    private int size = 0;
    private final LinkedHashMap<String, Bitmap> recent = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);

    public ImageMemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Reference<Bitmap> wrapReference(Bitmap bitmap) {
        return new WeakReference<Bitmap>(bitmap);
    }

    @Override
    public synchronized Bitmap getBitmap(String key) {
        recent.get(key);
        return super.getBitmap(key);
    }

    @Override
    public synchronized boolean putBitmap(String key, Bitmap bitmap) {
        Bitmap old = recent.put(key, bitmap);
        if (old != null) {
            size -= old.getByteCount();
        }
        size += bitmap.getByteCount();
        Iterator<Map.Entry<String, Bitmap>> it = recent.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Bitmap> eldest = it.next();
            size -= eldest.getValue().getByteCount();
            it.remove();
        }
        return super.putBitmap(key, bitmap);
    }

    @Override
    public synchronized void removeEntry(String key) {
        Bitmap old = recent.remove(key);
        if (old != null) {
            size -= old.getByteCount();
        }
        super.removeEntry(key);
    }
}
