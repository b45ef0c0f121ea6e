package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Listener for image loading process.
 */
public interface ImageLoadingListener {
	/**
	 * Is called when loading of image is started.
	 *
	 * @param imageUri Loading image URI
	 * @param view     View for image
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * Is called when loading of image failed.
	 *
	 * @param imageUri   Loading image URI
	 * @param view       View for image
	 * @param failReason The reason why image loading was failed
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * Is called when loading is completed.
	 *
	 * @param imageUri    Loading image URI
	 * @param view        View for image
	 * @param loadedImage Bitmap of loaded and decoded image
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * Is called when loading of image was cancelled.
	 *
	 * @param imageUri Loading image URI
	 * @param view     View for image
	 */
	void onLoadingCancelled(String imageUri, View view);
}
