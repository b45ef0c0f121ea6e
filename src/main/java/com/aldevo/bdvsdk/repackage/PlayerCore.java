package com.aldevo.bdvsdk.repackage;

/**
 * A playback engine drawing into a container view. Positions and durations are in seconds.
 */
public interface PlayerCore {
    void create();

    void start(String path, int position);

    boolean pause();

    boolean resume();

    void destroy();

    void beginSeek();

    void endSeek(int progress);

    void updateLayout(int percent);

    boolean isPlaying();

    int getDuration();

    int getPosition();

    int getVideoWidth();

    int getVideoHeight();

    boolean setVideoSize(int limitWidth, int limitHeight);

    void onActivityStart();

    void onActivityStop();

    /** What the engine reports, on the container's thread. */
    interface PlayerCoreListener {
        void onPrepared(int duration);

        void onProgress(int currentTime, int totalTime);

        void onCompletion();

        void onBufferingStart();

        void onBufferingEnd();

        void onBufferingUpdate(int percent, int speed);

        void onInfo(int what);

        void onError(int msgType);

        void onPlayerReset();

        boolean isViewAvailable();
    }
}
