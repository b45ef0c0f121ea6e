package com.aldevo.bdvsdk.repackage;

import android.widget.RelativeLayout;

import com.baidu.video.ui.widget.MobileNetHintView;

/**
 * The player view as PlayerController drives it. Each call does nothing unless the view that
 * implements it has something to show for it.
 */
public abstract class PlayerView2 {
    /** Set once an error is shown, so later errors are not shown over it. */
    protected boolean hasShown = false;

    /** The container the player core draws its surface into. */
    public RelativeLayout getPlayerHolder() {
        return null;
    }

    public void setPlayerViewListener(PlayerViewFragment playerListener) {
    }

    public void reset() {
    }

    public void release() {
    }

    public void unlock() {
    }

    public void onPreparing() {
    }

    public void onPrepared(int duration) {
    }

    public void onPreparedInBackground() {
    }

    public void onPlayReady() {
    }

    public void notifyPrepared() {
    }

    public void onHostPause() {
    }

    public void onHostResume() {
    }

    public void setPlaying(boolean isPlaying) {
    }

    public void updateProgress(int currentPosition, int duration) {
    }

    public void updateBuffer(double bt) {
    }

    public void setCurrentPosition(int index) {
    }

    public void updatePosition(int index) {
    }

    public void showLoadingView() {
    }

    public void hideLoadingView() {
    }

    public void showError(int errorCode, VideoInfo3 video) {
    }

    public void clearShownFlag() {
        hasShown = false;
    }

    public void showControls() {
    }

    public void hideControls() {
    }

    public boolean isControlsVisible() {
        return false;
    }

    public boolean toggleControls() {
        return false;
    }

    public void setControlsVisible(boolean visible) {
    }

    public void updateControls(boolean hasNextVideo, boolean hasPreVideo, boolean isAudio, boolean hideLock,
                               boolean hideSiriusMark, boolean hideVoice, boolean isLiving, boolean showCollect,
                               boolean isCollected, boolean showBottomBar, boolean isPortrait) {
    }

    public void resetBottomBarState() {
    }

    public void cancelHideControls() {
    }

    public void scheduleHideControls() {
    }

    public void resetHideTimer(boolean autoHide) {
    }

    public void cancelPendingMessages() {
    }

    public void schedulePlay(Object player, int videoFlag) {
    }

    public void waitForAdRequest(Object player, int videoFlag) {
    }

    public void showSeekTime() {
    }

    public void hideSeekTime() {
    }

    public void seekBy(int delta, boolean left) {
    }

    public void setSpeedEnabled(boolean enabled) {
    }

    public void toggleFullScreen(boolean isFullScreen) {
    }

    public void exitFullScreen() {
    }

    public void onFullScreen() {
    }

    public void setPortraitAuto() {
    }

    public void adjustBrightness(int brightGesture) {
    }

    public void changeBrightness(int bright) {
    }

    public void changeVolume(int vol) {
    }

    public void showMobileNetHint(MobileNetHintView.HintListener l) {
    }

    public void hideMobileNetHint() {
    }

    public void showPauseAd(AdvertItem ad) {
    }

    public void hidePauseAd() {
    }

    public void showRearAd(AdvertItem ad) {
    }

    public void hideRearAd() {
    }

    public void setAdVisible(boolean isAdVisible) {
    }

    public void hideAdCountDown() {
    }

    public void hideSplash() {
    }

    public void showScreenLogo() {
    }

    public void hideScreenLogo() {
    }

    public void hideLockImage() {
    }

    public void hideScreenshotView() {
    }

    public void hideExtraView() {
    }

    /** The core reports progress itself; a view may start its own timer here. */
    public void startProgressUpdate() {
    }

    public void setSeekable(boolean seekable) {
    }

    public void setSpeed(int speed) {
    }

    public void applyPortraitBars() {
    }
}
