package com.aldevo.bdvsdk.repackage;

/**
 * What the player's controls and the network monitor ask of the player controller.
 */
public interface PlayerListener {
    int getPlayOrder();

    void onSettingsClick();

    boolean isLocked();

    void onDownloadClick();

    void onLockClick();

    void onShareClick();

    void onShown(boolean center);

    void onSeekProgress(int progress);

    void onReplay();

    boolean onFullScreenClick();

    boolean onPauseResumeClicked();

    void onNetworkChanged(NetworkType networkType);
}
