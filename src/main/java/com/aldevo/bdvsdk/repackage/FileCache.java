package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * Cache file system for images
 */
public interface FileCache {
	/*
	 * Get image from cache
	 * @return - {@link File} object for image if it exists in cache, null otherwise
	 */
	public File getFile(String imageUri);

	/**
	 * Create a file from the Stream and add it to cache.
	 * @return true - if file has saved into cache successfully, false - if file hasn't save into cache successfully
	 */
	public boolean putStream(String imageUri, InputStream imageStream, ImageIo.SaveListener listener);

	/**
	 * Put a bitmap to the cache.
	 * @return true - if a bitmap has saved into cache successfully, false - if  a bitmap hasn't save into cache successfully
	 */
	public boolean putBitmap(String imageUri, Bitmap bitmap);
}
