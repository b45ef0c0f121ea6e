package com.video.lizhi.utils;

import android.content.Context;

import java.io.File;

/**
 * 存储目录：getTrueCacheDirectory 为旧的缓存目录（系统可清理），getCacheDirectory 为应用文件目录
 */
public class StorageUtils {

    public static File getTrueCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
