package com.aldevo.bdvsdk.repackage;

import java.util.Collection;

/**
 * A memory cache of decoded images by key.
 */
public interface ImageCache<K, V> {
    V getBitmap(K key);

    boolean putBitmap(K key, V value);

    void removeEntry(K key);

    Collection<K> getKeys();
}
