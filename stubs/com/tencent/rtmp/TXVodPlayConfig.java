// Stands in for Tencent's VOD player config (video player engine); only the progress interval has an effect.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    int progressInterval = 500;

    public void setCacheFolderPath(String path) {
    }

    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    public void setTimeout(int seconds) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setHeaders(Map<String, String> headers) {
    }
}
