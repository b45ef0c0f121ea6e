/*
 * Drives one video player for a PlayerView2. playVideo resolves the data source and checks the
 * network, then playUrl builds a fresh SystemPlayerCore whose coreListener callbacks update the
 * view, count watched ticks in playedTime and send play reports. Pausing requests a pause advert
 * through stopSender, delivered to playEndHandler. Nearing the end requests a rear card through
 * bigCardSender, delivered to bigCardHandler and shown by onCompletion. The handler field carries
 * delayed messages: a wake-lock release 25 s after a pause or completion, which onPrepared
 * cancels, and a loading check after fullscreen changes. resumeWithLoading registers with
 * NetworkMonitor, and onActivityPause and onBack unregister.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.video.jni.JniInterface;
import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.player.BottomBar;
import com.baidu.video.player.PlayerErrorView;
import com.baidu.video.player.TopBar;
import com.baidu.video.ui.widget.MobileNetHintView;

public class PlayerController implements BottomBar.ControlListener, PlayerErrorView.ControlOperateListener,
        TopBar.TopBarOperateListener, MobileNetHintView.HintListener, PlayerListener {
    private static final String TAG = "y1";

    /**
     * Fired by notifyListener from onVideoChanged, onVideoComplete, skipRearAd, and from
     * onCompletion when no rear advert is shown.
     */
    public interface PlayerCallback {
        void onFinish();
    }

    protected Context context;
    protected PlayerView2 view;
    private FragmentActivity activity;
    protected PlayerCore playerCore;
    private PlayerCallback callback;
    private VideoInfo3 currentVideoInfo;
    /**
     * Set only in onPrepared and cleared at each start; setFullscreen schedules its loading check
     * only while it is true.
     */
    private boolean isPrepared = false;
    private boolean isCompleted = false;
    private boolean initialSeekDone = false;
    /**
     * While true, startPlayWithListener returns before creating a core, and onProgress and
     * onPrepared pause the current core.
     */
    private boolean playerInvalid = false;
    /**
     * Set by onActivityPause and cleared by resumeWithLoading; late core callbacks see it and call
     * onActivityStop again.
     */
    private boolean inBackground = false;
    /**
     * Once true, playVideo skips the mobile-network hint, and onPrepared no longer re-detects
     * orientation.
     */
    private boolean isPortrait = false;
    private boolean inFullscreen = false;

    long lastUpdateTime = 0;
    long timeoutMillis = 0;
    int pendingSeekPos = 0;
    boolean hasShownMobileHint = false;
    boolean isRetrying = false;

    /**
     * Last position seen by onProgress; playedTime grows only when a new position differs from it.
     */
    private int lastPosition = 0;
    private int lastState = 0;
    private PowerManager.WakeLock wakeLock;
    private boolean useHardwareDecode = false;

    /**
     * Number of progress callbacks whose position changed. Zero means nothing watched yet, so
     * onRetry, onMobileHintContinue and a switch to Wi-Fi restart the URL instead of resuming.
     */
    private long playedTime = 0;
    /**
     * While true, the first progress update after a prepare calls view.onPrepared(0) once, guarded
     * by initialSeekDone.
     */
    private boolean seekToSavedPosition = false;

    private FeedHandler handler = null;
    private static final int MSG_CHECK_FULLSCREEN = 14;
    private static final int MSG_DELAY_RELEASE = 101;
    private static final int MSG_SYNC = 16;

    /**
     * Gates both the rear-card request in onProgress and showing that card in onCompletion.
     */
    private boolean autoPlayEnabled = true;
    /**
     * When false, pausing no longer requests a pause advert.
     */
    private boolean statsEnabled = true;

    /**
     * Set once the user continues on the mobile-network hint; after that, mobile networks neither
     * show the hint nor pause playback.
     */
    private boolean mobileAllowed = false;
    /**
     * Keeps the rear-card request to one per playback; onPrepared clears it.
     */
    private boolean nextPreloaded = false;

    private CacheLoader stopSender;
    private CacheLoader bigCardSender;
    private ResponseParser stopSession;
    private ResponseParser bigCardSession;
    private AdvertItem currentVideo;
    private AdvertItem nextVideo;

    private boolean hasResumed = false;
    /**
     * Tag of the last video whose start was reported, so preparing the same source again (retry,
     * network switch) reports no second start.
     */
    private String currentUrl = null;

    /**
     * Handles message 301: it shows the first stopSession item as a pause advert only if playback
     * is still stopped and the item has a play URL. An advert that arrives after the user resumed
     * is dropped.
     */
    private FeedHandler playEndHandler = new FeedHandler(
            Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 301:
                    if (stopSession.items != null && stopSession.items.size() > 0) {
                        currentVideo = stopSession.items.get(0);
                        if (currentVideo != null && !isPlaying2() && !TextUtils.isEmpty(currentVideo.getPlayUrl())) {
                            view.showPauseAd(currentVideo);
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }
    };
    /**
     * Handles message 301: it keeps the first bigCardSession item as nextVideo if it has a play
     * URL; an empty result leaves the previous nextVideo in place.
     */
    private FeedHandler bigCardHandler = new FeedHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 301:
                    if (bigCardSession.items != null && bigCardSession.items.size() > 0) {
                        AdvertItem info = bigCardSession.items.get(0);
                        if (info != null && !TextUtils.isEmpty(info.getPlayUrl())) {
                            nextVideo = info;
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }
    };

    public PlayerAssistant.Callback assistantCallback = new PlayerAssistant.Callback() {};
    protected PlayerAssistant assistant;

    /**
     * The playEndHandler and bigCardHandler fields are initialised before this body runs, so
     * initSenders can take their handlers. Without a PowerManager, wakeLock stays null and the
     * acquire and release methods do nothing.
     */
    public PlayerController(Context context, PlayerView2 view) {
        this.assistant = new PlayerAssistant(this.assistantCallback);
        this.view = view;
        this.context = context;
        initHandler();
        initSenders();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            this.wakeLock = pm.newWakeLock(26, "WakeLock");
        }

    }

    /**
     * Builds a new parser on each pause. Source "abc" gives keyword "video_sdk_abc"; without a
     * current video no keyword is set.
     */
    private void registerStopSession() {
        stopSession = new ResponseParser("stopSA");
        if (currentVideoInfo != null) {
            stopSession.setKeyword("video_sdk_" + currentVideoInfo.getSource());
        }
        stopSender.load(stopSession);
    }

    private void registerBigCardSession() {
        bigCardSession = new ResponseParser("bigCardRearSA");
        if (currentVideoInfo != null) {
            bigCardSession.setKeyword("video_sdk_" + currentVideoInfo.getSource());
        }
        bigCardSender.load(bigCardSession);
    }

    private void initSenders() {
        stopSender = new CacheLoader(context, playEndHandler.getHandler());
        bigCardSender = new CacheLoader(context, bigCardHandler.getHandler());
    }

    /**
     * Message 14 shows the loading view only while not playing, and message 101 releases the wake
     * lock. Exceptions are printed and swallowed so a failure cannot escape the message loop.
     */
    private void initHandler() {
        this.handler = new FeedHandler() {
            @Override
            @SuppressLint({"NewApi"})
            public void handleMessage(android.os.Message msg) {
                try {
                    if (PlayerController.this == null) {
                        return;
                    }
                    switch (msg.what) {
                        case MSG_CHECK_FULLSCREEN:
                            PlayerController.this.setLoadingVisible(PlayerController.this.isPlaying2() ? false : true);
                            return;
                        case MSG_DELAY_RELEASE:
                            PlayerController.this.releaseWakeLock();
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reports a start only when the current tag differs from currentUrl, then remembers it.
     * Preparing the same decoded URL twice yields one report, and playedTime restarts from zero.
     */
    private void reportPlayStart() {
        if (this.currentVideoInfo != null && (this.currentUrl == null || !this.currentUrl.equals(this.currentVideoInfo.getTag()))) {
            this.playedTime = 0;
            PlayStatReporter.getInstance().reportPlay(true, this.currentVideoInfo.getTag(), this.currentVideoInfo.getTitle(), this.currentVideoInfo.getSource());
            this.currentUrl = this.currentVideoInfo.getTag();
        }
    }

    private void reportPlayStop() {
        if (this.currentVideoInfo != null) {
            PlayStatReporter.getInstance().reportPlay(false, this.currentVideoInfo.getTag(), this.currentVideoInfo.getTitle(), this.currentVideoInfo.getSource());
        }
    }

    /**
     * Sends playedTime as the watched count and then zeroes it. A pause after 30 changed ticks
     * reports 30, and an onActivityPause straight after it reports nothing.
     */
    private void reportPlayProgress() {
        if (this.currentVideoInfo == null || this.playedTime <= 0) {
            return;
        }
        if (this.playedTime > 0) {
            PlayStatReporter.getInstance().reportPlayStop(true, this.currentVideoInfo.getTag(), this.currentVideoInfo.getTitle(), this.currentVideoInfo.getSource(), (int) this.playedTime);
        }
        this.playedTime = 0;
    }

    /**
     * The core reference is dropped after destroy, so getters return -1 or false from here on.
     * Clearing the holder's child views is posted to the main thread.
     */
    private void releaseCore() {
        if (this.playerCore != null) {
            this.playerCore.destroy();
        }
        if (isPlayerVisible() && this.view != null) {
            this.view.exitFullScreen();
        }
        this.isPortrait = false;
        this.playerCore = null;
        this.handler.send(16);
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerController.this.view != null && PlayerController.this.view.getPlayerHolder() != null) {
                    PlayerController.this.view.getPlayerHolder().removeAllViews();
                }
            }
        });
    }

    private void notifyListener() {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override
    public int getPlayOrder() {
        return 0;
    }

    @Override
    public void onSettingsClick() {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void onDownloadClick() {
    }

    public boolean isGyroscopeEnabled() {
        return false;
    }

    @Override
    public void onLockClick() {
    }

    @Override
    public void onShareClick() {
    }

    public void onVideoSelected(AdvertItem playInfo) {
    }

    /**
     * Resumes whenever a core exists, whatever its current playing state.
     */
    public void resumeIfPlaying() {
        if (this.playerCore != null) {
            startPlayback();
        }
    }

    /**
     * Zeroes playedTime, so until the next changed progress tick a retry or network switch
     * restarts the URL rather than resuming.
     */
    public void startPlayback() {
        if (this.view != null) {
            this.view.hideSplash();
            this.view.showControls();
        }
        if (this.playerCore != null) {
            this.playerCore.resume();
        }
        if (this.view != null) {
            this.view.setPlaying(isPlaying2());
            this.view.setControlsVisible(true);
        }
        if (this.view != null) {
            this.view.showControls();
        }
        this.playedTime = 0;
    }

    /**
     * Returns -1 when no core exists; getDuration follows the same rule.
     */
    public int getCurrentPosition() {
        if (this.playerCore != null) {
            return this.playerCore.getPosition();
        }
        return -1;
    }

    /**
     * Returns the flag set by setFullscreen, which onActivityPause clears.
     */
    public boolean isPlayerVisible() {
        return this.inFullscreen;
    }

    public void hideBars() {
        if (this.view != null) {
            this.view.hideControls();
        }
    }

    public boolean isPlaying2() {
        if (this.playerCore != null) {
            return this.playerCore.isPlaying();
        }
        return false;
    }

    public void pausePlayback() {
        pauseInternal();
    }

    /**
     * Besides pausing, it asks for a pause advert when stats are enabled, schedules a wake-lock
     * release 25000 ms later, and reports the watched count. The scheduled release is cancelled if
     * onPrepared runs first.
     */
    public void pauseInternal() {
        if (this.playerCore != null) {
            this.playerCore.pause();
        }
        if (this.view != null) {
            this.view.setPlaying(false);
            this.view.setControlsVisible(false);
        }
        if (this.statsEnabled) {
            registerStopSession();
        }
        this.handler.sendDelayed(MSG_DELAY_RELEASE, 25000);
        reportPlayProgress();
    }

    /**
     * Pauses without an advert request, release timer or report; setPlayerInvalid uses it.
     */
    public void pauseCore() {
        if (this.playerCore != null) {
            this.playerCore.pause();
        }
        if (this.view != null) {
            this.view.setPlaying(false);
        }
    }

    public void showLoadingView() {
        if (this.view != null) {
            this.view.showLoadingView();
        }
    }

    public void hideLoadingView() {
        if (this.view != null) {
            this.view.hideLoadingView();
        }
    }

    public int getDuration() {
        if (this.playerCore != null) {
            return this.playerCore.getDuration();
        }
        return -1;
    }

    /**
     * Acquires only if not already held, so repeated prepares do not stack holds. Failures are
     * printed and ignored.
     */
    public void acquireWakeLock() {
        try {
            if (this.wakeLock != null && !this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseWakeLock() {
        try {
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        return true;
    }

    public void onVideoChanged(AdvertItem playInfo) {
        notifyListener();
    }

    @Override
    public void onShown(boolean center) {
    }

    @Override
    public void onControlsHidden() {
    }

    @Override
    public void onSpeedChanged(int speed) {
        if (this.view != null) {
            this.view.setSpeed(speed);
        }
    }

    /**
     * Calls beginSeek on every progress step of a drag, then moves the shown position; seekTo ends
     * the seek.
     */
    @Override
    public void onSeekProgress(int progress) {
        if (this.playerCore != null) {
            this.playerCore.beginSeek();
        }
        if (this.view != null) {
            this.view.updatePosition(progress);
        }
    }

    @Override
    public void onReplay() {
        if (this.playerCore != null) {
            this.playerCore.resume();
        }
        if (this.view != null) {
            this.view.clearShownFlag();
        }
    }

    @Override
    public boolean onFullScreenClick() {
        CacheManager.getInstance(this.context).report("?click_type=fullscreen&from=ui");
        return false;
    }

    /**
     * Returns true when it resumed and false when it paused or no core exists. For example, while
     * playing it pauses, reports play_stop and returns false.
     */
    @Override
    public boolean onPauseResumeClicked() {
        boolean isPlaying;
        if (this.playerCore != null) {
            isPlaying = this.playerCore.isPlaying();
            Logger.d(TAG, "===>onPauseResumeClicked isplay=" + isPlaying);
            if (isPlaying) {
                pausePlayback();
                CacheManager.getInstance(this.context).report("?click_type=play_stop");
            } else {
                resumeIfPlaying();
            }
        } else {
            isPlaying = false;
        }
        return !isPlaying;
    }

    /**
     * With no ticks watched, it replays from the tag, which playVideo set to the resolved source;
     * otherwise it resumes the existing core. Nothing happens until a video has been set.
     */
    @Override
    public void onRetry() {
        if (this.currentVideoInfo != null) {
            if (this.playedTime == 0) {
                playUrl(this.currentVideoInfo.getTag());
            } else if (this.playerCore != null && this.playedTime > 0) {
                this.playerCore.resume();
            }
            if (this.view != null) {
                this.view.hideSplash();
                this.view.showLoadingView();
            }
        }
    }

    @Override
    public void onBack() {
        if (this.view != null) {
            this.view.toggleFullScreen(false);
        }
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onBackToMini2(boolean isErrorShown) {
        if (this.view != null) {
            this.view.toggleFullScreen(isErrorShown);
        }
    }

    public boolean resume() {
        return resumeWithLoading(true);
    }

    /**
     * Clears inBackground so callbacks stop forcing onActivityStop, and zeroes playedTime. Returns
     * whether a core exists to resume.
     */
    public boolean resumeWithLoading(boolean showPlayLoading) {
        Logger.d(PlayerController.class.getName(), "onActivityResume mPlayerCore=", this.playerCore, ",showPlayLoading=", Boolean.valueOf(showPlayLoading));
        this.inBackground = false;
        if (this.playerCore != null) {
            if (showPlayLoading && this.view != null) {
                this.view.showLoadingView();
            }
            this.playerCore.onActivityStart();
            Logger.i("KING", "  mPlayerCore.onActivityStart();");
        }
        this.hasResumed = false;
        this.playedTime = 0;
        NetworkMonitor.getInstance(this.context).register(this);
        return this.playerCore != null;
    }

    @Override
    public void setFullScreen(boolean isErrorShown) {
        if (this.view != null) {
            this.view.toggleFullScreen(isErrorShown);
        }
    }

    /**
     * Same restart-or-resume rule as onRetry. It also allows mobile data from now on.
     */
    @Override
    public void onMobileHintContinue() {
        if (this.currentVideoInfo != null) {
            if (this.playedTime == 0) {
                playUrl(this.currentVideoInfo.getTag());
            } else if (this.playerCore != null && this.playedTime > 0) {
                this.playerCore.resume();
            }
            if (this.view != null) {
                this.view.showControls();
                this.view.showLoadingView();
            }
            this.mobileAllowed = true;
        }
    }

    /**
     * Marks the background state so late onPrepared or onProgress callbacks stop the core again.
     * Fullscreen and portrait flags are cleared, and the wake lock is released at once rather than
     * after a delay.
     */
    public void onActivityPause() {
        Logger.v(PlayerController.class.getName(), "onActivityPause");
        this.inBackground = true;
        if (this.view != null) {
            this.view.hideControls();
        }
        this.isPortrait = false;
        this.inFullscreen = false;
        if (this.playerCore != null) {
            this.playerCore.onActivityStop();
        }
        releaseWakeLock();
        reportPlayProgress();
        NetworkMonitor.getInstance(this.context).unregister(this);
    }

    public void onCloseClick(boolean autoRelease) {
        onBack(autoRelease, autoRelease);
    }

    /**
     * Both flags are only logged. Tears everything down: core, wake lock, watched-count report and
     * network listening.
     */
    public void onBack(boolean isComplete, boolean isKeyBack) {
        Logger.d(TAG, "back isComplete=" + isComplete + ", isBackClick=" + isKeyBack);
        releaseCore();
        releaseWakeLock();
        reportPlayProgress();
        NetworkMonitor.getInstance(this.context).unregister(this);
    }

    public void onVideoComplete(AdvertItem playInfo) {
        if (this.view != null) {
            this.view.startProgressUpdate();
        }
        notifyListener();
    }

    @Override
    public void onBackToMini(boolean showMini) {
        if (this.view != null) {
            this.view.toggleFullScreen(showMini);
        }
    }

    public void playVideo(VideoInfo3 videoInfo) {
        // Pauses the current core before switching, even if the new source turns out empty.
        if (this.playerCore != null) {
            this.playerCore.pause();
        }
        String dataSource = videoInfo.getPublishTime();
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        if (!dataSource.startsWith("http://")) {
            dataSource = JniInterface.getInstance().decrypt(dataSource, AppConstants.decryptKey);
        }
        // Only a non-empty resolved source replaces currentVideoInfo; the previous video's watched
        // count is reported first.
        if (!TextUtils.isEmpty(dataSource)) {
            reportPlayProgress();
            this.currentVideoInfo = videoInfo;
            this.currentVideoInfo.setTag(dataSource);
        }
        if (NetworkUtils.isNetworkAvailable()) {
            if (this.view != null) {
                this.view.hideSplash();
                this.view.showControls();
                String type = NetworkUtils.getNetworkType(this.context);
                // Portrait mode skips the network check. Otherwise a "gprs" network type without
                // prior consent shows the mobile hint instead of playing.
                if (this.isPortrait) {
                    playUrl(dataSource);
                } else if (!"gprs".equals(type) || this.mobileAllowed) {
                    playUrl(dataSource);
                } else {
                    this.view.showMobileNetHint(this);
                    this.view.hideSplash();
                    this.view.hideLoadingView();
                }
            }
        } else if (this.view != null) {
            // Offline, error 4 is shown with whatever currentVideoInfo holds, which is the
            // previous video if the new source resolved empty.
            this.view.showError(4, this.currentVideoInfo);
        }
    }

    /**
     * Stores the flag that createPlayerCore passes to setLooping, so it takes effect on the next
     * created core.
     */
    public void setShowMobileHint(boolean isShown) {
        this.useHardwareDecode = isShown;
    }

    /**
     * Needs an activity set through setActivity2; without one, nothing opens.
     */
    private void openBrowser(String url) {
        if (this.activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(this.context, SimpleBrowserActivity.class);
            intent.setFlags(536870912);
            intent.putExtra("url", url);
            this.activity.startActivity(intent);
        }
    }

    private void playUrl(String url) {
        startPlayWithListener(url, this.coreListener);
    }

    /**
     * The flags are reset before the invalid check, so an invalid player keeps its old core and
     * gets no new one. The order matters: reset the view, replace the core, create it, start at
     * position 0, then hide loading.
     */
    private void startPlayWithListener(String url, PlayerCore.PlayerCoreListener listener) {
        this.isPrepared = false;
        this.isCompleted = false;
        // Largest long value.
        this.timeoutMillis = 9223372036854775807L;
        if (this.playerInvalid) {
            Logger.d(TAG, "startPlay the player is invalid");
            return;
        }
        if (this.view != null) {
            this.view.reset();
            this.view.updateProgress(0, 0);
        }
        this.lastState = 0;
        this.playedTime = 0;
        this.lastPosition = 0;
        createPlayerCore(this.view, listener);
        this.playerCore.create();
        this.playerCore.start(url, 0);
        setLoadingVisible(false);
        // Registers for network changes on every start. onActivityPause and onBack unregister.
        NetworkMonitor.getInstance(this.context).register(this);
    }

    /**
     * Resumes first if stopped, so endSeek acts on a running core.
     */
    @Override
    public void seekTo(int progress) {
        if (!isPlaying2()) {
            Logger.d(TAG, "endSeek(), we need to resume play");
            startPlayback();
        }
        if (this.playerCore != null) {
            this.playerCore.endSeek(progress);
        }
        if (this.view != null) {
            this.view.hideSeekTime();
        }
    }

    /**
     * Only the tenth flag carries the value; the others are passed as false.
     */
    public void setLoadingVisible(boolean isVisible) {
        if (this.view != null) {
            this.view.updateControls(false, false, false, false, false, false, false, false, false, isVisible, false);
        }
    }

    /**
     * Returns false when no core exists or when sizing throws.
     */
    public boolean setSurfaceSize(int sfWidth, int sfHeight) {
        try {
            if (this.playerCore != null) {
                Logger.d(TAG, "gjl - sfWidth:" + sfWidth + ",sfHeight:" + sfHeight + ",playCore:" + this.playerCore.getClass().getName());
                return this.playerCore.setVideoSize(sfWidth, sfHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setActivity2(FragmentActivity act) {
        this.activity = act;
    }

    /**
     * Opens the advert URL in the browser and reports a click; an advert without a URL does
     * nothing.
     */
    public void openDetailPage(AdvertItem video) {
        if (video != null && !TextUtils.isEmpty(video.url)) {
            openBrowser(video.url);
            if (video != null) {
                AdClickReporter.getInstance(this.context).reportClick(video);
            }
        }
    }

    /**
     * 200 ms after the change, message 14 shows loading if playback is stopped. It is scheduled
     * only once a video is prepared.
     */
    public void setFullscreen(boolean isFullScreen) {
        this.inFullscreen = isFullScreen;
        if (this.isPrepared) {
            this.handler.sendDelayed(14, 200);
        }
    }

    /**
     * Wi-Fi restarts or resumes the current video using the playedTime rule. 2G, 3G and 4G pause
     * and show the hint unless mobile data was allowed. Other types and null are ignored.
     */
    @Override
    public void onNetworkChanged(NetworkType networkType) {
        if (networkType != null) {
            if (networkType == NetworkType.Wifi) {
                if (this.currentVideoInfo != null) {
                    if (this.playedTime == 0) {
                        playUrl(this.currentVideoInfo.getTag());
                    } else if (this.playerCore != null && this.playedTime > 0) {
                        this.playerCore.resume();
                    }
                    if (this.view != null) {
                        this.view.showControls();
                        this.view.hideSplash();
                    }
                }
            } else if ((networkType == NetworkType.TwoG || networkType == NetworkType.ThreeG || networkType == NetworkType.FourG) && this.playerCore != null && !this.mobileAllowed) {
                this.playerCore.pause();
                if (this.view != null) {
                    this.view.showMobileNetHint(this);
                    this.view.hideSplash();
                }
            }
        }
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayerFlags(boolean autoPlay, boolean stats) {
        this.autoPlayEnabled = autoPlay;
        this.statsEnabled = stats;
    }

    /**
     * Destroys any previous core so only one exists. view must be non-null, because its holder is
     * read without a check.
     */
    private void createPlayerCore(PlayerView2 view, PlayerCore.PlayerCoreListener listener) {
        if (this.playerCore != null) {
            Logger.d(TAG, "mPlayerCore is not null when createPlayerCore, destroy it");
            this.playerCore.destroy();
            this.playerCore = null;
        }
        this.playerCore = new SystemPlayerCore(listener, view.getPlayerHolder());
        ((SystemPlayerCore) this.playerCore).setLooping(this.useHardwareDecode);
    }

    /**
     * Receives callbacks from the core created in startPlayWithListener and routes them to the
     * view, stats and timers.
     */
    private PlayerCore.PlayerCoreListener coreListener = new PlayerCore.PlayerCoreListener() {
        // With auto-play on and a rear card loaded, it shows and reports that card, and the finish
        // callback waits for skipRearAd or onRearAdTimeout. Otherwise listeners are told at once.
        // Either way the wake lock release is scheduled and the watched count reported.
        @Override
        public void onCompletion() {
            if (PlayerController.this.autoPlayEnabled && PlayerController.this.view != null && PlayerController.this.nextVideo != null) {
                PlayerController.this.view.showRearAd(PlayerController.this.nextVideo);
                if (PlayerController.this.nextVideo != null) {
                    AdClickReporter.getInstance(PlayerController.this.context).reportShow(PlayerController.this.nextVideo);
                }
                PlayerController.this.view.reset();
            } else {
                PlayerController.this.notifyListener();
            }
            PlayerController.this.handler.sendDelayed(PlayerController.MSG_DELAY_RELEASE, 25000);
            PlayerController.this.reportPlayProgress();
        }

        @Override
        public void onBufferingUpdate(int totalSeconds, int percent) {
        }

        @Override
        public void onInfo(int what) {
        }

        // Every error reports a stop, but only type 4 shows the error view.
        @Override
        public void onError(int msgType) {
            PlayerController.this.reportPlayStop();
            if (PlayerController.this.view != null && msgType == 4) {
                PlayerController.this.view.showError(msgType, PlayerController.this.currentVideoInfo);
            }
        }

        @Override
        public void onProgress(int currentTime, int totalTime) {
            if (PlayerController.this.view != null) {
                // Seeking is allowed while more than 15 units remain; with total 100 and current
                // 86, the 14 left disable it.
                PlayerController.this.view.setSeekable(totalTime - currentTime > 15);
            }
            // close to the end: fetch the card shown after playback
            if (PlayerController.this.autoPlayEnabled && !PlayerController.this.nextPreloaded && totalTime - currentTime <= 10) {
                PlayerController.this.nextPreloaded = true;
                PlayerController.this.registerBigCardSession();
            }
            // Positions 5, 5, 6 arriving after 4 add 2, so repeated callbacks while stalled are
            // not counted.
            if (PlayerController.this.lastPosition != currentTime) {
                PlayerController.this.playedTime++;
            }
            PlayerController.this.lastPosition = currentTime;
            // A callback in the background stops the core again rather than letting it play.
            if (PlayerController.this.inBackground) {
                Logger.d(TAG, "onRefresh, it's in activity pause state");
                if (PlayerController.this.playerCore != null) {
                    PlayerController.this.playerCore.onActivityStop();
                }
            }
            // An invalid player is paused, and the view is not updated.
            if (PlayerController.this.playerInvalid) {
                Logger.d(TAG, "onRefresh the player is invalid");
                if (PlayerController.this.playerCore != null) {
                    PlayerController.this.playerCore.pause();
                    return;
                }
                return;
            }
            if (PlayerController.this.view != null) {
                Logger.d("OnRefresh: pos:" + currentTime + " duration:" + totalTime);
                PlayerController.this.view.updateProgress(currentTime, totalTime);
                if (PlayerController.this.seekToSavedPosition && !PlayerController.this.initialSeekDone) {
                    PlayerController.this.view.onPrepared(0);
                    PlayerController.this.initialSeekDone = true;
                }
            }
        }

        // Orientation is detected only while not already portrait: a width below the height
        // switches the view to portrait. It then updates the view, cancels any pending wake-lock
        // release, acquires the lock, reports the start and allows a new rear-card request.
        @Override
        public void onPrepared(int curPos) {
            PlayerController.this.isPrepared = true;
            PlayerController.this.initialSeekDone = false;
            if (PlayerController.this.playerInvalid) {
                Logger.d(TAG, "onPrepare the player is invalid");
                if (PlayerController.this.playerCore != null) {
                    PlayerController.this.playerCore.pause();
                    return;
                }
                return;
            }
            if (PlayerController.this.inBackground) {
                Logger.d(TAG, "onPrepare, it's in activity pause state");
                if (PlayerController.this.playerCore != null) {
                    PlayerController.this.playerCore.onActivityStop();
                }
            }
            if (!(PlayerController.this.playerCore == null || PlayerController.this.isPortrait)) {
                if (PlayerController.this.playerCore.getVideoWidth() < PlayerController.this.playerCore.getVideoHeight()) {
                    Logger.d(TAG, "this is a portrait video");
                    PlayerController.this.isPortrait = true;
                    if (PlayerController.this.view != null) {
                        PlayerController.this.view.setPortraitAuto();
                        PlayerController.this.view.applyPortraitBars();
                    }
                } else {
                    PlayerController.this.isPortrait = false;
                }
            }
            if (PlayerController.this.view != null) {
                PlayerController.this.view.onPrepared(curPos);
            }
            if (PlayerController.this.view != null) {
                if (PlayerController.this.isPortrait) {
                    PlayerController.this.view.showControls();
                } else {
                    PlayerController.this.view.showControls();
                }
            }
            if (PlayerController.this.view != null) {
                PlayerController.this.view.showControls();
                PlayerController.this.view.startProgressUpdate();
            }
            if (PlayerController.this.view != null) {
                PlayerController.this.view.onPlayReady();
            }
            // Cancels a release timer from an earlier pause or completion so it cannot drop the
            // lock acquired next.
            PlayerController.this.handler.remove(PlayerController.MSG_DELAY_RELEASE);
            PlayerController.this.acquireWakeLock();
            PlayerController.this.reportPlayStart();
            PlayerController.this.lastState = curPos;
            PlayerController.this.nextPreloaded = false;
        }

        @Override
        public boolean isViewAvailable() {
            return PlayerController.this.view != null;
        }

        @Override
        public void onBufferingStart() {
            if (PlayerController.this.view != null) {
                PlayerController.this.view.showLoadingView();
            }
        }

        @Override
        public void onBufferingEnd() {
            if (PlayerController.this.view != null) {
                PlayerController.this.view.hideLoadingView();
            }
        }

        // Returns the loading view, bottom bar and position to a blank state.
        @Override
        public void onPlayerReset() {
            if (PlayerController.this.view != null) {
                PlayerController.this.view.hideLoadingView();
                PlayerController.this.view.resetBottomBarState();
                PlayerController.this.view.setCurrentPosition(0);
            }
        }
    };

    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;

    }

    /**
     * Setting true pauses a playing core and marks the core invalid. Setting false only clears the
     * flag: the core stays marked and is not resumed.
     */
    public void setPlayerInvalid(boolean playerInvalid) {
        Logger.d(TAG, "set playerController invalid = " + playerInvalid);
        this.playerInvalid = playerInvalid;
        if (isPlaying2() && this.playerInvalid) {
            pauseCore();
        }
        if (this.playerInvalid && this.playerCore != null) {
            ((SystemPlayerCore) this.playerCore).setInvalid(true);
        }
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isFillScreen() {
        return false;
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
    }

    @Override
    public void onSeekStart() {
        if (this.playerCore != null) {
            this.playerCore.beginSeek();
        }
    }

    @Override
    public void onSniffer() {
    }

    @Override
    public void onSnifferWeb() {
    }

    public void setPlayControlLocked(boolean locked) {
    }

    /** The rear advert ends (skipped or timed out) as the video itself ended: the finish callback fires. */
    public void skipRearAd(AdvertItem ad) {
        if (this.view != null) {
            this.view.hideRearAd();
        }
        notifyListener();
    }

    public void onRearAdTimeout(AdvertItem ad) {
        skipRearAd(ad);
    }

    /**
     * Hides the pause advert only; playback stays paused.
     */
    public void closePauseAd(AdvertItem ad) {
        if (this.view != null) {
            this.view.hidePauseAd();
        }
    }
}
