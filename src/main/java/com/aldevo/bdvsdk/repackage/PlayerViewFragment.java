/*
 * Hosts a video player inside a support Fragment. onCreateView inflates the layout on its first
 * call, and initServices and initViews then wire a PlayerView, its view controller and a
 * PlayerController; later calls reuse them. Videos come in through playVideo or the handler's 1100
 * and 301 cases, and loadVideo passes one to the controller only when it has a URL. Resuming
 * depends on shared flags: onResume and onFocusChanged read resumed, hasFocus, inPhoneCall and
 * resumeOnFocusPending to choose between resuming now and deferring, while phoneStateReceiver sets
 * and clears inPhoneCall. Orientation and screen-on requests from the player view go to an
 * OrientationHelper, which initOrientationHelper must create first.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.video.player.PlayerErrorView;
import com.baidu.video.player.PlayerView;
import com.aldevo.libbdvsdk.R;

public class PlayerViewFragment extends Fragment implements
        View.OnClickListener, Validatable {
    private static final String TAG = PlayerViewFragment.class.getSimpleName();
    protected Context context;
    protected FragmentActivity activity;
    protected ViewGroup rootView;
    private boolean viewsReady = false;
    /**
     * Handler built around this fragment by FeedHandler. It is handed to RequestDispatcher in
     * initServices, and onFocusChanged sends message 9001 on it.
     */
    protected final Handler messageHandler = new FeedHandler(this)
            .getHandler();
    private RequestDispatcher videoListLoader;
    protected VideoInfo videoListProvider;
    protected VideoInfo3 currentVideo;
    protected int source;
    /**
     * Created in initViews. Most methods check it for null because calls can arrive before the
     * view exists.
     */
    private PlayerController playerController = null;
    private PlayerView playerView;
    private PlayerErrorView errorView;
    private RelativeLayout imageLayout;
    private ImageView coverImage;
    private View playButton;
    private PlayerController.PlayerCallback playerListener;
    private PlayerView.PlayerViewController viewController = null;
    private KeyguardManager keyguardManager;
    private ProgressBar progressBar;
    /**
     * Last duration passed to progressBar.setMax. It starts at 0, so setControlsHidden keeps the
     * bar hidden until onProgress has seen a positive duration.
     */
    private int progressMax;
    private boolean showProgressOnLoad;
    private boolean locked = false;
    private int playerType = 0;
    private boolean hasFocus = false;
    /**
     * Set when a resume is requested while the window lacks focus. onFocusChanged clears it and
     * resumes once focus returns, and onPause clears it when a controller exists.
     */
    private boolean resumeOnFocusPending = false;
    /**
     * Starts true, so resumeRunnable does nothing until the first onPause sets it false.
     */
    private boolean resumeDisabled = true;
    private boolean gestureOnPlaying = false;
    private boolean dialogShown = false;
    private String portImageUrl;
    private boolean autoPlay = true;
    private boolean completed = false;
    /**
     * Guards onResume so its resume work runs once per pause; onPause resets it.
     */
    private boolean resumed = false;
    private boolean playStarted = false;
    private boolean resumeWithLoading = false;
    private boolean paused = false;
    private boolean firstResume = true;
    private boolean seeking = false;
    private boolean buffering = false;
    private boolean released = false;
    private int defaultVisibility = View.GONE;
    protected PlayerSettings playerSettings = null;
    private OrientationHelper orientationHelper;
    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private Sensor gyroscope = null;
    private boolean sensorEnabled = true;
    private boolean pendingFullscreen = false;
    private String extraTitle = null;
    private String subtitle = null;
    private boolean muted = false;
    /**
     * Set on RINGING and cleared on IDLE by phoneStateReceiver. While it is true, onResume and
     * onFocusChanged defer resuming by setting resumeAfterCall.
     */
    private boolean inPhoneCall = false;
    private boolean needsResume = true;
    private boolean callPaused = false;
    private boolean resumeAfterCall = false;
    private boolean interrupted = false;
    /**
     * When false, onPause and onResume return right after the super call and leave the player
     * state alone.
     */
    private boolean active = true;
    private boolean visibleToUser = true;
    private PlayerSettings playerConfig = null;
    private boolean adShown = false;
    private boolean adClicked = false;
    private boolean adFinished = false;
    private int modeIndex = 1;
    private boolean splashShown = false;
    private boolean splashFinished = false;
    TitleListener titleListener;
    private PlayerView.MiniTopBarVisibilityListener miniTopBarListener;
    private PlayStateListener playStateListener;
    /**
     * Tracks call state from TelephonyManager broadcasts. It only reads and writes flags, and it
     * changes them only while the fragment is added, has an activity and has a PlayerController.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // 得到状态
            String state = extras.getString(TelephonyManager.EXTRA_STATE);
            // IDLE ends a call. The flags are reset only if a call was recorded, so an IDLE with
            // no earlier RINGING changes nothing.
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) { // 空闲状态，这里用来判断挂断
                Logger.info("lrc -- state: IDLE 挂断");
                if (isAdded() && getActivity() != null && playerController != null && inPhoneCall) {
                    if (resumeAfterCall) {
                        Logger
                                .info(TAG,
                                        "PhoneCall off, resumeHandler()");
                        resumeAfterCall = false;
                    }
                    inPhoneCall = false;
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) { // 通话状态，接通电话
                Logger.info("lrc -- state: OFFHOOK 接通");
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) { // 响铃状态，电话打入
                Logger.info("lrc -- state: RINGING 响铃");

                // OFFHOOK only logs, so within the receiver this is the only place that sets
                // inPhoneCall.
                if (isAdded() && getActivity() != null && playerController != null) {
                    inPhoneCall = true;
                }
            }

        }

    };
    /**
     * Static, so every instance shares it. It is set to the current time on resume and reset to 0
     * in onPause.
     */
    public static long lastPlayTime = 0L;
    /**
     * Callbacks from the PlayerView into this fragment. Orientation and screen-on requests go
     * through orientationHelper, so initOrientationHelper must run before the view sends them.
     */
    private PlayerView.PlayerViewInterface playerViewCallback = new PlayerView.PlayerViewInterface() {

        @Override
        public boolean isGestureEnabled() {
            return PlayerViewFragment.this.isGestureEnabled();
        }

        @Override
        public boolean isLocked() {
            return locked;
        }

        @Override
        public boolean isBackToMini() {
            return isPlayerEnabled();
        }

        @Override
        public PlayerErrorView getErrorView() {
            return PlayerViewFragment.this.getErrorView();
        }

        @Override
        public void exitFullScreen() {
            orientationHelper.disable();
        }

        @Override
        public void setViewVisibility(int visibility) {
            setPlayerVisibility(visibility);
        }

        @Override
        public void setPortrait(boolean portrait) {
            updateOrientationState(portrait, activity);
        }

        @Override
        public void setFullScreen(boolean fullscreen) {
            setKeepScreenOn(fullscreen, activity);
        }

        @Override
        public void onProgress(int display, int duration) {
            // Example: a first call with duration 90000 and display 1500 sets the max to 90000 and
            // the progress to 1500. A later call with the same duration skips setMax, and a
            // negative display leaves the progress unchanged.
            if (progressBar == null)
                return;
            if (duration > 0 && progressMax != duration) {
                progressBar.setMax(duration);
                progressMax = duration;
            }
            if (display >= 0) {
                progressBar.setProgress(display);
            }
        }

        @Override
        public void onBufferUpdate(int updatePercent) {
            if (progressBar == null)
                return;
            progressBar.setSecondaryProgress(updatePercent);
        }

        @Override
        public boolean isAdPlaying() {
            return false;
        }

        @Override
        public void setAdVisible(boolean visible) {
        }

        @Override
        public void setControlsVisible(boolean visible) {
        }

        @Override
        public void setControlsHidden(boolean hidden) {
            if (progressBar == null)
                return;
            // The bar shows only when the controls are hidden, showProgressOnLoad is set and a
            // duration is known. For example, progressMax 0 keeps it GONE even when hidden is
            // true.
            boolean visible = hidden && showProgressOnLoad && progressMax > 0;
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void onPrepared() {
        }
    };
    /**
     * Resumes playback once that is allowed. It returns early if nothing was started or resume is
     * disabled, leaves the work to onFocusChanged when focus is missing, and reposts itself every
     * 200 ms while the keyguard restricts input.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, " resume runnable mStartPlay="
                    + playStarted + " , mDisableResumePlay="
                    + resumeDisabled);
            if (!playStarted || resumeDisabled || playerController == null
                    || !isAdded()) {
                return;
            }
            if (!hasFocus) {
                Logger.info(TAG, "Focus lose when exec Runnable, don't resume play now, resume on onWindowFocusChanged");
                resumeOnFocusPending = true;
                return;
            }
            // retry later while the keyguard is unknown or still locked
            if (keyguardManager == null
                    || keyguardManager.inKeyguardRestrictedInputMode()) {
                MainThreadUtil.postDelayed(this, 200L);
                return;
            }
            Logger.info(TAG, "resume play runnable!!!!");
            // resumePlayer sets resumeWithLoading after a successful resume, so later runs take
            // this branch and restart through the loading path.
            if (resumeWithLoading) {
                playerController.resumeWithLoading(false);
                playerController.startPlayback();
            } else {
                resumePlayer();
            }
        }
    };

    /**
     * Dispatches on msg.what: 1100 reloads the list, 301 plays the provider's item, and 9001 makes
     * playerView visible if it is not. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1100:
                loadVideoList();
                break;
            case 301:
                playShortVideoPage();
                break;
            case 9001:
                if (playerView != null) {
                    if (playerView
                            .getVisibility() != View.VISIBLE)
                        playerView
                                .setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
    }

    @Override
    public boolean isValid() {
        // True only while the fragment is added to an activity and not detached.
        return isAdded() && !isDetached();
    }

    public interface PlayStateListener {

    }

    public interface TitleListener {
        void onTitleChanged(String title);
    }

    @Override
    public void onActivityCreated(
            @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Replays the current video. Nothing happens until playVideo has stored one.
        if (v.getId() == R.id.play_btn) {
            if (currentVideo != null) {
                playVideo(currentVideo, currentVideo.getSource());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no container. The root is inflated on the first call and
        // reused after that, so initServices and initViews run only once. context and activity
        // must be assigned before them because both read those fields.
        if (container == null) {
            return null;
        }
        context = getActivity().getBaseContext();
        activity = getActivity();
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.player_view_fragment, container, false);
            initServices();
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        if (playerView == null) {
            return;
        }
        if (!active)
        {
            Logger.info(TAG, "it's not a active fragment, just return");
            return;
        }
        // Clearing resumed lets the next onResume run its resume branch. resumeDisabled goes false
        // so resumeRunnable can act later, and, when a controller exists, any pending focus resume
        // is dropped because the activity is pausing.
        resumed = false;
        playerView.resetBottomBar();
        lastPlayTime = 0;
        resumeDisabled = false;
        if (playerController != null) {
            playerController.onActivityPause();
            resumeOnFocusPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView == null) {
            return;
        }
        if (!active) {
            Logger.info(TAG, "it's not a active fragment, just return");
            return;
        }
        if (!resumed) {
            if (viewController != null) {
                viewController.onHostResume();
            }
            resumed = true;
            lastPlayTime = System.currentTimeMillis();
            playerView.updateBottomBar();
            Logger.info("onResume, isFocus="
                    + hasFocus + ", mStartPlay=" + playStarted);
            // Three outcomes: with focus and no call, resume now; with focus during a call,
            // remember to resume after the call; without focus, leave it to onFocusChanged through
            // resumeOnFocusPending.
            if (hasFocus) {
                if (!inPhoneCall) {
                    resumeOnFocus();
                } else {
                    Logger.info(TAG, "onResume, is in phonecall, don't resume");
                    resumeAfterCall = true;
                }
            } else {
                needsResume = true;
                // handle case when window has lost focus but resumed is
                // true
                resumeOnFocusPending = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stamps lastPlayTime, refreshes the bottom bar and removes any queued resumeRunnable, which
     * also stops a keyguard retry loop started earlier.
     */
    private void resumeOnFocus() {
        lastPlayTime = System.currentTimeMillis();
        if (playerView != null) {
            playerView.updateBottomBar();
        }
        MainThreadUtil.removeCallbacks(resumeRunnable);
    }

    /**
     * Does nothing without a controller or when resume() returns false. On success it pauses the
     * host view if the controller is locked, then sets resumeWithLoading and starts playback.
     */
    private void resumePlayer() {
        if (playerController == null) {
            return;
        }
        if (playerController.resume()) {
            if (playerController.isLocked()) {
                if (viewController != null) {
                    viewController.onHostPause();
                }
            }
            resumeWithLoading = true;
            playerController.startPlayback();
        }
    }
    public PlayerErrorView getErrorView() {
        return errorView;
    }

    /**
     * Needs context and activity from onCreateView. The dispatcher reports through messageHandler,
     * and resumeRunnable later reads keyguardManager.
     */
    private void initServices() {

        getActivity().getIntent();

        this.videoListLoader = new RequestDispatcher(context, messageHandler);
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Order matters: viewController is taken from playerView before the PlayerController is built
     * on it. A listener passed earlier to setPlayerListener is applied here because no controller
     * existed when it was set.
     */
    private void initViews() {
        this.playerView = (PlayerView) rootView.findViewById(R.id.player_view);
        this.playerView.ensureViewsInitialized(context);
        this.errorView = (PlayerErrorView) rootView
                .findViewById(R.id.player_error_view);
        errorView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) rootView
                .findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(portImageUrl)) {
            errorView.setPortImageBackground(portImageUrl);
        }
        imageLayout = (RelativeLayout) rootView
                .findViewById(R.id.player_video_img_layout);
        coverImage = (ImageView) rootView.findViewById(R.id.video_img);
        playButton = rootView.findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        viewController = playerView.getViewController();
        viewController.setPlayerViewListener(this);
        playerController = new PlayerController(context, viewController);
        playerController.setActivity2(getActivity());

        if (playerListener != null) {
            playerController.setPlayerCallback(playerListener);
        }
        playerView.setPlayerViewInterfae(playerViewCallback);
        playerView.setPlayerType(playerType);
        playerView.setController(getActivity(), playerController);
        playerView.setLandscape(false,
                playerType == 6);
        // The gesture setting is read once here from preferences, defaulting to true, and
        // isGestureEnabled returns it.
        gestureOnPlaying = PreferenceStore.getInstance(context).get(
                "key_gesture_on_playing", true);
    }

    public void updateLandscapeMode() {

        // Passes true to setPortrait only when playerType is 6.
        PlayerController controller = playerController;
        if (controller != null) {
            controller.setPortrait(playerType == 6);
        }
    }

    public void loadVideoList() {

        if (videoListProvider != null) {
            videoListLoader.sendRequest(videoListProvider);
        }
    }

    /**
     * 播放短视频页的视频
     */
    public void playShortVideoPage() {

        // Builds a VideoInfo3 from the provider's fields and plays it through loadVideo, which
        // does nothing if the url is empty. pubTime goes into coverUrl and videoStream into
        // publishTime.
        if (videoListProvider != null) {
            VideoInfo item = videoListProvider;
            VideoInfo3 video = new VideoInfo3();
            video.setUrl(item.url);
            video.setTitle(item.title);
            video.setHorizontalImage(item.imageHUrl);
            video.setDuration(item.duration);
            video.setCoverUrl(item.pubTime);
            video.setPublishTime(item.videoStream);
            video.setSource(source);
            video.setSecondaryTitle("short_video_list_page");
            loadVideo(video);
        }
    }

    public void stopPlayback() {

        if (playerController != null) {
            playerController.onBack();
        }
    }

    public void hideVideoView() {

        playerView.hideSplash();
    }

    /**
     * Shows the loading view. It needs the controller created in initViews.
     */
    public void hideController() {

        playerController.showLoadingView();
    }

    /**
     * Hides the loading view. It needs the controller created in initViews.
     */
    public void showController() {
        playerController.hideLoadingView();
    }

    /**
     * Hides the player view and lays it out as landscape when the given orientation is
     * ORIENTATION_LANDSCAPE. It also hides the pause ad.
     */
    public void handleVideoState(int screenOrientation) {

        if (playerView != null) {
            playerView.setViewVisible(false);
            playerView.setLandscape(screenOrientation == Configuration.ORIENTATION_LANDSCAPE, playerType == 6);
            if (viewController != null) {
                viewController.hidePauseAd();
            }
        }
    }

    public boolean isPlayerResumed() {

        return resumed;
    }

    public boolean isGestureEnabled() {

        return gestureOnPlaying;
    }

    public void setCoverImage(int resId) {

        if (coverImage != null) {
            coverImage.setImageResource(resId);
        }
    }

    public void setPlayerVisibility(int visibility) {

        if (playerView != null)
            playerView.setVisibility(visibility);
    }

    /**
     * Posted to playerView so the size change runs on its UI thread, and the controller is checked
     * again inside the runnable. The arguments are passed on in height, width order.
     */
    public void setSurfaceSize(final int height, final int width) {

        Logger.info("BDVSDK", "PlayerViewFragment setSurfaceSize:" + ", height="
                + height + "width=" + width);

        if (playerController != null && playerView != null) {
            Logger.info("BDVSDK", "PlayerViewFragment setSurfaceSize: p1");
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    if (playerController != null) {
                        Logger.info("BDVSDK", "PlayerViewFragment setSurfaceSize: p2");
                        playerController.setSurfaceSize(height, width);
                    }
                }
            });
        }
    }

    /**
     * A true request becomes false when a controller exists and is not ready; false passes through
     * unchanged. Mode 1 of orientationHelper is used, so initOrientationHelper must have created
     * it.
     */
    public void setKeepScreenOn(boolean enabled, Activity activity) {

        if (enabled) {
            if (playerController != null) {
                enabled = playerController.isReady();
            }
        }
        orientationHelper.setMode(1,
                enabled);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window attributes and FLAG_LAYOUT_NO_LIMITS on the
     * window, so the two flags change as a pair.
     */
    public static void setFullscreenFlag(Activity activity, boolean isFullscreen) {

        android.view.WindowManager.LayoutParams attrs = activity.getWindow()
                .getAttributes();
        if (isFullscreen) {
            attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().addFlags(
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            attrs.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void initOrientationHelper(Activity activity) {
        if (activity != null) {
            orientationHelper = new OrientationHelper(activity);
        }
    }

    /**
     * Same readiness rule as setKeepScreenOn, applied to mode 2 of orientationHelper.
     */
    public void updateOrientationState(boolean enabled, Activity activity) {
        if (enabled) {
            if (playerController != null) {
                enabled = playerController.isReady();
            }
        }

        orientationHelper.setMode(
                2, enabled);
    }

    /**
     * The window flags change at once. Without a controller, the requested state is stored in
     * pendingFullscreen rather than applied to the player.
     */
    public void setFullscreen(Activity activity, boolean visible) {

        setFullscreenFlag(activity, visible);
        if (playerController != null) {
            playerController.setFullscreen(visible);
            playerController.hideBars();
        } else {
            pendingFullscreen = visible;
        }
    }

    public void setPlayStateListener(PlayStateListener listener) {

        this.playStateListener = listener;
    }

    /**
     * Applied at once if the view exists; otherwise it is only stored.
     */
    public void setMiniTopBarListener(PlayerView.MiniTopBarVisibilityListener listener) {

        this.miniTopBarListener = listener;
        if (playerView != null) {
            playerView.setMiniTopBarVisibilityChangeListener(miniTopBarListener);
        }
    }

    /**
     * The cover image goes to the splash, and of the two loading-view calls the last one leaves
     * the loading view shown. The video is loaded only when its publishTime is non-empty, but it
     * becomes currentVideo and the title listener is told either way.
     */
    public void playVideo(VideoInfo3 video, int secondaryTag) {
        if (video == null) {
            return;
        }
        currentVideo = video;
        hideVideoView();
        String url = video.getCoverImage();
        setPlayerTitle(url);
        showController();
        hideController();
        if (!TextUtils.isEmpty(video.getPublishTime())) {
            loadVideo(video);
        }
        if (this.titleListener != null) {
            this.titleListener.onTitleChanged(video.getTitle());
        }
    }

    /**
     * Needs initViews first. With an empty url nothing changes and playStarted keeps its value.
     * Otherwise the player replaces the image layout and playStarted becomes true, which
     * resumeRunnable requires.
     */
    public void loadVideo(VideoInfo3 video) {
        String title = video.getTitle();
        if (!TextUtils.isEmpty(video.getUrl())) {
            this.playerView.setVisibility(View.VISIBLE);
            this.playerView.setViewVisible(true);
            this.imageLayout.setVisibility(View.GONE);
            playerController.playVideo(video);
            this.playerView.setVideoName(title);

            playStarted = true;
        }
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Message 9001 is sent on every focus change. A pending resume runs only when focus is gained.
     * During a call, or when needsResume is false, it is deferred by setting resumeAfterCall and
     * needsResume.
     */
    public void onFocusChanged(boolean focused) {

        messageHandler.sendEmptyMessage(9001);
        hasFocus = focused;
        if (hasFocus && resumeOnFocusPending) {
            resumeOnFocusPending = false;
            if (!inPhoneCall && needsResume) {
                if (viewController != null) {
                    viewController.onHostResume();
                }
                resumeOnFocus();
            } else {
                Logger.info(TAG, "onWindowFocusChanged, is in phonecall, don't resume");
                resumeAfterCall = true;
                needsResume = true;
            }
        }
    }

    /**
     * Passes both flags to the controller's onBack; ignored before initViews.
     */
    public void setPlayerFlags(boolean top, boolean go_search) {
        if (playerController != null) {
            playerController.onBack(top, go_search);
        }
    }


    /**
     * Stored as well as applied, so a listener set before the views exist reaches the controller
     * in initViews.
     */
    public void setPlayerListener(PlayerController.PlayerCallback listener) {

        if (playerController != null) {
            playerController.setPlayerCallback(listener);
        }
        playerListener = listener;
    }

    public void setPlayerTitle(String url) {
        playerView.showSplash(url);
    }

    public boolean isPlayerEnabled() {
        return true;
    }

}
