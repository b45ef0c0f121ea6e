// Stands in for Tencent's VOD player engine: no decoding; reports play events of a fixed 60 s on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXVodPlayer {
    static final int DURATION_MS = 60000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private TXCloudVideoView playerView;
    private boolean autoPlay = true, started, begun, playing;
    private int positionMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(positionMs + config.progressInterval, DURATION_MS);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            if (listener != null) {
                listener.onNetStatus(TXVodPlayer.this, new Bundle());
            }
            if (positionMs < DURATION_MS) {
                handler.postDelayed(this, config.progressInterval);
            } else {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    /** An empty address or a missing local file reports PLAY_ERR_NET_DISCONNECT instead of playing. */
    public int startPlay(String url) {
        stopPlay(true);
        String path = url == null ? null : url.startsWith("file://") ? url.substring(7) : url.startsWith("/") ? url : "";
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(path) && !new File(path).exists())) {
            post(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        started = true;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        started = begun = playing = false;
        positionMs = 0;
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** The first resume after prepared begins playback (begin, resolution, first frame); a resume after a pause begins again. */
    public void resume() {
        if (!started || playing || positionMs >= DURATION_MS) {
            return;
        }
        playing = true;
        if (!begun) {
            begun = true;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, 2009, 2003);
        } else {
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
        handler.postDelayed(tick, config.progressInterval);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(float seconds) {
        positionMs = Math.max(0, Math.min((int) (seconds * 1000), DURATION_MS));
        if (started) {
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
        }
    }

    public void snapshot(final TXLivePlayer.ITXSnapshotListener snapshotListener) {
        int w = playerView != null && playerView.getWidth() > 0 ? playerView.getWidth() : 16;
        int h = playerView != null && playerView.getHeight() > 0 ? playerView.getHeight() : 9;
        final Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.DKGRAY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshot(bmp);
            }
        });
    }

    private void post(final int... events) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int event : events) {
                    report(event);
                }
            }
        });
    }

    private void report(int event) {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
        param.putString("EVT_MSG", event < 0 ? "play failed" : "event " + event);
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
