/*
 * No-op ImageLoadingListener that ignores every loading event. The adapter passes a new instance
 * with each display request, so image loads there report nothing back.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.view.View;

public class EmptyImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String url, View view) {
        // do nothing
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        // do nothing
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        // do nothing
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
        // do nothing
    }

}
