/*
 * Hosts the video player's overlay: the top and bottom control bars, loading and error views, rear
 * and pause ad panels, the ad countdown, the splash image, the screen logo and the
 * brightness/volume text. Touches reach onTouchEvent, which feeds a GestureDetector. Its
 * GestureListener turns horizontal drags into seek targets through seekBy, and vertical drags on
 * the left or right quarter into brightness or volume steps; ACTION_UP then commits the seek to
 * the PlayerController. The inner PlayerViewController is the callback surface the playback side
 * drives to show controls, report progress and schedule playback through delayed messageHandler
 * messages. setPlayerViewInterfae has to run before setController and setLandscape, because both
 * use the errorView it fetches.
 */
package com.baidu.video.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.ad.AdVideoPauseView;
import com.baidu.video.ad.AdVideoRearView;
import com.baidu.video.lib.ui.player.ADCountDownView;
import com.baidu.video.ui.widget.MobileNetHintView;
import com.aldevo.bdvsdk.repackage.AdClickReporter;
import com.aldevo.bdvsdk.repackage.AdvertItem;
import com.aldevo.bdvsdk.repackage.CacheManager;
import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.bdvsdk.repackage.DisplayOptions;
import com.aldevo.bdvsdk.repackage.DisplayOptionsFactory;
import com.aldevo.bdvsdk.repackage.EmptyImageLoadingListener;
import com.aldevo.bdvsdk.repackage.FeedHandler;
import com.aldevo.bdvsdk.repackage.ImageCache;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.Limits;
import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.PlayerUtils;
import com.aldevo.bdvsdk.repackage.PlayerView2;
import com.aldevo.bdvsdk.repackage.PlayerViewFragment;
import com.aldevo.bdvsdk.repackage.DisplayUtil;
import com.aldevo.bdvsdk.repackage.ScreenUtils;
import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.bdvsdk.repackage.PlayerController;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayerView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "PlayerView";
    /**
     * Reference scale for brightness. Vertical drags are scaled to this range, and
     * changeBrightness divides the bar's bright value by it: a value of 90 shows as 40%.
     */
    private static final int MAX_BRIGHT = 225;
    /**
     * Message codes handled by messageHandler. MSG_START_PLAY and MSG_WAIT_AD_REQUEST are removed
     * together in cancelPendingMessages, and MSG_HIDE_CONTROLS is posted with a 5000 ms delay.
     */
    private static final int MSG_HIDE_CONTROLS = 1;
    private static final int MSG_START_PLAY = 3;
    private static final int MSG_UPDATE_TIME_COUNT = 8;
    private static final int MSG_HIDE_LOCK_IMAGE = 9;
    private static final int MSG_ENABLE_PLAY_CTRL = 3001;
    private static final int MSG_WAIT_AD_REQUEST = 3002;
    private PlayerController playbackController = null;
    private PlayerViewController viewController = null;
    private Activity activity = null;
    private boolean landscape = false;
    private GestureDetector gestureDetector = null;
    private TextView brightVolumeText = null;
    private TimeBigView timeBigView = null;
    /**
     * Y baseline for vertical gestures, where -1 means none. The first scroll or fling seeds it
     * from the down event. Each brightness or volume step moves it to the current y, so every step
     * applies only the movement since the previous one. ACTION_UP sets it back to -1.
     */
    private int touchStartY = -1;
    private boolean touching = false;
    /**
     * Set by a horizontal gesture. On ACTION_UP it is cleared and seekPosition is sent to the
     * controller.
     */
    private boolean seeking = false;
    /**
     * Target of the last committed seek. seekBy builds on it instead of the play position when a
     * new drag starts within 500 ms of that commit.
     */
    private int lastSeekPosition = -1;
    private int seekPosition = -1;
    /**
     * Cached duration, taken from onPrepared or updateProgress. It caps seek targets and scales
     * buffer fractions.
     */
    private int videoDuration = 0;
    /**
     * Once a brightness or volume adjustment starts, this blocks horizontal seeking for the rest
     * of the touch. It is reset on ACTION_UP.
     */
    private boolean verticalScrolling = false;
    /**
     * Timestamps in milliseconds. seekTime is stamped on every seek step and copied here at
     * ACTION_UP, so seekBy can measure the gap between gestures.
     */
    private long lastSeekTime = 0l;
    private long seekTime = 0l;
    private TopBar topBar = null;
    private TextView elapsedTimeText;
    /**
     * Incremented once per MSG_UPDATE_TIME_COUNT tick and shown in elapsedTimeText.
     */
    private int elapsedSeconds;
    private BottomBar bottomBar = null;
    private MiniTopBarVisibilityListener miniTopBarListener;
    private PlayerErrorView errorView = null;
    private LoadingView loadingView = null;
    /**
     * Holds topBar at index 0 and bottomBar at index 1, in the order bindViews adds them.
     * isControlsVisible reads index 1, and ensureViewsInitialized treats an empty list as "not
     * bound".
     */
    private List<View> controlViews = new ArrayList<View>();
    private boolean showLoading = true;
    private MobileNetHintView mobileNetHintView = null;
    private Intent intent = new Intent();
    /**
     * Set the first time schedulePlay takes the ad-first branch. Later calls, including the one
     * replayed by MSG_WAIT_AD_REQUEST, therefore skip that branch and do not wait again.
     */
    private boolean adRequested = false;
    private View screenshotView = null;
    private View extraView = null;
    /**
     * Guard flags checked by hideControls before it removes the screenshot or extra view.
     */
    private boolean hasScreenshot = false;
    private boolean hasExtraView = false;
    /**
     * With skipNextLoading, lets updateProgressHistory hide the loading view only when playback
     * moves forward. The first forward move after a seek is skipped so that the loading view stays
     * up once.
     */
    private int lastPlayPosition = 0;
    private boolean skipNextLoading = false;
    private PlayerViewInterface playerViewInterface;
    private ADCountDownView adCountDownView;
    private View showAdDetailView;
    private ImageView videoAdFrontView;
    private ImageView lockImageView;

    /**
     * The ad item last passed to showRearAd. The rear ad listener hands it to the controller on
     * skip, timeout or click.
     */
    AdVideoRearView rearAdView;

    AdvertItem rearAdData;
    AdVideoPauseView pauseAdView;


    /**
     * The ad item last passed to showPauseAd, passed back on click or close of the pause panel.
     */
    AdvertItem pauseAdData;
    View screenLogoView;

    ImageView splashImageView;
    /**
     * Loader, memory cache and options are set in bindViews; showSplash uses displayOptions so a
     * default image appears while the splash URL loads.
     */
    protected ImageLoader imageLoader = null;
    protected ImageCache<String, Bitmap> imageCache;
    protected DisplayOptions displayOptions;
    /**
     * Runs the delayed UI actions posted by PlayerViewController. FeedHandler's sendDelayed and
     * remove calls key messages by their what code.
     */
    private FeedHandler messageHandler = new FeedHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Releases the play-control lock on the controller, if one is set.
                case MSG_ENABLE_PLAY_CTRL: {
                    if (playbackController != null) {
                        playbackController.setPlayControlLocked(false);
                    }
                }
                break;
                case MSG_HIDE_LOCK_IMAGE:
                    if (viewController != null) {
                        viewController.hideLockImage();
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    // Auto-hide: hides the bars when the bottom bar is showing.
                    if (viewController.isControlsVisible()) {
                        viewController.hideControls();
                    } else if (bottomBar.isShown()) {
                        if (viewController != null) {
                            viewController.hideControls();
                        }
                    }
                    break;
                case MSG_UPDATE_TIME_COUNT:
                    // Re-posts itself every 1000 ms, so once started the counter advances by one
                    // second per tick until the message is removed.
                    elapsedSeconds++;
                    elapsedTimeText.setText(CacheValidator.formatTime(elapsedSeconds));
                    sendDelayed(MSG_UPDATE_TIME_COUNT, 1000);
                    break;
                case MSG_WAIT_AD_REQUEST:
                    Logger.d(TAG, "in handleMessage CMD_WAIT_AD_REQUEST...");
                    // Fires 5000 ms after waitForAdRequest and runs schedulePlay again with the
                    // saved player and flag. Because adRequested is now true, that call either
                    // waits out a showing ad or starts at once.
                    viewController.schedulePlay(msg.obj, msg.arg1);
                    break;
                case MSG_START_PLAY:
                    if (playbackController != null) {
                        // Starts playback. The player object and flag carried in the message are
                        // not read here.
                        playbackController.startPlayback();
                    }
                    break;
            }
        }
    };

    public PlayerView(Context context) {
        super(context);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only stores the intent.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    private boolean canHandleTouch() {
        return true;
    }

    public void setMiniTopBarVisibilityChangeListener(
            MiniTopBarVisibilityListener miniTopBarListener) {
        this.miniTopBarListener = miniTopBarListener;
    }

    public void setPlayerType(int playerType) {
        if (bottomBar != null) {
            bottomBar.setPlayerType(playerType);
        }
    }

    /**
     * Takes the error view from the host, binds it to this view and to the mini top bar listener,
     * and passes the host's isBackToMini to the error view and both bars. The listener passed on
     * is the field's current value, so setMiniTopBarVisibilityChangeListener has to be called
     * first for the error view to get it.
     */
    public void setPlayerViewInterfae(PlayerViewInterface viewInterface) {
        this.playerViewInterface = viewInterface;
        errorView = this.playerViewInterface.getErrorView();
        errorView.setViewHolder(this);
        errorView.setMiniTopBarVisibilityChangeListener(miniTopBarListener);

        errorView.setIsBackToMini(this.playerViewInterface.isBackToMini());
        topBar.setIsBackToMini(this.playerViewInterface.isBackToMini());
        bottomBar.setIsBackToMini(this.playerViewInterface.isBackToMini());
    }

    /**
     * Requires setPlayerViewInterfae to have run, since playerViewInterface is dereferenced
     * without a check.
     */
    public void setPlayerViewVisibility(int visibility) {
        this.playerViewInterface.setViewVisibility(visibility);
    }

    public void setPrepareViewName(String videoName) {
        if (errorView != null) {
            errorView.setVideoName(videoName);
        }
    }

    public void setVideoName(String videoName) {
        topBar.setVideoName(videoName);
    }

    /**
     * Showing makes only the top and bottom bars visible and resets the voice UI. Hiding sets
     * every view in controlViews (those same two bars) to GONE and stops any active voice input.
     */
    public void setViewVisible(boolean isShow) {
        if (controlViews != null) {
            if (isShow) {
                if (topBar != null) {
                    topBar.setVisibility(VISIBLE);
                }
                if (bottomBar != null) {
                    bottomBar.setVisibility(VISIBLE);
                    updateBottomBar();
                }
            } else {
                for (View view : controlViews) {
                    view.setVisibility(GONE);
                }
                if (bottomBar != null) {
                    bottomBar.stopVoiceIfActive();
                }
            }
        }
    }

    private void hideScreenLogo() {
        if (screenLogoView.getVisibility() != View.GONE) {
            screenLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when PlayerUtils.getModel returns nonzero. It clears the top bar's margins, then
     * reapplies margins for the current orientation. Any exception is logged and swallowed, so
     * showControllers still finishes.
     */
    private void applyNoTouchMargin() {
        try {
            int model = PlayerUtils.getModel(getContext());
            if (model == 0) {
                return;
            }

            Logger.d(TAG, "setMarginWithNoTouch");
            ScreenUtils.setMargins(topBar, 0, 0, 0, 0);

            adjustMargins();
        } catch (Exception e) {
            Logger.d(TAG, "Exception<<<<<<<<setMarginWithNoTouch" + e.getMessage());
        }

    }

    /**
     * In landscape the bottom bar is padded by the status bar height, the top bar margin is
     * cleared and the front ad sits 12dp from the left. In portrait the top bar is pushed down by
     * the status bar height and the ad margin is 4dp. With a 72px status bar at density 3,
     * menuMargin = 72 - 45 = 27px. activity is assigned only in setController.
     */
    private void adjustMargins() {
        int barHeight = ScreenUtils.getStatusBarHeight(getContext());

        int menuMargin = barHeight - DisplayUtil.dpToPx(activity, 15);

        if (landscape) {

            if (bottomBar != null) {
                bottomBar.setBottomPadding(barHeight);
            }

            ScreenUtils.setMargins(topBar, 0, 0, 0, 0);
            setAdViewMargin(12);
            setMenuMargin(menuMargin);
        } else {
            if (topBar != null) {
                ScreenUtils.setMargins(topBar, 0, barHeight, 0, 0);
            }
            setAdViewMargin(4);

        }

    }

    public void setMenuMargin(int margin) {
    }

    /**
     * The copy constructor is given the static ViewGroup.LayoutParams type, so only width and
     * height carry over. The bottom alignment and the margins (left in dp, 2dp at the bottom) are
     * therefore set again here.
     */
    private void setAdViewMargin(int margin) {
        if (videoAdFrontView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoAdFrontView.getLayoutParams());
            int videoAdFrontLeft = DisplayUtil.dpToPx(activity, margin);
            int videoAdFrontRight = 0;
            int videoAdFrontBottom = DisplayUtil.dpToPx(activity, 2);
            layoutParams.setMargins(videoAdFrontLeft, 0, videoAdFrontRight, videoAdFrontBottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoAdFrontView.setLayoutParams(layoutParams);
        }


    }

    private void showScreenLogo() {
        if (screenLogoView.getVisibility() != View.VISIBLE) {
            screenLogoView.setVisibility(View.VISIBLE);
        }
    }

    public void updateBottomBar() {
        if (bottomBar != null) {
            bottomBar.resetVoice();
        }
    }

    /**
     * The layout is inflated with attachToRoot true so that findViewById on this view finds its
     * children. The controller must exist before bindViews, because the lock button's listener
     * uses it.
     */
    private void init(Context context) {
        LayoutInflater li;
        li = LayoutInflater.from(getContext());
        li.inflate(R.layout.player_view_layout, this, true);
        viewController = new PlayerViewController();

        bindViews(context);
    }

    /**
     * Looks up all children, registers the ad listeners and starts the ad, logo and splash views
     * as GONE. The ad and lock callbacks dereference playbackController, which is set only by
     * setController.
     */
    private void bindViews(Context context) {

        imageLoader = ImageLoader.getInstance();
        imageCache = imageLoader.getMemoryCache();
        displayOptions = DisplayOptionsFactory.withDefaultImage(R.drawable.default_640x360).build();

        topBar = (TopBar) findViewById(R.id.player_top_bar);
        bottomBar = (BottomBar) findViewById(R.id.player_bottom_bar);
        loadingView = (LoadingView) findViewById(R.id.player_loading_view);
        bottomBar.setViewHolder(this);
        brightVolumeText = (TextView) findViewById(R.id.gestrue_bright_vol);
        timeBigView = (TimeBigView) findViewById(R.id.time_current_big);
        controlViews.add(topBar);
        controlViews.add(bottomBar);

        // ad count down view
        adCountDownView = (ADCountDownView) findViewById(R.id.adCountDownView);
        showAdDetailView = findViewById(R.id.show_ad_detail);


        videoAdFrontView = (ImageView) findViewById(R.id.video_advert_front);

        lockImageView = (ImageView) findViewById(R.id.player_view_lock_image);
        // Unlocks, removes the lock icon and brings the controls back.
        lockImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewController != null) {
                    viewController.unlock();
                }

                lockImageView.setVisibility(View.GONE);
                viewController.showControls();

            }
        });


        rearAdView = (AdVideoRearView) findViewById(R.id.full_ad_view);
        // Forwards skip, countdown timeout and click of the rear ad, each with the cached
        // rearAdData.
        rearAdView.setOnControlListener(new AdVideoRearView.ControlListener() {
            @Override
            public void onSkip() {

                playbackController.skipRearAd(rearAdData);

            }

            @Override
            public void onTimeout() {
                playbackController.onRearAdTimeout(rearAdData);

            }

            @Override
            public void onAdClick() {
                playbackController.openDetailPage(rearAdData);

            }
        });
        rearAdView.setVisibility(View.GONE);


        pauseAdView = (AdVideoPauseView) findViewById(R.id.pause_ad_view);
        // Forwards a click or close of the pause ad with the cached pauseAdData.
        pauseAdView.setOnControlListener(new AdVideoPauseView.ControlListener() {
            @Override
            public void onAdClick() {
                playbackController.openDetailPage(pauseAdData);
            }

            @Override
            public void onCloseClick() {
                playbackController.closePauseAd(pauseAdData);

            }
        });
        pauseAdView.setVisibility(View.GONE);

        screenLogoView = findViewById(R.id.ic_sreen_logo);
        screenLogoView.setVisibility(View.GONE);

        splashImageView = (ImageView) findViewById(R.id.img_video_splash);
        splashImageView.setVisibility(View.GONE);

        mobileNetHintView = (MobileNetHintView) findViewById(R.id.player_view_net_hint);

    }

    /**
     * Re-binds only when controlViews is empty. Because bindViews fills the list, repeated calls
     * do not add duplicate entries.
     */
    public void ensureViewsInitialized(Context context) {
        if (controlViews.isEmpty()) {
            bindViews(context);
        }
    }

    /**
     * Makes the splash visible and loads the URL into it through the shared ImageLoader.
     */
    public void showSplash(String splashUrl) {
        splashImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(splashUrl, splashImageView, displayOptions,
                new EmptyImageLoadingListener());

    }

    //single up handle
    public void handleSingleTap() {
        // Runs from onSingleTapConfirmed, so a double tap does not toggle. While an ad plays, taps
        // are ignored.
        if (!playerViewInterface.isAdPlaying()) {
            viewController.toggleControls();
        }
    }

    public void hideSplash() {
        splashImageView.setVisibility(View.GONE);
    }

    @SuppressLint("InlinedApi")
    public void switchScreenMode(boolean playInOutter, boolean portrait) {

        if (playerViewInterface != null) {
            if (playInOutter) {
                playerViewInterface.setFullScreen(portrait);
                CacheManager.getInstance(getContext()).report("?click_type=fullscreen&from=all");
            } else {
                playerViewInterface.setPortrait(portrait);
            }
        }

    }

    /**
     * Scales the logo against a 1920px reference width, and only when the layout changed. With
     * width 1080, base = 0.5625, giving a 74x67px logo with 33px left and top margins.
     */
    private void layoutScreenLogo(boolean changed, int left, int top, int right, int bottom) {

        int width = right - left;
        if (width < 0) {
            return;
        }
        if (!changed) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLogoView.getLayoutParams();
        float base = width / 1920f;
        layoutParams.width = (int) (base * 132);
        layoutParams.height = (int) (base * 120);
        layoutParams.setMargins((int) (60 * base), (int) (60 * base), 0, 0);
        screenLogoView.setLayoutParams(layoutParams);

    }

    public void setFullAdvertViewVisibility(int visibility) {

    }

    public void setFullAdvertViewButtonText(String text) {

    }

    public void setFullAdvertViewAdViewUrl(String url) {

    }

    public void refresh() {
    }

    private void onReset() {
    }

    public PlayerViewController getViewController() {
        return viewController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release() resets the bottom bar's brightness state when the view leaves the window.
        viewController.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys update the bottom bar's voice UI, but only once a controller is set. They
        // consume the event and show the controls unless the host reports a lock. Every other key
        // goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (playbackController != null) {
                    bottomBar.setVoiceMode(false);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (playbackController != null) {
                    bottomBar.updateVoiceState(false);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        if (!playerViewInterface.isLocked() && viewController != null) {
            viewController.showControls();
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        layoutScreenLogo(changed, left, top, right, bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
                return true;
            }
        } catch (Exception exp) {
            Logger.d("PlayerView", " PlayerView Exception e = " + exp.toString());
        }
        if (!canHandleTouch()) {//不处理事件
            return true;
        }
        if (playbackController != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                    touchStartY = -1;
                    brightVolumeText.setVisibility(View.GONE);
                    timeBigView.setVisibility(View.GONE);
                    if (seeking) { //滑动结束，快进开始
                        lastSeekTime = seekTime;
                        seeking = false;
                        playbackController.seekTo(seekPosition);
                        lastSeekPosition = seekPosition;
                    }
                    touching = false;
                    verticalScrolling = false;
                    break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stores the activity, which is used for dp conversion, string resources and brightness,
     * together with the controller. It creates the gesture detector; until then onTouchEvent skips
     * gesture handling. It also wires the bars and the error view to the controller, which is why
     * setPlayerViewInterfae must come first.
     */
    public void setController(Activity activity, PlayerController playbackController) {
        this.activity = activity;
        this.playbackController = playbackController;
        gestureDetector = new GestureDetector(this.activity, new GestureListener());
        topBar.setOnControlOperateListener(this.playbackController);
        bottomBar.setOnControlOperateListener(this.playbackController);
        errorView.setOnControlOperateListener(this.playbackController);
    }

    /**
     * Pushes the orientation and the track-change flag to both bars and the error view, then
     * passes the orientation to the mobile network hint.
     */
    public void setLandscape(boolean landscape, boolean trackChanged) {
        this.landscape = landscape;
        topBar.setNavigationFlags(this.landscape, trackChanged);
        bottomBar.setPlaybackFlags(this.landscape, trackChanged);
        errorView.applyMode(this.landscape, trackChanged);
        updateLayoutInfo();
        mobileNetHintView.setIsLandscape(this.landscape);
        mobileNetHintView.setIsShowback(landscape);

    }

    private void updateLayoutInfo() {
    }

    /**
     * A request to show is dropped while the error view has a nonzero ad start time. A request to
     * hide always reaches the listener.
     */
    public void dispatchTopBarVisibility(boolean visibility) {
        //Toolbar will only be displayed after ad is completed.
        if (visibility && null != errorView && errorView.getAdStartShowTime() > 0) {
            return;
        }
        if (null != miniTopBarListener) {
            miniTopBarListener.onVisibilityChanged(visibility);
        }
    }

    public void resetBottomBar() {
        if (bottomBar != null) {
            bottomBar.hideBrightness();
        }
    }

    /**
     * Interprets gestures from the detector created in setController. The seek, brightness and
     * volume callbacks go through viewController.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.d("dev -- double double");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger.d("dev -- single up up up!");
            handleSingleTap();
            return super.onSingleTapConfirmed(e);
        }


        /**
         * A fling counts as a seek when it is faster horizontally and covers more than 60dp. dist
         * = 180 * dx / width in integer math: width 1080 and dx 540 give 90, and dx -100 gives -16
         * because the division truncates toward zero. It is ignored while a vertical adjustment is
         * active or the host reports a lock.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                if (playerViewInterface.isGestureEnabled()) {
                    int firstX = (int) e1.getX();
                    int firstY = (int) e1.getY();
                    if (touchStartY == -1) {
                        touchStartY = firstY;
                    }
                    int width = getWidth();

                    //判断为水平方向移动(快进、倒退)
                    if (!verticalScrolling && !playerViewInterface.isLocked()) {
                        if (Math.abs(velocityX) > Math.abs(velocityY)
                                && Math.abs(e2.getX() - firstX) > DisplayUtil.dpToPx(
                                activity, 60)) {

                            //滑动
                            if (playbackController != null) {
                                seeking = true; //滑动中标志
                                seekTime = Calendar.getInstance().getTimeInMillis();
                                int dist = 180 * (int) (e2.getX() - firstX)
                                        / width;
                                if (viewController != null) {
                                    viewController.seekBy(dist, true);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * 在该事件中检测横向和纵向滑动
         */
        @Override
        public boolean onScroll(MotionEvent firstEvent,
                                MotionEvent moveEvnet, float distanceX, float distanceY) {
            try {
                if (playerViewInterface.isGestureEnabled()) {
                    int firstX = (int) firstEvent.getX();
                    int firstY = (int) firstEvent.getY();
                    if (touchStartY == -1) {
                        touchStartY = firstY;
                    }
                    int width = getWidth();
                    int height = getHeight();
                    float distanceXMotion = Math.abs(moveEvnet.getX() - firstX);

                    //判断为水平方向移动(快进、倒退)
                    if (!verticalScrolling && !playerViewInterface.isLocked()
                            && (Math.abs(moveEvnet.getY() - firstY) < distanceXMotion
                            && distanceXMotion >= 50)) {
                        //滑动
                        if (playbackController != null) {
                            seeking = true; //滑动中标志
                            seekTime = Calendar.getInstance().getTimeInMillis();
                            int dist = 180 * (int) (moveEvnet.getX() - firstX)
                                    / width;
                            if (viewController != null) {
                                viewController.seekBy(dist, false);
                            }
                        }
                    } else if (viewController != null && Math.toDegrees(Math.atan2(distanceXMotion, Math.abs(moveEvnet.getY() - firstY))) < 30) {  //判断为垂直方向移动
                        int deltaY = 0;
                        if (firstX <= width / 4 && !seeking) { //左边 1/4 区域 ，调节亮度
                            verticalScrolling = true;
                            // Brightness step = dy * 225 / height, negated so that dragging up
                            // brightens. Height 1000 and 100px up give -22, so changeBrightness
                            // receives 22.
                            deltaY = (int) (moveEvnet.getY() - touchStartY) * MAX_BRIGHT / height;
                            if (viewController != null) {
                                viewController.changeBrightness(-deltaY);
                            }
                            touchStartY = (int) moveEvnet.getY();
                        } else if (firstX >= width / 4 * 3 && !seeking) {  //右边 1/4 区域，调节音量
                            verticalScrolling = true;
                            // Volume step is scaled so that a drag of half the height equals the
                            // full Limits.Defaults.limit. It is negated so that dragging up raises
                            // the volume.
                            deltaY = Limits.Defaults.limit * (int) (moveEvnet.getY() - touchStartY) / (height / 2);
                            if (viewController != null) {
                                viewController.changeVolume(-deltaY);
                            }
                            touchStartY = (int) moveEvnet.getY();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onScroll(firstEvent, moveEvnet, distanceX, distanceY);
        }
    }

    /**
     * Told when the mini top bar should appear or hide; dispatchTopBarVisibility and the error
     * view call it.
     */
    public interface MiniTopBarVisibilityListener {
        void onVisibilityChanged(boolean show);
    }

    /**
     * Host callbacks. isLocked gates gestures and the showing of controls, isAdPlaying gates taps,
     * isReady decides whether onPreparedInBackground runs, and getErrorView supplies the error
     * view used throughout.
     */
    public interface PlayerViewInterface {

        boolean isReady();

        void setViewVisibility(int visibility);

        void onPrepared();

        void setFullScreen(boolean fullScreen);

        void setControlsVisible(boolean visible);

        void setControlsHidden(boolean hidden);

        void exitFullScreen();

        void setAdVisible(boolean visible);

        boolean isLocked();

        boolean isAdPlaying();

        void onProgress(int currentPosition, int endPosition);

        void onBufferUpdate(int bufferedPosition);

        void setPortrait(boolean auto);

        boolean isBackToMini();

        boolean isGestureEnabled();

        PlayerErrorView getErrorView();

    }

    /**
     * Implements the PlayerView2 callbacks by acting on this view's children and shared fields.
     * One instance is created in init and exposed through getViewController.
     */
    public class PlayerViewController extends PlayerView2 {
        public PlayerViewFragment playerListener;

        /**
         * Syncs the play button and shows the back button and title only in landscape. It sets a
         * touch listener on focus_view that forwards events to onTouchEvent, so gestures over that
         * child still reach the detector; each call replaces the previous listener. Margins are
         * applied last.
         */
        public void showControllers() {
            PlayerView.this.requestFocus();
            if (playbackController != null) {
                if (bottomBar != null) {
                    bottomBar.setPlayState(playbackController.isPlaying2());
                }
                if (topBar != null) {
                    if (landscape) {
                        topBar.showBackButton();
                        topBar.showTitle();
                    } else {

                        topBar.hideBackButton();
                        topBar.hideTitle();

                    }
                }
            }
            PlayerView.this.findViewById(R.id.focus_view).setOnTouchListener(
                    new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return PlayerView.this.onTouchEvent(event);
                        }
                    });

            applyNoTouchMargin();
        }// end show Controllers

        @Override
        public void showSeekTime() {
            if (timeBigView != null) {
                if (playbackController != null) {
                    timeBigView.setText(playbackController.getCurrentPosition());
                }
                timeBigView.setVisibility(VISIBLE);
            }
            cancelHideControls();
        }

        @Override
        public void hideSeekTime() {
            if (timeBigView != null) {
                timeBigView.setVisibility(GONE);
            }
            scheduleHideControls();
            // 快进/后退完成
            skipNextLoading = true;
        }

        @Override
        public void onPlayReady() {
            if (errorView != null) {
                errorView.showHolder();
            }
            if (playbackController != null) {
                playbackController.setPlayControlLocked(false);
            }
            afterPrepared();
            notifyPrepared();
        }

        @Override
        public void hideRearAd() {
            rearAdView.setVisibility(GONE);
        }

        @Override
        public void hidePauseAd() {
            pauseAdView.setVisibility(GONE);
        }

        private void afterPrepared() {
        }

        @Override
        public void showLoadingView() {
            if (loadingView != null && showLoading) {
                loadingView.show();
            }
        }

        @Override
        public void hideLoadingView() {
            if (loadingView != null) {
                loadingView.hide();
            }
        }

        @Override
        public void hideLockImage() {
            lockImageView.setVisibility(View.GONE);
        }

        @Override
        public void showControls() {
            dispatchTopBarVisibility(true);
            messageHandler.remove(MSG_HIDE_CONTROLS);
            if (playbackController != null) {
                setViewVisible(true);
            }
            if (shouldAutoHide()) {
                messageHandler.sendDelayed(MSG_HIDE_CONTROLS, 5000);
            }
            if (playerViewInterface != null) {
                playerViewInterface.setControlsHidden(false);
            }
        }

        public boolean shouldAutoHide() {
            return false;
        }

        @Override
        public void hideScreenshotView() {
            screenshotView.setVisibility(GONE);
            PlayerView.this.removeView(screenshotView);
            hasScreenshot = false;
        }

        @Override
        public void hideExtraView() {
            if (hasExtraView) {
                extraView.setVisibility(GONE);
                PlayerView.this.removeView(extraView);
                hasExtraView = false;
            }
        }

        @Override
        public void hideControls() {
            dispatchTopBarVisibility(false);
            bottomBar.stopVoiceIfActive();
            bottomBar.hideBrightnessPanel();
            setViewVisible(false);
            if (hasScreenshot) {
                Logger.d(TAG, "hideScreenshotView");
                hideScreenshotView();
            }
            if (hasExtraView) {
                hideExtraView();
            }
            if (playerViewInterface != null) {
                playerViewInterface.setControlsHidden(true);
            }
        }

        @Override
        public boolean isControlsVisible() {
            boolean visable = false;
            if (controlViews != null && controlViews.size() > 1) {
                View bottomView = controlViews.get(1);
                if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                    visable = true;
                } else {
                    visable = false;
                }
            }
            return visable;
        }

        @Override
        public boolean toggleControls() {
            bottomBar.hideBrightnessPanel();
            bottomBar.stopVoiceIfActive();
            if (viewController.isControlsVisible()) {
                viewController.hideControls();
            } else {
                viewController.showControls();
            }
            return true;
        }

        @Override
        public RelativeLayout getPlayerHolder() {
            return (RelativeLayout) PlayerView.this.findViewById(R.id.player_holder);
        }

        @Override
        public void setPortraitAuto() {
            if (playerViewInterface != null) {
                Logger.d(TAG, "setPlayerOrientationPortraitAuto");
                playerViewInterface.setPortrait(false);
            }
        }

        @Override
        public void exitFullScreen() {
            if (playerViewInterface != null) {
                playerViewInterface.exitFullScreen();
            }

        }

        /**
         * Hides the loading view once the position passes the last one seen, unless
         * skipNextLoading is set. In that case the flag is consumed instead. With last 1000 and
         * current 1500: loading hides, or it stays up once after a seek. The position is always
         * recorded.
         */
        private void updateProgressHistory(int currentPosition) {
            if (loadingView != null && loadingView.isShown()
                    && currentPosition > lastPlayPosition) {

                if (!skipNextLoading) {
                    loadingView.hide();
                } else {
                    skipNextLoading = false;
                }
            }
            lastPlayPosition = currentPosition;
        }

        @Override
        public void cancelHideControls() {
            messageHandler.remove(MSG_HIDE_CONTROLS);
        }

        @Override
        public void scheduleHideControls() {
            messageHandler.sendDelayed(MSG_HIDE_CONTROLS, 5000);
        }

        @Override
        public void resetHideTimer(boolean autoHide) {
            messageHandler.remove(MSG_HIDE_CONTROLS);
            if (autoHide) {
                messageHandler.sendDelayed(MSG_HIDE_CONTROLS, 5000);
            }
        }

        @Override
        public void updateProgress(int currentPosition, int duration) {
            if (bottomBar != null) {

                if (duration > 0 && videoDuration != duration) {

                    bottomBar.setVideoDuration(duration);
                    videoDuration = duration;

                }
                bottomBar.setCurrentVideoPosition(currentPosition);
                if (playbackController != null) {
                    updateProgressHistory(currentPosition);
                }
            }

            if (playerViewInterface != null) {
                playerViewInterface.onProgress(currentPosition, duration);
            }

        }

        @Override
        public void onPrepared(int duration) {
            if (playerViewInterface != null) {
                playerViewInterface.onPrepared();
            }
            if (bottomBar != null) {
                bottomBar.setPlayState(true);
                if (duration > 0) {
                    videoDuration = duration;
                    bottomBar.setVideoDuration(duration);
                    if (playerViewInterface != null) {
                        playerViewInterface.onProgress(0, duration);
                    }
                }
            }

            updateBuffer(0.0d);

            onPlayReady();

            if (playerViewInterface != null && !playerViewInterface.isReady()) {
                viewController.onPreparedInBackground();
            }
            dispatchTopBarVisibility(false);
        }

        @Override
        public void setSpeedEnabled(boolean enabled) {
            if (bottomBar != null) {
                bottomBar.setSpeedEnabled(enabled);
            }
        }

        @Override
        public void cancelPendingMessages() {
            messageHandler.remove(MSG_START_PLAY);
            messageHandler.remove(MSG_WAIT_AD_REQUEST);
        }

        @Override
        public void showScreenLogo() {
            PlayerView.this.showScreenLogo();
        }

        @Override
        public void hideScreenLogo() {

            PlayerView.this.hideScreenLogo();

        }

        @Override
        public void onPreparedInBackground() {

        }

        @Override
        public void notifyPrepared() {
        }

        @Override
        public void hideSplash() {
            PlayerView.this.hideSplash();
        }

        @Override
        public void hideAdCountDown() {
            if (adCountDownView != null) {
                adCountDownView.stop();
            }
            if (videoAdFrontView != null) {
                videoAdFrontView.setVisibility(View.GONE);
            }
        }

        @Override
        public void unlock() {

        }

        /*
         * idle/prepare error
         */
        @Override
        public void showError(int errorCode, VideoInfo3 video) {
            if (hasShown) {
                return;
            }
            if (errorView != null) {
                errorView.showError(errorCode, video);
            }
            hideLoadingView();
            hideControls();
        }

        @Override
        public void onPreparing() { //preparing
            if (errorView != null) {
                errorView.showCacheInfo(); //显示缓冲面板
                errorView.showLoadingText();
            }
            hideLoadingView();// hide loading view
            hideControls();
        }

        @Override
        public void release() {
            PlayerView.this.resetBottomBar();
        }

        @Override
        public void reset() {
            onPreparing();
            resetBottomBarState();
            setAdVisible(false);
            hideAdCountDown();
            PlayerView.this.onReset();
        }

        @Override
        public void resetBottomBarState() {
            if (bottomBar != null) {
                bottomBar.resetTimeDisplay();
            }
        }

        @Override
        public void onFullScreen() {
        }

        @Override
        public void clearShownFlag() {
            hasShown = false;
        }

        @Override
        public void onHostPause() {

        }

        @Override
        public void onHostResume() {

        }

        @Override
        public void hideMobileNetHint() {
            mobileNetHintView.setVisibility(View.GONE);
        }

        @Override
        public void updateControls(boolean hasNextVideo, boolean hasPreVideo,
                      boolean isAudio, boolean hideLock, boolean hideSiriusMark,
                      boolean hideVoice, boolean isLiving, boolean showCollect,
                      boolean isCollected, boolean showBottomBar, boolean isPortrait) {
            // When a controller reports a duration <= 0, next, previous, speed, rewind and seeking
            // are disabled. Without a controller, the else branch enables them. The bars are then
            // shown, or hidden when showBottomBar is false or the host reports a lock.
            if (bottomBar != null) {
                bottomBar.setPlayState(false);
                bottomBar.setPauseEnabled(true);
                bottomBar.updateLayout(isPortrait, false, false);

                if (playbackController != null
                        && playbackController.getDuration() <= 0) {
                    bottomBar.setNextEnabled(false);
                    bottomBar.setLastEnabled(false);
                    bottomBar.setSpeedEnabled(false);
                    bottomBar.setRewindEnabled(false);
                    bottomBar.setSeekEnable(false);
                } else {
                    bottomBar.setNextEnabled(hasNextVideo);
                    bottomBar.setLastEnabled(hasPreVideo);
                    bottomBar.setSpeedEnabled(true);
                    bottomBar.setRewindEnabled(true);
                    bottomBar.setSeekEnable(true);
                }
            }

            if (bottomBar != null) {
                PlayerController controller = playbackController;
            }
            showControllers();
            if (showBottomBar) {
                if (playbackController != null && playerViewInterface.isLocked()) {
                    hideControls();
                } else {
                    showControls();
                }
            } else {
                hideControls();
            }

        }

        @Override
        public void updateBuffer(double bt) {
            if (bt < 0) {
                return;
            }
            int bufferedPosition = (int) (videoDuration * bt);
            if (bottomBar != null) {
                bottomBar.setBufferedPosition(bufferedPosition);
            }
            if (playerViewInterface != null) {
                playerViewInterface.onBufferUpdate(bufferedPosition);
            }
        }

        @Override
        public void waitForAdRequest(Object player, int videoFlag) {
            messageHandler.remove(MSG_WAIT_AD_REQUEST);
            Message msg = Message.obtain();
            msg.what = MSG_WAIT_AD_REQUEST;
            msg.arg1 = videoFlag;
            msg.obj = player;
            messageHandler.sendDelayed(msg, 5000);
        }

        /**
         * A negative wait, for example when an ad has already outstayed its time, is clamped to 0.
         * Any earlier start message is removed, so only one start is ever pending.
         */
        private void schedulePlayMessage(final Object player, final int videoFlag,
                       long waitTime) {
            if (waitTime < 0) {
                waitTime = 0l;
            }
            messageHandler.remove(MSG_START_PLAY);
            Message msg = Message.obtain();
            msg.what = MSG_START_PLAY;
            msg.arg1 = videoFlag;
            msg.obj = player;
            messageHandler.sendDelayed(msg, waitTime);
        }

        @Override
        public void schedulePlay(Object player, int videoFlag) {
            if (errorView != null) {
                if (errorView.getPrepareStartTime() > 0) {
                    // 如果在错误页面，获取是否是广告播放完毕后的有效广告，并获取还需要展示的时间
                    Logger.d(TAG, "mErrorView.isAdvertLoadComplete()= "
                            + errorView.isAdShowing());
                    long waitTime = 0l;
                    if (!errorView.isAdShowing() && !adRequested) {
                        // 优先请求广告
                        if (!errorView.isAdRefreshable()) {
                            waitForAdRequest(player, videoFlag);
                        } else {
                            schedulePlayMessage(player, videoFlag,
                                    waitTime);
                        }
                        adRequested = true;
                        return;

                    } else if (errorView.isAdShowing()) {
                        // 获取还需要显示的广告时间
                        if (errorView.getAdStartShowTime() > 0) {
                            long adHasShowTime = System.currentTimeMillis()
                                    - errorView.getAdStartShowTime();
                            long adRemainedShowTime = errorView.getAdStay()
                                    - adHasShowTime;
                            Logger.d(TAG, "adHasShowTime= " + adHasShowTime
                                    + " remainedShowTime= " + adRemainedShowTime);

                            schedulePlayMessage(player, videoFlag,
                                    adRemainedShowTime);
                            return;
                        }

                    }
                }
            }

            schedulePlayMessage(player, videoFlag, 0l);
        }

        @Override
        public void showRearAd(AdvertItem ad) {
            if (ad != null && !TextUtils.isEmpty(ad.imageUrl)) {
                rearAdData = ad;
                rearAdView.stopCountDown();
                rearAdView.setVisibility(View.VISIBLE);
                rearAdView.setAdImageUrl(ad.imageUrl);

            }

        }

        @Override
        public void showPauseAd(AdvertItem ad) {
            if (ad != null && !TextUtils.isEmpty(ad.imageUrl)) {
                pauseAdData = ad;
                pauseAdView.setVisibility(View.VISIBLE);
                pauseAdView.setAdImageUrl(ad.imageUrl);

                if (ad != null) {
                    AdClickReporter.getInstance(PlayerView.this.getContext()).reportShow(ad);
                }

            }
        }

        @Override
        public void setPlaying(boolean isPlaying) {
            if (bottomBar != null) {
                bottomBar.setPlayState(isPlaying);
            }
        }

        @Override
        public void toggleFullScreen(boolean isFullScreen) {
            switchScreenMode(isFullScreen, true);
        }

        @Override
        public void adjustBrightness(int brightGesture) {
            if (bottomBar != null) {
                bottomBar.bindBrightness(activity, brightGesture);
            }
        }

        @Override
        public void changeBrightness(int bright) {
            bottomBar.showBrightnessPanel(activity, bright);
            float scale = bottomBar.getBrightValue()
                    / (float) MAX_BRIGHT;
            float percent = 100f * scale;
            brightVolumeText.setText(String.format(
                    activity.getString(R.string.gestrue_bright), percent));
            brightVolumeText.setVisibility(View.VISIBLE);

        }

        @Override
        public void setControlsVisible(boolean visible) {
            if (playerViewInterface != null) {
                playerViewInterface.setControlsVisible(visible);
            }
        }

        @Override
        public void changeVolume(int vol) {
            bottomBar.setIncreaseVol(vol);
            int increaseVol = bottomBar.getGestureVol();
            float scale = increaseVol
                    / (float) Limits.Defaults.limit;
            float percent = 100f * scale;
            brightVolumeText.setText(String.format(
                    activity.getString(R.string.gestrue_volume), percent));
            brightVolumeText.setVisibility(View.VISIBLE);

        }

        @Override
        public void seekBy(int delta, boolean left) {
            if (playbackController != null) {
                playbackController.onSeekStart();
                int currentPlayTime = playbackController.getCurrentPosition();
                if (currentPlayTime != -1) {
                    int realTime = currentPlayTime;
                    int videoTime = currentPlayTime;
                    int min = 0;
                    if (lastSeekPosition != -1
                            && (seekTime - lastSeekTime < 500)) {
                        realTime = delta + lastSeekPosition;
                    } else {
                        realTime = delta + videoTime;
                    }
                    seekPosition = Math.min(Math.max(min, realTime), videoDuration);
                    playbackController.onSeekProgress(seekPosition);
                }
            }
        }

        @Override
        public void showMobileNetHint(MobileNetHintView.HintListener l) {
            mobileNetHintView.setVisibility(View.VISIBLE);
            mobileNetHintView.setOnHintListener(l);
        }

        @Override
        public void updatePosition(int index) {
            setCurrentPosition(index);

        }

        @Override
        public void setCurrentPosition(int index) {
            if (bottomBar != null) {
                bottomBar.setCurrentVideoPosition(index);
            }
            if (timeBigView != null) {
                timeBigView.setText(index);
            }
            updateProgressHistory(index);
            if (playerViewInterface != null) {
                playerViewInterface.onProgress(index, 0);
            }
        }

        @Override
        public void setAdVisible(boolean isAdVisble) {
            playerViewInterface.setAdVisible(isAdVisble);
            showAdDetailView.setVisibility(isAdVisble == true ? View.VISIBLE : View.GONE);
            if (isAdVisble) {
                hideControls();
            }
        }

        @Override
        public void setPlayerViewListener(PlayerViewFragment playerListener) {
            this.playerListener = playerListener;
        }
    }
}
