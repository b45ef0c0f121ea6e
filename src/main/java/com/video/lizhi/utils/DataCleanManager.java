package com.video.lizhi.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除：应用内部缓存目录和外部缓存目录（Java 经 Companion 调用）
 */
public class DataCleanManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * 不足 1KB 显示为 "0 kb"，设置页据此判断没有缓存
         */
        public String getTotalCacheSize(Context context) {
            long size = getFolderSize(context.getCacheDir());
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                size += getFolderSize(context.getExternalCacheDir());
            }
            return getFormatSize(size);
        }

        public void clearAllCache(Context context) {
            deleteDir(context.getCacheDir());
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteDir(context.getExternalCacheDir());
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录里的全部内容，目录本身留着
     */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteDir(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) return "0 kb";
        if (kb < 1024) return String.format(Locale.US, "%.2f kb", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2f MB", mb);
        return String.format(Locale.US, "%.2f GB", mb / 1024);
    }
}
