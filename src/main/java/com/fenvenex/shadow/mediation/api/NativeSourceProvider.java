package com.fenvenex.shadow.mediation.api;

/**
 * Makes the source of one ad source for a slot type (1 embedded, 2 reward video, ...), or null
 * when it serves none.
 */
public interface NativeSourceProvider<T extends NativeSource> {
    T create(int slotType);
}
