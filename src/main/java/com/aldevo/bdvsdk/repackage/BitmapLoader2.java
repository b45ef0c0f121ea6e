/*
 * Declares one method that produces a bitmap for a given image key.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;

public interface BitmapLoader2 {
    Bitmap loadBitmap(ImageKey key);
}
