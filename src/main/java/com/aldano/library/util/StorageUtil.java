package com.aldano.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用自己的下载目录（外部存储上的 files/Download）
 */
public class StorageUtil {

    public static File getDownloadDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }
}
