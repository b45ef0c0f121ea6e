package com.video.lizhi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 整个目录的复制与删除
 */
public class CopyFolderUtils {

    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File from = new File(oldPath);
            File[] files = from.listFiles();
            if (files == null) {
                return false;
            }
            new File(newPath).mkdirs();
            for (File file : files) {
                String target = newPath + "/" + file.getName();
                if (file.isDirectory()) {
                    if (!copyFolder(file.getPath(), target)) {
                        return false;
                    }
                    continue;
                }
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean DeleteFolder(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                DeleteFolder(child.getPath());
            }
        }
        return file.delete();
    }
}
