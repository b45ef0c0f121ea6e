/*
 * Disk image cache that adds nothing to BaseImageCache, passing its primary directory, reserve
 * directory and converter straight through.
 */
package com.aldevo.bdvsdk.repackage;

import java.io.File;

/**
 * 文件缓存管理类
 * */
public class DiskCache extends BaseImageCache {

    public DiskCache(File cacheDir, File reserveCacheDir, StringConverter converter) {
        super(cacheDir, reserveCacheDir, converter);
    }
}
