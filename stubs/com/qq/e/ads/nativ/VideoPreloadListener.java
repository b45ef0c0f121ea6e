// Stand-in for the GDT ad SDK (com.qq.e): result of preloading a native ad's video.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String msg);
}
