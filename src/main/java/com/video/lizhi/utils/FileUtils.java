package com.video.lizhi.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件与目录大小
 */
public class FileUtils {

    /**
     * 目录下的文件（不含子目录里的），不是目录时返回 null
     */
    public static List<File> listFilesInDir(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        return list;
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 外部存储剩余空间，如 "12.3GB"
     */
    public static String getAvailableSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return formatSize(statFs.getAvailableBytes());
    }

    /**
     * 目录大小，单位 MB
     */
    public static double getDirSize1(String dirPath) {
        return dirLength(new File(dirPath)) / 1024.0 / 1024.0;
    }

    /**
     * 目录大小的文字，目录为空或不存在时返回 ""
     */
    public static String getDirSize(String dirPath) {
        long size = dirLength(new File(dirPath));
        return size == 0 ? "" : formatSize(size);
    }

    private static long dirLength(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        long size = 0;
        for (File file : files) {
            size += dirLength(file);
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024L * 1024) {
            return String.format("%.1fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format("%.1fMB", size / 1024.0 / 1024);
        }
        return String.format("%.1fGB", size / 1024.0 / 1024 / 1024);
    }
}
