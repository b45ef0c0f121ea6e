package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files in a cache directory, named by the file name converter; the reserve directory is used
 * when the cache directory cannot be made.
 */
public class BaseImageCache implements FileCache {
    private final File cacheDir;
    private final File reserveCacheDir;
    private final StringConverter converter;

    public BaseImageCache(File cacheDir, File reserveCacheDir, StringConverter converter) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.converter = converter;
    }

    @Override
    public File getFile(String imageUri) {
        File dir = cacheDir;
        if (!dir.exists() && !dir.mkdirs() && reserveCacheDir != null) {
            dir = reserveCacheDir;
            dir.mkdirs();
        }
        return new File(dir, converter.convert(imageUri));
    }

    @Override
    public boolean putStream(String imageUri, InputStream imageStream, ImageIo.SaveListener listener) {
        File file = getFile(imageUri);
        File tmp = new File(file.getPath() + ".tmp");
        boolean saved = false;
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[32 * 1024];
            int total = imageStream.available(), current = 0, n;
            saved = true;
            while ((n = imageStream.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (listener != null && !listener.onBytesCopied(current, total)) {
                    saved = false;
                    break;
                }
            }
        } catch (IOException e) {
            saved = false;
        }
        return saved ? tmp.renameTo(file) : tmp.delete() && false;
    }

    @Override
    public boolean putBitmap(String imageUri, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(getFile(imageUri))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
