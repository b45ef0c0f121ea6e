package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.Logger;

public class StorageHelper {

    /**
     * Set after the first successful lookup and also persisted under "app_storage_path".
     */
    public static String storagePath;

    public static String getStoragePath() {
        if (!TextUtils.isEmpty(storagePath)) {
            return storagePath;
        }
        Context context = BaseContext.getInstance().getAppContext();
        File file;
        // On API 23+ without WRITE_EXTERNAL_STORAGE granted, internal storage is used; otherwise
        // the app-specific external Downloads dir.
        if (Build.VERSION.SDK_INT >= 23 && context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            file = context.getFilesDir();
        } else {
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // getExternalFilesDir can return null when storage is unavailable. In that case the last
        // persisted path is used, else the hard-coded default, and nothing is cached.
        if (file != null) {
            String path = file.getAbsolutePath() + File.separator + "xm_ad_downloaded";
            storagePath = path;
            AdvUtils.putString2(context, "app_storage_path", path);
            return storagePath;
        }
        String path = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/files/Download";
        return AdvUtils.getLibPrefs(context).getString("app_storage_path", path);
    }

    /**
     * Prefers external Android/data/<pkg>/cache, then the internal cache dir. It always returns
     * its "video-cache" child, which is not created here.
     */
    public static File getVideoCacheDir(Context context) {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            appCacheDir = new File(new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName()), "cache");
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    Logger.w("StorageUtils", "Unable to create external cache directory");
                    appCacheDir = null;
                }
            }
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger.w("StorageUtils", "Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return new File(appCacheDir, "video-cache");
    }
}
