/*
 * Wraps Android's MediaPlayer behind PlayerCore and draws into a SurfaceView that it places in the
 * given RelativeLayout. Most public calls post numbered messages to a private HandlerThread, where
 * handleMessage2 runs the player work; MediaPlayer callbacks come back through the same queue, and
 * listener notifications are posted to the container's UI thread. A start waits for the surface
 * (messages 10 and 8 meet through surfaceReady and pendingStart), and prepare runs asynchronously.
 * Once started, a once-a-second monitor tracks position, detects stalls and estimates network
 * speed and a loading percentage from TrafficStats. Activity stop releases the player but keeps
 * the thread and the saved position, so activity start can rebuild and resume; destroy also ends
 * the thread.
 */
package com.aldevo.bdvsdk.repackage;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class SystemPlayerCore implements PlayerCore {

    private PlayerCoreListener listener = null;

    protected RelativeLayout container;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    protected int videoWidth;
    protected int videoHeight;

    protected MediaPlayer mediaPlayer = null;

    /**
     * Bound to the control thread's looper and set to null by internalDestroy; after that, every
     * send guarded by a null check is dropped.
     */
    protected FeedHandler handler = null;

    private int position = 0; // in ms
    private int duration = 0; // in s
    protected int savedPosition = 0; // in s
    private int startPosition = 0; // in s

    /**
     * Counts errors reported after prepare; the first one rebuilds the player, a second one gives
     * up.
     */
    private int errorCount = 0;
    /**
     * Consecutive monitor ticks without position progress; at 3, roughly three seconds, buffering
     * start is reported.
     */
    private int stallCount = 0;
    /**
     * Bytes received per second across the whole device, measured between two monitor ticks.
     */
    private int speed = 0; // in bytes/s
    private int loadProgress = 0;
    private long lastRxBytes = 0;
    private long lastSpeedTime = 0;
    /**
     * TrafficStats total taken at internalStart; the baseline for the loading estimate before
     * prepare completes.
     */
    protected long startRxBytes = 0;
    /**
     * TrafficStats total at the first stalled tick after prepare; it is reset to 0 as soon as
     * position advances again.
     */
    private long rxBaseline = 0;

    // state
    private boolean prepared = false;
    /**
     * True only between the surface being created (message 8) and destroyed or the player stopped;
     * internalStart needs it because setDisplay uses surfaceHolder.
     */
    private boolean surfaceReady = false;
    /**
     * Set by endSeek and cleared only by message 16 after the seek completes; while set, position
     * stays at the seek target and progress is not reported.
     */
    private boolean seeking = false;
    /**
     * Set by beginSeek while the user drags; it stops onProgress from reaching the listener so the
     * dragged position is not overwritten.
     */
    private boolean dragging = false;
    /**
     * Set by pause and cleared by resume and start; while set, stalls are not reported as
     * buffering and progress is not sent.
     */
    private boolean paused = false;

    protected boolean stopped = false;
    /**
     * Set by internalRelease and internalDestroy and cleared by createMediaPlayer; most
     * control-thread handlers return early while it is set.
     */
    protected boolean released = false;

    protected String dataSource = "";
    protected boolean fullScreen = false;
    /**
     * Records a start request that arrived before the surface existed, so message 8 can run it
     * later.
     */
    protected boolean pendingStart = false;

    /**
     * Guards the isPlaying handshake: the caller waits here and queryIsPlaying on the control
     * thread fills playing and notifies.
     */
    private final Object playingLock = new Object();
    private boolean playing = false;

    /**
     * Guards the position handshake between syncPosition and updatePosition, which exchange the
     * value through cachedPosition.
     */
    private final Object positionLock = new Object();
    private int cachedPosition = 0;

    /**
     * Mirrors MediaPlayer buffering info; while true, syncPosition routes reads from other threads
     * through the control thread.
     */
    private boolean buffering = false;

    /**
     * Latch set once an error has been reported to the listener; every later error is ignored.
     */
    private boolean notSupportNotified = false;

    private boolean looping = false;

    /**
     * When true, prepare completes and is reported but playback is not started.
     */
    private boolean invalid = false;

    /**
     * Only creates the control thread; the MediaPlayer itself is made later by message 11 from
     * create().
     */
    public SystemPlayerCore(PlayerCoreListener listener, RelativeLayout container) {
        this.listener = listener;
        this.container = container;
        HandlerThread handlerThread = new HandlerThread("system_player_control");
        handlerThread.start();
        handler = new FeedHandler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMessage2(msg);
            }
        };
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback();

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.info(SurfaceCallback.class.getName(), "surfaceChanged");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info(SurfaceCallback.class.getName(), "surfaceCreated");
            // Stored before message 8 is sent so that internalStart, which may run from that
            // message, passes this holder to setDisplay.
            surfaceHolder = holder;
            if (null != handler)
                handler.send(8);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(SurfaceCallback.class.getName(), "surfaceDestroyed");
            // Clearing pendingStart means a recreated surface does not restart playback by itself;
            // a new start() is needed.
            pendingStart = false;
            surfaceReady = false;
        }
    }

    /**
     * Stops the prepared player and remembers the position in seconds; it does nothing until
     * prepare has completed.
     */
    private void internalStop() {
        Logger.info(SystemPlayerCore.class.getName(), "internalStop");
        if (released)
            return;
        if (null != mediaPlayer && prepared) {
            // Only positions within the duration are saved, so a stray reading past the end does
            // not become the resume point.
            if (position / 1000 <= duration)
                savedPosition = position / 1000;
            if (null != mediaPlayer)
                mediaPlayer.stop();
            loadProgress = 0;
            startRxBytes = 0;
            speed = 0;

            prepared = false;
            surfaceReady = false;
        }
    }

    /**
     * Translates MediaPlayer callbacks into control-thread messages; onInfo and onSeekComplete
     * also update buffering and stallCount directly.
     */
    class MediaListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

        private MediaListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.info(MediaListener.class.getName(), "onCompletion");
            if (handler != null) {
                // completing more than 600 s before the end is treated as an error
                if (duration > 0 && duration - (position / 1000) > 600) {
                    Logger.warn("mCurrentPosition=" + position + ", mDuration=" + duration
                            + "post error");
                    // handleError does not read the message arguments, so 1000 and 0 have no
                    // effect there.
                    handler.send(handler.obtain(5, 1000, 0));
                } else {
                    handler.send(2);
                }
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.info(MediaListener.class.getName(), "onError what : " + what + " extra : " + extra);
            if (handler != null)
                handler.send(handler.obtain(5, 1000, 0));
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    notifyBufferingStart();
                    // The flag decides whether syncPosition reads directly or goes through the
                    // control thread.
                    buffering = true;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    notifyBufferingEnd();
                    buffering = false;
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Logger.info(MediaListener.class.getName(),
                            "onInfo MEDIA_INFO_VIDEO_RENDERING_START");
                    if (handler != null)
                        handler.send(22);
                    break;
            }
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger.info(MediaListener.class.getName(), "onPrepared");
            if (handler != null)
                handler.send(4);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Logger.info(MediaListener.class.getName(), "onSeekComplete");
            // A finished seek restarts the stall count, so ticks spent seeking are not counted as
            // a stall.
            stallCount = 0;
            if (handler != null)
                handler.send(16);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Logger.info(MediaListener.class.getName(), "onVideoSizeChanged " + width + " " + height);
            // A zero dimension means no picture can be shown, and it is handled the same way as a
            // playback error.
            if (width == 0 || height == 0) {
                Logger.info("error occur, video couldn't be displayed");
                if (handler != null)
                    handler.send(handler.obtain(5, 1000, 0));
            } else {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                notifyVideoSizeChanged();
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

    }

    /**
     * Runs on the control thread when prepareAsync finishes: it records size and duration, tells
     * the listener, then starts playback at startPosition.
     */
    private void handlePrepared() {
        if (released)
            return;
        prepared = true;
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            // getDuration returns milliseconds and is truncated to whole seconds, e.g. 125400 ms
            // becomes 125.
            duration = mediaPlayer.getDuration() / 1000;
            notifyVideoSizeChanged();

            if (container != null) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onPrepared(duration);
                    }
                });
            }

            if (invalid) {
                Logger.warn("ZMediaPlayerCore",
                        "onPrepare mInvalid=true");
            } else {
                if (startPosition > 0) {
                    // Playback starts before the seek, and position is set to the target in ms so
                    // the next monitor tick compares against it; startPosition 90 gives
                    // seekTo(90000).
                    mediaPlayer.start();
                    mediaPlayer.seekTo(startPosition * 1000);
                    position = startPosition * 1000;
                } else {
                    mediaPlayer.start();
                    position = 0;
                }
            }
        }
    }

    /**
     * Unless looping, prepared is cleared so position, size and seek calls treat the player as
     * idle; savedPosition is reset so a later resume starts from the beginning.
     */
    private void handleCompletion() {
        if (released)
            return;
        if (!looping)
            prepared = false;
        savedPosition = 0;
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onCompletion();
                }
            });
        }
    }

    /**
     * Runs on the control thread about once a second, from the first message 1 sent by
     * internalStart; it returns without rescheduling when mediaPlayer or listener is null, which
     * ends the loop.
     */
    private void monitorPlayback() {
        if (null == mediaPlayer || null == listener) {
            return;
        }
        long rxBytes = TrafficStats.getTotalRxBytes();
        long lastRx = lastRxBytes;
        // The speed is updated only when the counter has not gone backwards. Example: 250000 bytes
        // received over 1000 ms gives 250000 * 1000 / 1000 = 250000 bytes/s.
        if (rxBytes >= lastRx) {
            lastRxBytes = rxBytes;
            long t = System.currentTimeMillis();
            speed = (int) ((double) (rxBytes - lastRx) / ((t - lastSpeedTime)) * 1000);
            lastSpeedTime = t;
            Logger.debug(SystemPlayerCore.class.getName(), "speed " + speed);
        }
        try {
            int pos = syncPosition();
            // Progress counts only when position moved forward outside a seek; this clears the
            // stall state and the after-prepare baseline.
            if (pos > position && !seeking) {
                stallCount = 0;
                notifyBufferingEnd();
                loadProgress = 0;
                rxBaseline = 0;
            } else {
                stallCount++;
                // A paused player never reports buffering, however long position stays still.
                if (stallCount >= 3 && !paused) {
                    if (rxBaseline == 0)
                        rxBaseline = TrafficStats.getTotalRxBytes();
                    notifyBufferingStart();
                    // estimate a load percentage from received bytes, compressed so it creeps towards 99
                    if (prepared) {
                        // One raw percent per 5000 bytes since the stall began; the bands then
                        // compress the raw value, e.g. 600000 bytes give raw 120, which falls in
                        // the 105 band: (120 - 85) / 10 + 85 = 88.
                        loadProgress = (int) ((double) (rxBytes - rxBaseline) * 100.0 / 500000.0);

                        // Very large raw values can still exceed 99 here, e.g. raw 10000 gives
                        // 9901 / 6400 + 99 = 100, which the clamp below brings back to 99.
                        if (loadProgress >= 1698)
                            loadProgress = (loadProgress - 99) / 6400 + 99;
                        else if (loadProgress >= 897)
                            loadProgress = (loadProgress - 98) / 1600 + 98;
                        else if (loadProgress >= 496)
                            loadProgress = (loadProgress - 97) / 800 + 97;
                        else if (loadProgress >= 295)
                            loadProgress = (loadProgress - 96) / 400 + 96;
                        else if (loadProgress >= 290)
                            loadProgress = (loadProgress - 95) / 200 + 95;
                        else if (loadProgress >= 135)
                            loadProgress = (loadProgress - 90) / 40 + 90;
                        else if (loadProgress >= 105)
                            loadProgress = (loadProgress - 85) / 10 + 85;
                        else if (loadProgress >= 80)
                            loadProgress = (loadProgress - 80) / 5 + 80;
                    } else {
                        // Before prepare, one raw percent per 15000 bytes since start, e.g.
                        // 1500000 bytes give raw 100, banded to (100 - 80) / 5 + 80 = 84.
                        loadProgress = (int) ((double) (rxBytes - startRxBytes) * 100.0 / 1.5E06);

                        if (loadProgress >= 575)
                            loadProgress = (loadProgress - 98) / 1920 + 98;
                        else if (loadProgress >= 335)
                            loadProgress = (loadProgress - 97) / 480 + 97;
                        else if (loadProgress >= 215)
                            loadProgress = (loadProgress - 96) / 240 + 96;
                        else if (loadProgress >= 190)
                            loadProgress = (loadProgress - 95) / 120 + 95;
                        else if (loadProgress >= 135)
                            loadProgress = (loadProgress - 90) / 20 + 90;
                        else if (loadProgress >= 105)
                            loadProgress = (loadProgress - 85) / 10 + 85;
                        else if (loadProgress >= 80)
                            loadProgress = (loadProgress - 80) / 5 + 80;
                    }

                    // The reported value is held in 0 to 99, so loading never shows as complete.
                    notifyVideoSize(Math.max(0, loadProgress > 99 ? 99 : loadProgress), speed);
                }
            }
            // During a seek, position keeps the seek target instead of the player's reading.
            if (!seeking) {
                position = pos;
                if (!paused)
                    notifyProgress(position / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendDelayed(1, 1000L);
    }

    /**
     * View.post runs the listener call on the UI thread; with no container the notification is
     * dropped.
     */
    private void notifyBufferingStart() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onBufferingStart();
                }
            });
        }
    }

    private void notifyBufferingEnd() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onBufferingEnd();
                }
            });
        }
    }

    /**
     * setVideoSize is called with 0 and 0, so it falls back to the container's current size;
     * exceptions there are ignored.
     */
    private void notifyVideoSizeChanged() {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        setVideoSize(0, 0);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void pausePlayer() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    private void resumePlayer() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Control-thread half of isPlaying: it fills playing and wakes the waiting caller. With no
     * player it does not notify, and the caller waits out its 300 ms.
     */
    private void queryIsPlaying() {
        if (mediaPlayer != null) {
            synchronized (playingLock) {
                try {
                    playing = mediaPlayer.isPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                    playing = false;
                } finally {
                    playingLock.notify();
                }
            }
        }
    }

    /**
     * While buffering, a read from another thread is handed to the player thread (message 21) and the caller waits
     * at most 300 ms. cachedPosition is preloaded with the last position, so a timeout returns
     * that instead of a jump. Returns 0 before prepare, and the monitor counts that as no
     * progress, so the loading estimate can already run during preparation.
     */
    private int syncPosition() {
        if (mediaPlayer != null && prepared) {
            // While seeking, the pending target is returned, so the monitor sees no movement.
            if (seeking)
                return position;
            if (handler != null && buffering && Looper.myLooper() != handler.getThreadLooper()) {
                cachedPosition = position;
                handler.send(21);
                synchronized (positionLock) {
                    try {
                        positionLock.wait(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    return cachedPosition;
                }
            } else {
                try {
                    cachedPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the read fails, the previous cached value is returned.
                    return cachedPosition;
                }
                return cachedPosition;
            }
        }

        return 0;
    }

    /**
     * Control-thread half of the buffering read: it refreshes cachedPosition and wakes
     * syncPosition, even if the read throws.
     */
    private void updatePosition() {
        if (mediaPlayer != null && prepared) {
            synchronized (positionLock) {
                try {
                    cachedPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    positionLock.notify();
                }
            }
        }
    }


    /**
     * Exceptions are swallowed because stop can throw in some player states, and reset and release
     * still have to be attempted.
     */
    private void releaseMediaPlayer() {
        Logger.info(SystemPlayerCore.class.getName(), "releaseMediaPlayer");
        try {
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds a fresh player with all callbacks on one MediaListener and the current looping
     * setting. Clearing released here is what lets internalStart run again after internalRelease.
     */
    private void createMediaPlayer() {
        Logger.info(SystemPlayerCore.class.getName(), "createMediaPlayer");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(looping);
        MediaListener mediaListener = new MediaListener();
        mediaPlayer.setOnCompletionListener(mediaListener);
        mediaPlayer.setOnErrorListener(mediaListener);
        mediaPlayer.setOnPreparedListener(mediaListener);
        mediaPlayer.setOnSeekCompleteListener(mediaListener);
        mediaPlayer.setOnVideoSizeChangedListener(mediaListener);
        mediaPlayer.setOnInfoListener(mediaListener);
        mediaPlayer.setOnBufferingUpdateListener(mediaListener);

        stopped = false;
        prepared = false;
        released = false;
    }

    /**
     * Message 16 ends both the seek and the drag, so progress reports resume after the seek
     * finishes.
     */
    private void resetSeekFlags() {
        if (released)
            return;
        seeking = false;
        dragging = false;
    }

    /**
     * Before prepare, any error is reported to the listener as code 2 at once. After prepare, the
     * first error rebuilds and restarts the player at the current position, and a second error is
     * reported. The latch allows at most one report.
     */
    private void handleError() {
        if (released)
            return;
        if (notSupportNotified) {
            Logger.warn("onError mNotSupportNotified is true");
            return;
        }

        if (!prepared) {
            notifyError(2);
            notSupportNotified = true;
        } else {
            errorCount++;
            if (errorCount <= 1) {
                processError();
            } else {
                prepared = false;
                notifyError(2);
                notSupportNotified = true;
            }
        }
    }

    /**
     * Queued messages are removed and the listener is told to show buffering and reset before the
     * old player is released. Playback resumes at the last position in whole seconds, e.g. 754321
     * ms becomes startPosition 754.
     */
    private void processError() {
        Logger.info(SystemPlayerCore.class.getName(), "processError");

        handler.removeAll(null);
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBufferingStart();
                        listener.onPlayerReset();
                    }
                }
            });
        }
        releaseMediaPlayer();

        createMediaPlayer();

        startPosition = position / 1000;
        internalStart();
    }

    /**
     * Returns whole seconds, truncated from the millisecond position.
     */
    @Override
    public int getPosition() {
        return position / 1000;
    }

    /**
     * Returns 0 until prepare has completed and a positive width is known.
     */
    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null && prepared && videoWidth > 0)
            return videoWidth;
        else
            return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null && prepared && videoHeight > 0)
            return videoHeight;
        else
            return 0;
    }

    /**
     * Asks the control thread and waits at most 300 ms. If the reply lands before the wait starts,
     * the result is still right but comes after the full timeout. Called on the control thread
     * itself, the message cannot run, so it waits 300 ms and returns false.
     */
    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null)
            return false;
        // Reset first so that a reply that never arrives reads as not playing.
        playing = false;
        if (handler != null) {
            handler.send(20);
            synchronized (playingLock) {
                try {
                    playingLock.wait(300);
                    return playing;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        } else {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Sets display and data source, starts the asynchronous prepare and starts the monitor loop.
     * It needs a freshly created player, because setDataSource is called each time.
     */
    protected void internalStart() {
        Logger.info(SystemPlayerCore.class.getName(), "internalStart");
        if (released)
            return;
        // Recorded before prepare so the pre-prepare loading estimate counts only bytes received
        // from this point on.
        startRxBytes = TrafficStats.getTotalRxBytes();
        videoWidth = 0;
        videoHeight = 0;

        try {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
            if (null != handler)
                handler.send(1);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup is reported as message 5, which handleError treats as an error before
            // prepare.
            handler.send(handler.obtain(5, 2, 0));
        }

    }

    /**
     * Runs on the control thread (message 17): it releases the player and quits this thread's own
     * looper, so no further message is handled and handler stays null from then on.
     */
    public void internalDestroy() {
        Logger.info(SystemPlayerCore.class.getName(), "internalDestroy");

        if (released)
            return;

        released = true;

        if (mediaPlayer != null) {
            Logger.info(SystemPlayerCore.class.getName(), "mPlayer.release()");
            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (handler != null) {
            handler.removeAll(null);
            handler.getThreadLooper().quit();
        }
        handler = null;

        loadProgress = 0;
        startRxBytes = 0;
        speed = 0;

        prepared = false;
        surfaceReady = false;
    }

    /**
     * Message 13: like internalDestroy, but the control thread stays alive, so onActivityStart can
     * create and start a new player on it.
     */
    public void internalRelease() {
        Logger.info(SystemPlayerCore.class.getName(), "internalRelease");
        if (released)
            return;

        released = true;

        if (mediaPlayer != null) {
            Logger.info(SystemPlayerCore.class.getName(), "mPlayer.release()");
            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (handler != null)
            handler.removeAll(null);

        loadProgress = 0;
        startRxBytes = 0;
        speed = 0;

        prepared = false;
        surfaceReady = false;
    }

    /**
     * Returns false both when it issues a pause and on failure; true only when the player was
     * already not playing.
     */
    @Override
    public boolean pause() {
        Logger.info(SystemPlayerCore.class.getName(), "pause");
        if (mediaPlayer != null && prepared) {
            try {
                if (isPlaying()) {
                    paused = true;
                    if (handler != null)
                        handler.send(18);
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true when a resume is issued and false when the player is already playing, not
     * prepared, or the check fails.
     */
    @Override
    public boolean resume() {
        Logger.info(SystemPlayerCore.class.getName(), "resume");
        if (mediaPlayer != null && prepared) {
            try {
                if (isPlaying()) {
                    return false;
                } else {
                    paused = false;
                    if (handler != null)
                        handler.send(19);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Zeroes the loading figures and sets dragging, which hides progress until the seek finishes.
     */
    @Override
    public void beginSeek() {
        Logger.debug(SystemPlayerCore.class.getName(), "beginSeek");
        if (mediaPlayer != null && prepared) {
            loadProgress = 0;
            speed = 0;
            dragging = true;
        }
    }

    /**
     * create() runs before start() so that message 11, which builds the player, is queued before
     * message 10, which starts it; the saved position is in seconds, as start expects.
     */
    @Override
    public void onActivityStart() {
        Logger.info(SystemPlayerCore.class.getName(), "onActivityStart");
        if (stopped) {
            create();
            start(dataSource, savedPosition);
            stopped = false;
        }
    }

    @Override
    public void onActivityStop() {
        Logger.info(SystemPlayerCore.class.getName(), "onActivityStop");
        if (released)
            return;
        try {
            // The position is saved before the release message, because internalRelease drops the
            // player.
            if (null != mediaPlayer && position / 1000 <= duration)
                savedPosition = position / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (handler != null)
            handler.send(13);
        stopped = true;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * Saves the position only when at least 5 s remain, e.g. duration 600 and position 597000 ms
     * give 597 + 5 > 600, so the previous savedPosition is kept.
     */
    @Override
    public void destroy() {
        Logger.info(SystemPlayerCore.class.getName(), "destroy");

        try {
            if (null != mediaPlayer && position / 1000 + 5 <= duration)
                savedPosition = position / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != handler)
            handler.send(17);
    }

    /**
     * Replaces whatever the container holds with a new full-size SurfaceView, then asks the
     * control thread for a new player; playback waits for surfaceCreated.
     */
    @Override
    public void create() {
        Logger.info(SystemPlayerCore.class.getName(), "create");

        surfaceView = new SurfaceView(container.getContext());
        container.removeAllViews();
        container.addView(surfaceView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);

        if (null != handler)
            handler.send(11);
    }

    @Override
    public void updateLayout(int percent) {
    }

    /**
     * The listener check runs later, on the UI thread, so a drag that began after the post still
     * suppresses the update.
     */
    private void notifyProgress(final int progress) {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener && listener.isViewAvailable() && !dragging && prepared) {
                        listener.onProgress(progress, duration);
                    }
                }
            });
        }

    }

    /**
     * Posted through the handler's main handler rather than the container; it is reached only from
     * the control thread while handler is still set.
     */
    private void notifyError(int error) {
        if (container != null) {
            final int err = error;
            handler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(err);
                }
            });
        }

    }

    /**
     * pos is in milliseconds, taken from the message's arg1.
     */
    private void seekInternal(int pos) {
        if (released)
            return;

        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    /**
     * Each call removes any queued seek and schedules a new one 300 ms later, so quick repeated
     * drags end in one seek; endSeek(90) then endSeek(120) within 300 ms seeks only to 120000 ms.
     */
    @Override
    public void endSeek(int progress) {
        Logger.debug(SystemPlayerCore.class.getName(), "endSeek : " + progress);
        if (mediaPlayer != null && prepared) {
            seeking = true;
            position = progress * 1000;

            if (handler != null) {
                handler.remove(9);
                handler.sendDelayed(handler.obtain(9, position, -1), 300L);
            }
        }
    }

    /**
     * position is in seconds; the actual start happens on the control thread once the surface is
     * ready.
     */
    @Override
    public void start(String path, int position) {
        Logger.info(SystemPlayerCore.class.getName(), "start " + path + " " + position);

        dataSource = path;
        paused = false;
        startPosition = position;
        if (handler != null)
            handler.send(10);
    }

    /**
     * Fits the video inside the given area, or the container when either limit is not positive,
     * keeping the aspect ratio and centring it with margins; in full screen it fills the area.
     */
    @Override
    public boolean setVideoSize(final int limitWidth, final int limitHeight) {
        if (container == null || mediaPlayer == null) {
            return fullScreen;
        }
        int vw = getVideoWidth();
        int vh = getVideoHeight();
        if (vw == 0 || vh == 0) {
            return fullScreen;
        }
        int screenWidth = limitWidth;
        int screenHeight = limitHeight;
        if (screenWidth <= 0 || screenHeight <= 0) {
            Logger.warn("setVideoSize but screenWidth or screenHeight not Set!!! use playerHolder layout");
            screenWidth = container.getWidth();
            screenHeight = container.getHeight();
        }
        Logger.warn("setVideoSize() videoSize=" + vw + "x" + vh + ", screenSize=" + screenWidth + "x"
                + screenHeight + ", mFullScreen=" + fullScreen);
        if (fullScreen == false) {
            // Example: video 1280x720 in 1080x1920 gives height 1080 * 720 / 1280 = 607, top
            // margin (1920 - 607) / 2 = 656; video 640x480 in 1920x1080 is too tall (1440), so
            // width becomes 1080 * 640 / 480 = 1440 with left margin 240.
            int height = screenWidth * vh / vw;
            int width = screenWidth;
            if (height > screenHeight) {
                width = screenHeight * vw / vh;
                height = screenHeight;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins((screenWidth - width) / 2, (screenHeight - height) / 2, 0, 0);
            surfaceView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
                    screenHeight);
            params.setMargins(0, 0, 0, 0);
            surfaceView.setLayoutParams(params);
        }

        return fullScreen;
    }

    /**
     * Delivers the clamped loading percent and speed through onBufferingUpdate on the UI thread.
     */
    private void notifyVideoSize(final int percent, final int speed2) {
        if (container != null) {

            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onBufferingUpdate(percent, speed2);
                }
            });
        }
    }

    /**
     * Single dispatcher on the control thread, so player calls here never run at the same time.
     * Codes come from the public calls (9, 10, 11, 13, 17, 18, 19, 20, 21), MediaListener (2, 4,
     * 5, 16, 22), the surface callback (8), and the monitor, which resends 1 to itself.
     */
    private void handleMessage2(Message msg) {

        switch (msg.what) {
            case 1: {
                monitorPlayback();
                break;
            }
            case 11: {
                createMediaPlayer();
                break;
            }
            case 17: {
                internalDestroy();
                break;
            }
            case 13: {
                internalRelease();
                break;
            }
            case 9: {
                seekInternal(msg.arg1);
                break;
            }
            case 12: {
                internalStop();
                break;
            }
            case 10: {
                // Without a surface the request is parked; message 8 runs it once the surface
                // exists.
                if (surfaceReady)
                    internalStart();
                else
                    pendingStart = true;
                break;
            }
            case 8: {
                surfaceReady = true;
                if (pendingStart)
                    internalStart();
                break;
            }
            case 4: {
                handlePrepared();
                break;
            }
            case 2: {
                handleCompletion();
                break;
            }
            case 5: {
                handleError();
                break;
            }
            case 16: {
                resetSeekFlags();
                break;
            }
            case 18: {
                pausePlayer();
                break;
            }
            case 19: {
                resumePlayer();
                break;
            }
            case 20: {
                queryIsPlaying();
                break;
            }
            case 21: {
                updatePosition();
                break;
            }
            case 22: {
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Applied at once to a live player and kept for players created later; it also decides whether
     * completion clears prepared.
     */
    public void setLooping(boolean loop) {
        this.looping = loop;
        if (mediaPlayer != null)
            mediaPlayer.setLooping(looping);
    }

    /**
     * Takes effect at the next prepare, where a true value skips starting playback.
     */
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

}
