// Stands in for Tencent's live player; only its snapshot listener type is used (video player engine).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
