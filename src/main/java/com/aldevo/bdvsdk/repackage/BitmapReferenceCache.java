/*
 * Holds bitmaps in a concurrent map keyed by string, each wrapped in a reference that the subclass
 * creates in wrapReference, so a bitmap can be cleared while its key stays. getBitmap returns null
 * both for an absent key and for a cleared reference. getKeys returns a copied snapshot of the key
 * set.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BitmapReferenceCache implements ImageCache<String, Bitmap> {
    private final Map<String, Reference<Bitmap>> cache = new ConcurrentHashMap<>();

    protected abstract Reference<Bitmap> wrapReference(Bitmap bitmap);

    @Override
    public void removeEntry(String key) {
        this.cache.remove(key);
    }

    @Override
    public Bitmap getBitmap(String key) {
        Reference<Bitmap> reference = this.cache.get(key);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Always reports success; a put for an existing key replaces the earlier reference.
     */
    @Override
    public boolean putBitmap(String key, Bitmap bitmap) {
        this.cache.put(key, wrapReference(bitmap));
        return true;
    }

    @Override
    public Collection<String> getKeys() {
        Collection<String> keys;
        synchronized (this.cache) {
            keys = new HashSet<>(this.cache.keySet());
        }
        return keys;
    }
}
