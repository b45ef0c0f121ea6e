/*
 * Shows a vertically paged feed of short videos and moves one shared player into whichever page is
 * selected. The list comes from the intent and a shared ShortVideoFeedLoader, and loader results
 * are reapplied on the handler. A CacheLoader run with feedTracker inserts live entries into the
 * same videoItems list that the pager adapter reads. Page changes, player callbacks and delayed
 * handler messages drive playback and the overlays: 200 autoplays, and 251 to 255 cover the
 * loading view, player state, live start, hint tips and guide hiding. Pager touches go to a
 * gesture detector for double-tap likes and taps on live entries. Back closes overlays or finishes
 * the activity with the last position.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.aldevo.libbdvsdk.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PortraitVideoFragment extends Fragment implements Validatable {

    private static final String TAG = PortraitVideoFragment.class.getSimpleName();


    protected ViewGroup rootView;
    private FragmentActivity activity;
    protected Context context;

    /**
     * Filled from the intent's "sfrom" value only when still empty.
     */
    public String pageSource = "";
    /**
     * Every delayed step below is posted here, so removeMessages and removeCallbacks on this
     * handler cancel pending steps. This covers autoplay, hints, guide hiding and feed results.
     */
    protected final Handler handler = new FeedHandler(this).getHandler();

    /**
     * Delay in ms before message 253 starts a live entry's player. At 0 it runs on the next
     * handler turn.
     */
    private int playDelay = 0;

    private boolean hasInit = false;

    private VerticalViewPager viewPager;
    private VideoPagerAdapter adapter;
    private PortraitPlayerFragment playerFragment;
    private RelativeLayout playerArea;

    /**
     * The poster image of the page now holding the player. It is shown again whenever the player
     * is hidden.
     */
    private View posterView;
    private View loadingView;
    /**
     * The same list instance is handed to the pager adapter in initAdapter, so every clear or
     * insert here must be followed by an adapter notify. Copy-on-write gives readers a stable
     * snapshot while posted runnables replace its contents.
     */
    private final List<VideoInfo3> videoItems = new CopyOnWriteArrayList<VideoInfo3>();
    private int playerWidth = 0;
    private int playerHeight = 0;
    private int statusBarHeight = 0;
    /**
     * Index into videoItems of the selected page. It is -1 until readIntentArgs sets it.
     */
    private int currentPosition = -1;
    /**
     * Moves by one for each page change onto a non-live entry. It is returned as "currentPos" when
     * back finishes the activity.
     */
    private int lastPosition = -1;
    private int initialPosition = -1;
    /**
     * Set by attachPlayerTo(ViewGroup). When true, back leaves the player running.
     */
    private boolean inViewPager = false;

    /**
     * True between onPlaybackStarted and the next pause, page play or onPause. It decides whether
     * the loading view shows at once or after 1800 ms.
     */
    private boolean playerPrepared = false;

    private RelativeLayout commentContainer;
    private RelativeLayout guideView;

    private ImageButton backButton;
    private ImageButton moreButton;

    /**
     * Runs feedTracker loads. Its running flag keeps submitFeedState and requestNextPage from
     * starting a second load, and messages 301 and 302 clear it.
     */
    private CacheLoader feedController;

    private ShortVideoFeedLoader feedLoader = null;

    /**
     * From the intent's "canLoadMore". The feed loader is only used when this is set.
     */
    private boolean canLoadMore = false;
    /**
     * Follows the loader's "more" flag after each result, and gates loadMore at the end of the
     * list.
     */
    private boolean hasMoreData = false;

    private String controllerTag = "";
    private String shortVideoType;

    private GestureDetector gestureDetector = null;


    private String fromSource;
    private String videoFrom;
    private long pageStartTime;

    private VideoInfo3 initialVideo;

    /**
     * Package-private because GuideAnimationTask reads it. Set by showGuideView and cleared by
     * hideGuideAfter.
     */
    boolean guideShowing = false;
    // uptime of the last two touches, used to detect a fast double tap
    private long[] tapTimeArray = new long[2];
    /**
     * Set by a single tap-up and cleared by a fling. onDown only shows the floating like image
     * while it is set.
     */
    private boolean changeJudge = false;

    /**
     * Request object for feedController. submitFeedState and requestNextPage advance its offset
     * and count, and its results are merged into videoItems as live entries.
     */
    private ResponseParser feedTracker = new ResponseParser("verticalScreenFeedSA");
    private VideoResponse loadRequest = new VideoResponse();
    private List<VideoInfo3> pendingVideos = new ArrayList<VideoInfo3>();

    private ImageView skatingHintView;
    private LinearLayout skatingHintLayout;

    /**
     * Set by computeScreenSize for tall real displays. Passed to the adapter and checked in
     * startPlayback.
     */
    private boolean zeroBezel = false;
    /**
     * Screen sides ordered so shortSide is never larger than longSide, whatever the orientation.
     */
    private int shortSide;
    private int longSide;

    /**
     * Milliseconds before a touched or backed-out guide overlay is removed.
     */
    private int guideHideDelay = 300;
    /**
     * A stored tip count equal to this means the auto guide has already been shown.
     */
    private long tipShownLimit = 24L;

    /**
     * "up" or "down" after a page change. It is cleared after each status-0 playback starts.
     */
    private String slideDirection = "";
    private String sourceLabel = "";

    private ScrollPauseListener scrollPauseListener = new ScrollPauseListener(ImageLoader.getInstance(), false, false);

    /**
     * Start time of the current view session. sessionId joins it with a fixed suffix.
     */
    private long sessionTime;
    protected String sessionId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the view tree only on the first call and keeps rootView for later calls; with no
     * container it returns null and does nothing else. Each call starts a new session id and
     * rereads the intent, which resets the page and may start a feed load. After 500 ms it may
     * show the slide guide.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        if (container == null) {
            return null;
        }
        context = getActivity().getBaseContext();

        // Order matters here. initAdapter computes the screen sides and creates the adapter before
        // initViews gives the adapter to the pager, and initViews creates the player fragment.
        if (rootView == null) {
            activity = getActivity();
            rootView = (ViewGroup) inflater.inflate(R.layout.portrait_video_frame, null);
            gestureDetector = new GestureDetector(activity, new GestureListener());
            initAdapter();
            initViews();
            attachPlayerTo(container);
        }
        sessionTime = System.currentTimeMillis();
        sessionId = String.valueOf(sessionTime) + "PortraitVideo";

        readIntentArgs();
        // getActivity() is rechecked when the runnable runs, so nothing is shown if the fragment
        // has left its activity. The intent-video case and the feed case use separate PlayerUtils
        // guide flags. When the check is true, the flag is marked and the slide overlay is added.
        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity()!=null ) {
                                    if (initialVideo!=null){
                                        if (PlayerUtils.isPlayGuideShown(getActivity())){
                                            PlayerUtils.markPlayGuideShown(getActivity());
                                            showSlideGuide();
                                        }
                                    }else {
                                        if (PlayerUtils.isSlideGuideShown(getActivity())){
                                            PlayerUtils.markSlideGuideShown(getActivity());
                                            showSlideGuide();
                                        }

                                    }
                                }
                
                            }
                        }, 500L);
        return rootView;
    }

    /**
     * True only while the fragment is attached to an activity and not detached.
     */
    @Override
    public boolean isValid() {
        return isAdded() && !isDetached();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stops and resets the player rather than pausing it, since hidePlayer passes false. It then
     * unregisters feedListener so later loads on the shared loader no longer call into this
     * fragment.
     */
    @Override
    public void onDestroy() {
        hidePlayer();
        if (getFeedLoader() != null) {
            getFeedLoader().removeListener(feedListener);
        }
        gestureDetector = null;
        pendingVideos = null;
        initialVideo = null;
        super.onDestroy();
    }

    /**
     * Clearing playerPrepared makes the next onPlaybackPaused wait 1800 ms before showing the
     * loading view.
     */
    @Override
    public void onPause() {
        super.onPause();
        playerPrepared = false;
    }

    /**
     * On each resume, reports a page show tagged with the loader's channel id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getFeedLoader() != null){
            List<BasicNameValuePair> requestUrlConf = new ArrayList<BasicNameValuePair>();
            requestUrlConf.add(new BasicNameValuePair("video_channel_id", String.valueOf(getFeedLoader().getChannelId())));
            CacheManager.getInstance(context).report(requestUrlConf, "?page_show=portraitvideodetail");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * computeScreenSize runs first because the adapter is given shortSide, longSide and zeroBezel.
     * feedController shares this fragment's handler.
     */
    private void initAdapter() {
        computeScreenSize();
        adapter = new VideoPagerAdapter(getActivity(), videoItems);
        adapter.setButtonClickListener(adapterClickListener);
        adapter.setScreenSize(shortSide, longSide);
        adapter.setZeroBezel(zeroBezel);
        adapter.setPlayerViewListener(playerViewListener);
        feedController = new CacheLoader(context, handler);
    }

    /**
     * Creates the player fragment once and places it in the player_area container.
     * playVideoAtPosition calls this on every play, and later calls do nothing.
     */
    private void initPlayerFragment() {
        if (playerFragment == null) {
            playerFragment = new PortraitPlayerFragment();
            playerFragment.setPlayerCallback(playerCallback);
            playerFragment.setPlayerListener(playerStateListener);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.player_area, playerFragment)
                    .commit();
        }
    }

    /**
     * The intent-video mode and the feed mode keep separate tip flags. Either way,
     * scheduleHintTips decides the timing.
     */
    private void maybeScheduleHintTips() {
        if (initialVideo!=null) {
            if (PlayerUtils.shouldShowVideoTip(context)) {
                scheduleHintTips();
            }
        }else {
            if (PlayerUtils.shouldShowFeedTip(context)) {
                scheduleHintTips();
            }
        }

    }

    /**
     * The delay is the player's current position times 1000. For example, a position of 3 queues
     * message 254 after 3000 ms, and 0 or less queues nothing. Any pending 254 is removed first so
     * only one hint is queued.
     */
    private void scheduleHintTips() {
        if (playerFragment == null) {
            return;
        }
        int tipTime = playerFragment.getCurrentPosition();
        if (tipTime > 0) {
            if (handler != null) {
                handler.removeMessages(254);
                handler.sendEmptyMessageDelayed(254, tipTime * 1000);
            }
        }
    }

    /**
     * Runs on each upward page move. Only while a tip flag is still set does it stop the hint
     * animation, hide its layout and clear the flag for the current mode, so later calls do
     * nothing.
     */
    private void hideSkatingHint() {
        if (PlayerUtils.shouldShowVideoTip(context)||PlayerUtils.shouldShowFeedTip(context)) {
            if (skatingHintLayout != null) {
                // The drawable was set by startSkatingHint, which gives it an AnimationDrawable.
                AnimationDrawable skatingAnim = (AnimationDrawable) skatingHintView.getDrawable();
                if (skatingAnim != null && skatingAnim.isRunning()) {
                    skatingAnim.stop();
                }
                skatingHintLayout.setVisibility(View.GONE);
            }
            if (initialVideo!=null){
                PlayerUtils.hideVideoTip(context);
            }else {
                PlayerUtils.hideFeedTip(context);
            }
        }
    }

    private boolean isPlayerAdded() {
        return playerFragment != null && playerFragment.isAdded();
    }

    /**
     * shortSide and longSide come from getMetrics and are ordered to hold in either orientation.
     * On API 17 and up, getRealMetrics gives the full display size, also reordered, for the aspect
     * test. Below 17 the test uses the getMetrics sides.
     */
    @TargetApi(17)
    private void computeScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            shortSide = dm.heightPixels;
            longSide = dm.widthPixels;
        } else {
            shortSide = dm.widthPixels;
            longSide = dm.heightPixels;
        }
        int screenWidth = shortSide;
        int screenHeight = longSide;
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            if (screenWidth > screenHeight) {
                int swap = screenWidth;
                screenWidth = screenHeight;
                screenHeight = swap;
            }
        }

        // a tall aspect ratio of the real display marks a bezel-less screen
        zeroBezel = ((double) screenHeight) / screenWidth > 1.8777777777777775;
        Logger.d(TAG, "mIsZeroBezel=" + zeroBezel);
    }

    /**
     * Runs on every pager scroll callback, and reapplying the same params makes the player area
     * lay out again. It is skipped unless the area, poster and player fragment exist and the area
     * is on screen.
     */
    private void refreshPlayerLayout() {
        if (playerArea == null || posterView == null || playerFragment == null
                || !playerArea.isShown()) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerArea.getLayoutParams();
        playerArea.setLayoutParams(rlp);
    }

    /**
     * Reads the intent extras on each onCreateView. A "videoInfo" parcelable forces the start page
     * to 0, since that video goes at index 0. initialPosition and lastPosition both start at the
     * chosen page. sourceLabel is the "sfrom" value unless "shortVideoType" is non-empty.
     */
    private void readIntentArgs() {
        final Intent intent = getActivity().getIntent();
        fromSource = intent.getStringExtra("sfrom");
        sourceLabel = fromSource;
        if (TextUtils.isEmpty(pageSource)) {
            pageSource = sourceLabel;
        }
        currentPosition = intent.getIntExtra("shortVideoPageBegin", 0);

        controllerTag = intent.getStringExtra("controllerTag");

        initialVideo = (VideoInfo3) intent.getParcelableExtra("videoInfo");

        if (initialVideo != null) {
            currentPosition = 0;
        }
        canLoadMore = intent.getBooleanExtra("canLoadMore", false);
        initialPosition = lastPosition = currentPosition;

        shortVideoType = intent.getStringExtra("shortVideoType");
        if (!TextUtils.isEmpty(shortVideoType)) {
            sourceLabel = shortVideoType;
        }

        videoFrom = intent.getStringExtra("videoFrom");
        pageStartTime = System.currentTimeMillis();
        feedTracker.setMaxCount(currentPosition);

        // With an empty shared list, a load starts and only the intent video is listed until
        // feedListener delivers results. Otherwise the loader's items are copied as they are,
        // without the intent video.
        if (canLoadMore && getFeedLoader() != null) {
            if (getFeedLoader().getItems().isEmpty()) {
                loadRequest.setCallback(LoadType.LOAD);
                loadRequest.setTag("");
                getFeedLoader().load(loadRequest);
                if (initialVideo!=null){
                    videoItems.add(0, initialVideo);
                }
            } else {
                videoItems.addAll(getFeedLoader().getItems());
            }
            // Assumed true until the loader's first result says otherwise.
            hasMoreData = true;
        }

        // Runs even when no feed was used, so the pager always selects currentPosition and queues
        // autoplay.
        setupViewPager();
        if (adapter != null) {
            adapter.setCanLoadMore(canLoadMore);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches by what code. 200 autoplays the selected page, 301 merges tracker results, 302
     * passes msg.obj on, and 251 shows the loading view. 252 resets the adapter's player state,
     * 253 starts a live entry's player, 254 shows the skating hint, and 255 hides the guide.
     */
    @Override
    public void handleMessage(Message msg) {
        Object pickType = msg.obj;
        if (pickType != null) {
            if (pickType instanceof String) {
                String type = (String) pickType;
            }
        }
        int screenFlag = msg.arg1;
        switch (msg.what) {
            // Drops any other queued 200 so one autoplay runs, then resets the player area's
            // margins to zero.
            case 200:
                handler.removeMessages(200);
                autoPlayVideo(currentPosition);
                setPlayerMargins(0, 0);
                break;
            // Both 301 and 302 mark feedController idle, which lets the next submitFeedState or
            // requestNextPage load again.
            case 301:
                mergeFeedStates();
                feedController.setRunning(false);
                break;
            case 302:
                onPayloadChanged(msg.obj);
                feedController.setRunning(false);
                break;
            // Arrives 1800 ms after an early pause. The loading view shows only if the player
            // still isn't playing.
            case 251:
                if (loadingView != null && !playerFragment.isPlaying()) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case 252:
                if (adapter != null) {
                    adapter.setPlayerState(currentPosition, false);
                }
                checkPlayPosition(currentPosition);
                break;
            // Live entries play through their own view holder, not the shared player fragment.
            case 253:
                if (currentPosition > 0 && videoItems.get(currentPosition).isLive()) {
                    BaseViewHolder holder = adapter.getViewHolder(currentPosition);
                    if (holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).startPlayer();
                    }
                }
                break;
            // While the guide overlay is visible, the hint is deferred by rescheduling. Otherwise
            // the in-page skating hint appears and animates.
            case 254:
                if (guideView == null || guideView.getVisibility() != View.VISIBLE) {
                    if (skatingHintView != null) {
                        skatingHintLayout.setVisibility(View.VISIBLE);
                        startSkatingHint(skatingHintView);
                    }
                } else {
                    maybeScheduleHintTips();
                }
                break;
            case 255:
                hideGuideAfter(10);
                break;
            default:
                break;
        }
    }

    /**
     * Lazily fetches the shared loader for controllerTag, rereading the tag and type from the
     * intent if they are still empty. feedListener is registered only at this first fetch, so this
     * fragment adds it once.
     */
    private ShortVideoFeedLoader getFeedLoader() {
        if (feedLoader == null) {
            if (CacheValidator.isEmpty(controllerTag)) {
                controllerTag = getActivity().getIntent().getStringExtra("controllerTag");
            }
            if (CacheValidator.isEmpty(shortVideoType)) {
                shortVideoType = getActivity().getIntent().getStringExtra("shortVideoType");
            }
            feedLoader = ShortVideoFeedLoader.getInstance(controllerTag, context, handler, false);
            feedLoader.addListener(feedListener);
        }
        return feedLoader;
    }

    /**
     * Results come back through feedListener.onLoaded, whose refresh flag chooses
     * notifyFeedChanged or refreshVideoList.
     */
    private void loadMore() {
        Logger.d(TAG, "startLoadMore...");
        ShortVideoFeedLoader cl = getFeedLoader();
        if (cl != null) {
            cl.reload();
        }
    }

    /**
     * Adds a dimmed full-screen overlay with the skating animation on top of rootView. The touch
     * listener returns true for every event, so the pager gets no touches while it is up. Lifting
     * or cancelling a touch removes it after guideHideDelay ms. Unlike showGuideView, it does not
     * set guideShowing.
     */
    private void showSlideGuide() {
        guideView = new RelativeLayout(context);
        guideView.setBackgroundColor(getResources().getColor(R.color.background_black_80));
        rootView.addView(guideView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        guideView.bringToFront();
        guideView.requestFocus();
        guideView.setTag("guide_slide");

        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    hideGuideAfter(guideHideDelay);
                }
                return true;
            }
        });
        guideView.setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View guideHintLayout = inflater.inflate(R.layout.guide_view, null);
        // This local image belongs to the overlay and is separate from the skatingHintView field
        // used for the in-page hint.
        ImageView skatingHintView = (ImageView) guideHintLayout.findViewById(R.id.guide_animator);
        guideView.addView(guideHintLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        skatingHintView.setImageResource(R.drawable.portrait_video_skating_anim);
        AnimationDrawable skatingAnim = (AnimationDrawable) skatingHintView.getDrawable();
        skatingAnim.start();
    }

    /**
     * Adds the double-tap guide overlay and loops its three image animations. guideShowing is set
     * before they start, so each end of the bottom animation restarts the set via
     * GuideAnimationListener and GuideAnimationTask until hideGuideAfter clears the flag. Touches
     * are consumed, and a lift or cancel queues message 255, which hides the overlay 10 ms later.
     */
    @SuppressLint("NewApi")
    private void showGuideView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater == null) {
            return;
        }
        guideView = (RelativeLayout) inflater.inflate(R.layout.portrait_player_guide_view, null);
        rootView.addView(guideView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        guideView.bringToFront();
        guideView.requestFocus();
        guideView.setTag("guide_double_tap");

        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    if (handler != null) {
                        handler.removeMessages(255);
                        handler.sendEmptyMessageDelayed(255, 10L);
                    }
                }
                return true;
            }
        });
        guideShowing = true;

        ImageView top = (ImageView) guideView.findViewById(R.id.top_image);
        ImageView center = (ImageView) guideView.findViewById(R.id.center_image);
        // The center and bottom images are drawn faint, with alpha 20 and 30 out of 255.
        center.setImageAlpha(20);
        ImageView bottom = (ImageView) guideView.findViewById(R.id.bottom_image);
        bottom.setImageAlpha(30);

        //分别加载三张图片的动画
        Animation topA = AnimationUtils.loadAnimation(activity, R.anim.portrait_player_guide_top);
        Animation centerA = AnimationUtils.loadAnimation(activity, R.anim.portrait_player_guide_center);
        Animation bottomA = AnimationUtils.loadAnimation(activity, R.anim.portrait_player_guide_bottom);
        // Only the bottom animation has the listener, so its end starts each new cycle for all
        // three images.
        bottomA.setAnimationListener(new GuideAnimationListener(this,top, topA, center, centerA, bottom, bottomA));
        //开启图片动画
        top.startAnimation(topA);
        center.startAnimation(centerA);
        bottom.startAnimation(bottomA);

    }

    /**
     * Stores 24 as the tip count for the current mode. That equals tipShownLimit, so
     * scheduleGuideAutoHide will not post this again. It then shows the guide and queues 255 to
     * hide it after 6000 ms.
     */
    Runnable autoGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (initialVideo!=null) {
                PlayerUtils.setVideoTipCount(context, 24L);
            }else {
                PlayerUtils.setFeedTipCount(context, 24L);
            }
            showGuideView();
            if (handler != null) {
                handler.removeMessages(255);
                handler.sendEmptyMessageDelayed(255, 6000L);
            }
        }
    };

    /**
     * Called on each move to a non-live page. It posts the guide after 2000 ms unless the stored
     * count already equals tipShownLimit, and a drag starting in the pager cancels that post.
     */
    private void scheduleGuideAutoHide() {
        if (initialVideo!=null){
            if (PlayerUtils.getVideoTipCount(context) != tipShownLimit){
                handler.postDelayed(autoGuideRunnable, 2000L);
            }
        }else {
            if( PlayerUtils.getFeedTipCount(context)!=tipShownLimit){
                handler.postDelayed(autoGuideRunnable, 2000L);
            }
        }

    }

    /**
     * Finds the views and routes the back and more buttons into the same onButtonClick path as the
     * adapter's buttons, as types 1 and 4 with the current page. It also creates the player
     * fragment, sends pager touches to the gesture detector and measures the status bar height.
     */
    private void initViews() {
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        commentContainer = (RelativeLayout) rootView.findViewById(R.id.comment_container);
        commentContainer.setVisibility(View.GONE);

        playerArea = (RelativeLayout) rootView.findViewById(R.id.player_area);

        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        moreButton = (ImageButton) rootView.findViewById(R.id.btn_more);

        skatingHintView = (ImageView) rootView.findViewById(R.id.img_skating_hint_tips_animation);
        skatingHintLayout = (LinearLayout) rootView.findViewById(R.id.layout_skating_hint_tips);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onButtonClick(1, currentPosition);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onButtonClick(4, currentPosition);
            }
        });

        initPlayerFragment();

        // Returning the detector's result means a touch it consumes does not reach the pager's own
        // touch handling. Once onDestroy clears the detector, every touch falls through.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    return gestureDetector.onTouchEvent(event);
                } else {
                    return false;

                }

            }
        });

        // Stores rootView's y position in the window as statusBarHeight on the first layout where
        // it is above zero. The next layout sees the value and removes this listener.
        // createLikeImage subtracts this height to turn raw screen y into a rootView position.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (statusBarHeight > 0) {
                    try {

                        // removeGlobalOnLayoutListener is the older name of the same call, used
                        // below API 16.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                int[] coordinate = new int[2];
                rootView.getLocationInWindow(coordinate);
                if (coordinate[1] > 0) {
                    statusBarHeight = coordinate[1];
                }
            }

        });
    }

    /**
     * Applies a non-refresh load result on the handler. On success with a non-empty list, it
     * rebuilds videoItems from the loader, updates the adapter and asks feedController for tracker
     * entries for the new list. An empty list keeps the current items, and on failure only the
     * adapter's load state is refreshed.
     */
    private void refreshVideoList(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    List<VideoInfo3> listItem = getFeedLoader().getItems();
                    if (!listItem.isEmpty()) {
                        videoItems.clear();
                        if (initialVideo!=null){
                            // The intent's video is placed at the front of the list, ahead of the
                            // copy below.
                            videoItems.add(initialVideo);
                        }
                        videoItems.addAll(listItem);
                        if (adapter != null) {
                            adapter.setLoadState(true, hasMoreData);
                            adapter.notifyDataSetChanged();
                        }
                        submitFeedState();
                    }
                } else {
                    Logger.d(TAG, "load list fail");
                    if (adapter != null) {
                        adapter.setLoadState(true, hasMoreData);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Selects currentPosition, sends 252 at once to reset the player state, and queues 200 to
     * autoplay that page after 100 ms. Tracker entries are requested here only when there is no
     * intent video and nothing is pending.
     */
    private void setupViewPager() {
        if (adapter != null) {
            adapter.setLoadState(true, hasMoreData);

            adapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentPosition);
        if (handler != null) {
            handler.removeMessages(252);
            handler.sendEmptyMessage(252);
            handler.sendEmptyMessageDelayed(200, 100L);
        }
        if (initialVideo == null && pendingVideos.size() <= 0) {
            submitFeedState();
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // For a real change, it records the direction (an upward move also clears the skating
        // hint), stops a live player on the old page and pauses the shared player. A live new
        // entry then hides the player fragment, reports an ad show and queues 253. Other entries
        // may schedule the guide and move lastPosition. Status 0 or 2 queues autoplay after 400
        // ms. Reaching the last item loads more when allowed.
        @Override
        public void onPageSelected(int position) {
            Logger.d(TAG, "onPageSelected arg0=" + position);
            int preIndex = currentPosition;

            if (currentPosition != position) {
                if (position > currentPosition) {
                    slideDirection = "up";
                    hideSkatingHint();
                } else if (position < currentPosition) {
                    slideDirection = "down";
                }

                if (currentPosition > 0 && videoItems.get(preIndex).isLive()) {
                    try {
                        ((VideoViewHolder) adapter.getViewHolder(currentPosition)).stopPlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                currentPosition = position;
                if (handler != null) {
                    handler.removeMessages(200);
                }
                hideCurrentPlayerView(true);
                if (videoItems != null && currentPosition >= 0) {
                    int index = currentPosition;
                    videoItems.size();
                }
                VideoInfo3 info = videoItems.get(currentPosition);
                if (info.isLive()) {
                    playerFragment.setFragmentHidden(true);
                    reportVideoShown(info.getAdInfo());
                } else {
                    scheduleGuideAutoHide();
                    // For example, from page 5 with lastPosition 5: moving to 6 gives 6, live page
                    // 7 keeps 6, and 8 gives 7, so live pages are not counted.
                    lastPosition = lastPosition + (currentPosition > preIndex ? 1 : -1);
                }
                if (handler != null) {
                    handler.removeMessages(252);
                    handler.sendEmptyMessage(252);
                    handler.removeMessages(200);
                    // Status 1 entries get no autoplay message.
                    if (info.getStatus() == 0 || info.getStatus() == 2) {
                        handler.sendEmptyMessageDelayed(200, 400L);
                    }
                    if (info.isLive()) {
                        handler.removeMessages(253);
                        handler.sendEmptyMessageDelayed(253, playDelay);
                    }
                }
            }

            // size() > 1 keeps a one-item list from loading more. With 10 items, selecting index 9
            // calls loadMore.
            if (videoItems != null && canLoadMore && hasMoreData
                    && videoItems.size() > 1
                    && currentPosition >= videoItems.size() - 1) {
                loadMore();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            refreshPlayerLayout();
        }

        // Any drag cancels a pending auto guide and a pending skating hint (254).
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (handler != null) {
                    handler.removeCallbacks(autoGuideRunnable);
                    handler.removeMessages(254);
                }
            }
        }
    };

    private PortraitPlayerFragment.PlayerCallback playerCallback = new PortraitPlayerFragment.PlayerCallback() {
        // Marks the player prepared and may schedule hint tips. It cancels the delayed loading
        // view (251) and hides the loading and poster views so the video shows. The adapter then
        // marks the current page as playing.
        @Override
        public void onPlaybackStarted() {
            Logger.d(TAG, "onPlayerPrepared");
            playerPrepared = true;
            maybeScheduleHintTips();
            if (handler != null) {
                handler.removeMessages(251);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (posterView != null) {
                posterView.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.setPlayerState(currentPosition, true);
            }
        }

        // Before preparation, the loading view waits 1800 ms via 251 and is cancelled if playback
        // starts first. After preparation, it shows at once.
        @Override
        public void onPlaybackPaused() {
            Logger.d(TAG, "onShowLoading");
            if (playerPrepared) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                if (handler != null) {
                    handler.removeMessages(251);
                    handler.sendEmptyMessageDelayed(251, 1800L);
                }
            }
        }

        @Override
        public void onPlaybackStopped() {
            Logger.d(TAG, "onHideLoading");
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        // Hides the loading view and brings the poster back over the player. onPlaybackError does
        // the same.
        @Override
        public void onPlaybackResumed() {
            Logger.d(TAG, "onShowImage");
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (posterView != null) {
                posterView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPlaybackError() {
            onPlaybackResumed();
        }
    };

    PlayerController.PlayerCallback playerStateListener = new PlayerController.PlayerCallback() {
        @Override
        public void onFinish() {
        }
    };

    private ShortVideoFeedLoader.LoadListener feedListener = new ShortVideoFeedLoader.LoadListener() {
        @Override
        public void onLoaded(List<VideoInfo3> list, boolean more, boolean refresh) {
            Logger.d(TAG, "notifyListChanged hasMore=" + more);
            hasMoreData = more;
            if (refresh) {
                notifyFeedChanged(true);
            } else {
                refreshVideoList(true);
            }
        }

        @Override
        public void onError(TaskCallback.ExceptionType error, boolean refresh) {
            if (refresh) {
                notifyFeedChanged(false);
            } else {
                refreshVideoList(false);
            }
        }
    };

    /**
     * Called by the adapter when a page's poster view changes. It moves the shared player area
     * into the current page's item view and takes that page's loading view; a mismatch only logs a
     * warning.
     */
    private VideoPagerAdapter.PlayerViewListener playerViewListener = new VideoPagerAdapter.PlayerViewListener() {
        @Override
        public void onPlayerViewChanged(View v) {
            posterView = v;
            Logger.d(TAG, "onPlayerViewChanged()");

            View view = adapter.getItemView(currentPosition);
            if (view != null) {
                attachPlayerTo(view);
                loadingView = view.findViewById(R.id.loading_view);
                if (view.findViewById(R.id.img_poster) != v) {
                    Logger.w(TAG, "onPlayerViewChanged wrong, the view is chaos");
                }
            }
        }
    };

    /**
     * Posted to the handler. On success it rebuilds videoItems from the loader with the intent
     * video first, re-inserts the last tracker results and requests the next tracker page. On
     * failure it only marks the adapter's load as failed.
     */
    private void notifyFeedChanged(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (getFeedLoader() != null) {

                        videoItems.clear();
                        final List<VideoInfo3> listItem = getFeedLoader().getItems();
                        if (initialVideo != null) {
                            videoItems.add(initialVideo);
                        }
                        videoItems.addAll(listItem);

                        // insert the tracked ad and feed entries at their positions
                        for (AdvertItem adInfo : feedTracker.getResultList()) {
                            // Entries are inserted in result order, each shifting later items.
                            // With 10 items, positions 3 then 7 both fit and the list ends at 12.
                            // A position equal to the current size is skipped here.
                            if (adInfo.position < videoItems.size()) {
                                VideoInfo3 videoInfo = new VideoInfo3();
                                videoInfo.setAdInfo(adInfo);
                                // Inserted entries are live, with status 2 for ads and 1
                                // otherwise. playVideoAtPosition plays status 2 through
                                // playVideoInfo and nothing for status 1.
                                videoInfo.setLive(true);
                                if (adInfo.isAd()) {
                                    videoInfo.setStatus(2);
                                } else {
                                    videoInfo.setStatus(1);
                                }
                                videoItems.add(adInfo.position, videoInfo);
                            }
                        }

                        if (adapter != null) {
                            adapter.setLoadState(true, hasMoreData);
                            adapter.notifyDataSetChanged();
                        }
                        requestNextPage();
                    }
                } else if (adapter != null) {

                    adapter.setLoadState(false, hasMoreData);

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Starts a tracker request from the current page covering the whole list, unless one is
     * already running. Old tracker items are cleared first so mergeFeedStates sees only the new
     * ones.
     */
    private void submitFeedState() {
        if (!feedController.isRunning()) {
            feedTracker.clearItems();
            feedTracker.setOffset(currentPosition);
            feedTracker.setCount(videoItems.size());
            feedTracker.setMinCount(videoItems.size());
            feedController.load(feedTracker);
        }
    }

    /**
     * Turns each tracker item into a live VideoInfo3 and inserts it at its position when that
     * position lies after the current page and no further than the list's end.
     */
    private void mergeFeedStates() {
        if (feedTracker.getItemCount() > 0) {
            for (int i = 0; i < feedTracker.getItemCount(); i++) {
                VideoInfo3 item = new VideoInfo3();

                AdvertItem adItem = feedTracker.getItem(i);
                int position = adItem.position;

                item.setAdInfo(adItem);
                item.setLive(true);

                if (adItem.isAd()) {
                    item.setStatus(2);
                } else {
                    item.setStatus(1);
                }

                if (adItem.position > videoItems.size() || adItem.position < 0) {
                    continue;
                }
                // only entries after the current page are inserted
                if (position > currentPosition) {
                    videoItems.add(position, item);
                    if (position == currentPosition + 1) {
                        adapter.onItemInserted(position);
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The tracker count follows the grown list, and requestNextPage builds its next offset
            // from it.
            if (feedTracker != null) {
                feedTracker.setCount(videoItems.size());
            }
        }
    }

    /**
     * Type 0 or 1 goes back, 2 opens a large image and 3 toggles a like. Type 10 opens a live
     * entry's ad link, and 11 hides that holder's player and autoplays the current page. Types 2
     * and 3 ignore out-of-range positions.
     */
    VideoPagerAdapter.ButtonClickListener adapterClickListener = new VideoPagerAdapter.ButtonClickListener() {
        @Override
        public void onButtonClick(int type, int position) {
            Logger.d(TAG, "onButtonClick type=" + type + ", pos=" + position);
            VideoInfo3 video;
            switch (type) {
                case 0:
                case 1:
                    handleBackPressed();
                    break;
                case 2:
                    if (videoItems.isEmpty() || (position >= videoItems.size()) || position < 0) {
                        break;
                    }
                    video = videoItems.get(position);
                    onLargeImageClick(video);
                    break;
                case 3:
                    if (videoItems.isEmpty() || (position >= videoItems.size()) || position < 0) {
                        break;
                    }
                    video = videoItems.get(position);
                    // The adapter's toggle result drives the button animation. The favorite flag
                    // and like count are flipped separately: +1 when becoming favorite, -1
                    // otherwise.
                    boolean hasLiked = adapter.toggleLike(video);
                    setLikedAt(position, hasLiked);
                    if (!video.isFavorite()){
                        video.setFavorite(true);
                        video.setLikeCount(video.getLikeCount() + 1);
                        adapter.notifyDataSetChanged();
                    }else {
                        video.setFavorite(false);
                        video.setLikeCount(video.getLikeCount() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    StatReporter.onEvent("volcano_video_like_click", "volcano_video_like_click");
                    break;
                case 10:
                    AdvertItem ad = videoItems.get(position).getAdInfo();
                    if (ad != null) {
                        openVideoLink(adapter.getItemView(position), ad.position, ad);
                    }
                    break;
                case 11:
                    ((VideoViewHolder) adapter.getViewHolder(position)).setPlayerVisible(false);
                    autoPlayVideo(currentPosition);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * nextInt(60) gives 0 to 59, so the tilt ranges from -30 to 29 degrees.
     */
    private static float randomTilt() {
        return new Random().nextInt(60) - 30;
    }

    /**
     * Stops and resets playback, unlike page changes, which only pause.
     */
    public void hidePlayer() {
        hideCurrentPlayerView(false);
    }

    /**
     * Returns at once when the player area is already gone, so repeated calls leave the player
     * alone. Otherwise it clears the adapter's playing page, hides the loading view, shows the
     * poster and hides the area. If playback had started, it pauses (forContinue) or stops and
     * resets.
     */
    private void hideCurrentPlayerView(boolean forContinue) {
        Logger.d(TAG, "hideCurrentPlayerViewFragment()");
        if (playerArea != null && playerArea.getVisibility() == View.GONE) {
            return;
        }
        if (adapter != null) {
            adapter.setPlayerState(-1, false);
        }
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (posterView != null && posterView.getVisibility() != View.VISIBLE) {
            posterView.setVisibility(View.VISIBLE);
        }
        if (playerArea != null && playerArea.getVisibility() != View.GONE) {
            playerArea.setVisibility(View.GONE);
        }
        if (playerFragment != null && playerFragment.isAdded()
                && playerFragment.isStartPlayed()) {
            if (forContinue) {
                playerFragment.pausePlayer();
            } else {
                playerFragment.stopPlayAndReset(false);
            }
        }
    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Forwards window focus changes to the player fragment.
     */
    public void setPlayerActive(boolean mPlayerActive) {
        if (isPlayerAdded()) {
            playerFragment.onWindowFocusChanged(mPlayerActive);
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Live entries and an out-of-range page skip tap tracking.
            if (currentPosition < 0 || currentPosition >= videoItems.size()) {
                return super.onDown(event);
            }

            if (videoItems.get(currentPosition).isLive()) {
                return super.onDown(event);
            }

            float xInScreen = event.getRawX();
            float yinScreen = event.getRawY();

            // Shifts the two tap times left and stores now, so differTime is the gap to the
            // previous down. A previous down at 1000 ms and this one at 1300 ms gives 300, within
            // 500. The like image then shows if the last gesture ended in a tap-up, not a fling.
            System.arraycopy(tapTimeArray, 1, tapTimeArray, 0, tapTimeArray.length - 1);
            tapTimeArray[tapTimeArray.length - 1] = SystemClock.uptimeMillis();
            long differTime = SystemClock.uptimeMillis() - tapTimeArray[0];

            Logger.d(TAG, "onDown" + differTime + "xInScreen=" + xInScreen + "yInScreen" + yinScreen);

            if (differTime <= 500L && changeJudge) {
                Logger.d(TAG, "onDown--------startLikeAnimatorxInScreen=" + xInScreen + "yInScreen" + yinScreen);
                LikeAnimator.start(rootView, createLikeImage(getContext(), Float.valueOf(xInScreen), Float.valueOf(yinScreen)));
            }

            return super.onDown(event);
        }

        /**
         * A tap on a live entry opens its ad link. Any exception from the lookup is logged, and
         * changeJudge is still set.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            changeJudge = true;

            try {
                VideoInfo3 videoInfo3 = videoItems.get(currentPosition);
                if (videoInfo3 != null && videoInfo3.isLive()) {
                    AdvertItem adInfo2 = videoInfo3.getAdInfo();
                    if (adInfo2 != null) {
                        openVideoLink(adapter.getItemView(currentPosition), adInfo2.position, adInfo2);
                    }
                }
            } catch (Exception e) {
                Logger.d(TAG,e.getMessage());
            }

            return super.onSingleTapUp(event);
        }

        /**
         * Only likes, never unlikes. When the adapter reports the entry as not liked, it toggles
         * and animates the button, and if not yet favorite, marks it and adds one like. The stat
         * event is sent on every double tap except on live entries.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (currentPosition >= 0 && currentPosition < videoItems.size()) {
                VideoInfo3 c = videoItems.get(currentPosition);

                if (c.isLive()) {
                    return super.onDoubleTap(e);
                }
                if (adapter != null && !adapter.hasLiked(c)) {
                    boolean hasLiked = adapter.toggleLike(c);
                    setLikedAt(currentPosition, hasLiked);
                    if (!c.isFavorite()) {
                        c.setFavorite(true);
                        c.setLikeCount(c.getLikeCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            StatReporter.onEvent("volcano_video_double_tap", "volcano_video_double_tap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            changeJudge = false;
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private void playLikeAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.portrait_like_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Looks up the like button in the page's item view. Liking plays the like animation, and
     * unliking restores the normal image.
     */
    private void setLikedAt(int position, boolean isLiked) {

        ImageView imageView = (ImageView) adapter.getItemView(position).findViewById(R.id.btn_collect);
        if (isLiked) {
            playLikeAnimation(imageView);
        } else {
            imageView.setImageResource(R.drawable.portrait_video_like_normal);
        }
    }

    /**
     * Centers the image horizontally on the touch with its bottom edge at the touch, shifted up by
     * statusBarHeight into rootView coordinates. A touch at (540, 900) with a 120x120 drawable and
     * a 60 px status bar gives left 480 and top 720. The width uses the intrinsic width and the
     * height the minimum height.
     */
    private ImageView createLikeImage(Context context, Float x, Float y) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.portrait_video_screen_like);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(drawable.getIntrinsicWidth(),
                drawable.getMinimumHeight());
        int offsetX = drawable.getIntrinsicWidth();
        int offsetY = drawable.getIntrinsicHeight();
        layoutParams.leftMargin = x.intValue() - offsetX / 2;
        layoutParams.topMargin = y.intValue() - offsetY - statusBarHeight;
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(layoutParams);
        imageView.setRotation(randomTilt());
        return imageView;
    }

    private void startSkatingHint(ImageView imageView) {
        imageView.setImageResource(R.drawable.skating_tip_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Back first closes a visible guide, then is swallowed while comments show. Otherwise it stops
     * the player unless this fragment sits in a vertical pager. It finishes the activity with a
     * fade, putting lastPosition as "currentPos" in the result.
     */
    public boolean handleBackPressed() {
        Logger.d(TAG, "onBackPressed()");
        if (guideView != null && guideView.getVisibility() == View.VISIBLE){
            hideGuideAfter(guideHideDelay);
            return true;
        }
        if (commentContainer != null
                && commentContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (isPlayerAdded()) {
            if (inViewPager) {
                Logger.d(TAG, "It's in ViewPager, don't quit the player");
            } else {
                playerFragment.setPlayerOptions(false, true);
                hidePlayer();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("currentPos", lastPosition);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getActivity().finish();
        return true;
    }

    private void reportVideoShown(AdvertItem adInfo) {
        AdClickReporter.getInstance(activity).reportShow(adInfo);
    }

    /**
     * Opens clickUrl in SimpleBrowserActivity only when it is non-empty, but reports the click in
     * every case.
     */
    private void openVideoLink(View view, int position, AdvertItem adinfo) {
        String jumpUrl;
        if (adinfo != null && !TextUtils.isEmpty(adinfo.clickUrl)) {
            jumpUrl = adinfo.clickUrl;
        } else {
            jumpUrl = "";
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            Intent intent = new Intent();
            intent.setClass(context, SimpleBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", jumpUrl);
            getActivity().startActivity(intent);
        }

        AdClickReporter.getInstance(getContext()).reportClick(adinfo);
    }

    /**
     * Resets playerPrepared so the next pause defers the loading view, and tells the player
     * fragment it is hidden and not playing. On zero-bezel screens it passes the like state
     * computed from index and play flag, then binds the video.
     */
    private void startPlayback(VideoInfo3 videoInfo3, String sourceLabel) {
        if (videoInfo3 == null) {
            return;
        }

        playerPrepared = false;

        if (playerFragment != null) {
            playerFragment.onPlayerHidden(true);
            playerFragment.onPlaybackStateChanged(false, false);
            playerFragment.onVisibilityChanged(false);

            if (zeroBezel) {
                boolean liked = VideoPagerAdapter.computeLikeState(videoInfo3.getIndex(), videoInfo3.getPlayFlag());
                playerFragment.onPlaybackStateChanged(true, liked);
            }

            StatReporter.onEvent("volcano_video_play", "volcano_video_play");
        }
        bindPlayerVideo(videoInfo3);
    }

    /**
     * Can be overridden by subclasses to bind the video to the player.
     */
    protected void bindVideo(VideoInfo3 video, String sourceLabel) {
        if (video == null) {
            return;
        }
        bindPlayerVideo(video);
    }

    private void bindPlayerVideo(VideoInfo3 videoInfo) {
        if (videoInfo == null || playerFragment == null) {
            return;
        }
        playerFragment.onScheduled(videoInfo);
    }

    /**
     * Records whether the container is a VerticalPagerMarker. handleBackPressed keeps the player
     * running in that case.
     */
    private void attachPlayerTo(ViewGroup container) {
        if (container instanceof VerticalPagerMarker) {
            inViewPager = true;
        } else {
            inViewPager = false;
        }
    }

    /**
     * Moves the single player area into the given page. It must leave its current parent first,
     * since a view can have only one parent. A failure in either step is logged and skipped, for
     * example when the page has no player_area.
     */
    private void attachPlayerTo(View view) {
        try {
            ((ViewGroup) playerArea.getParent()).removeView(playerArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) view.findViewById(R.id.player_area)).addView(playerArea, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 plays through the shared player at shortSide by longSide. Status 2 is played via
     * playVideoInfo at the poster's size, and other statuses do nothing. Out-of-range positions
     * and null entries are ignored.
     */
    @SuppressLint("NewApi")
    protected void playVideoAtPosition(View view, int position) {

        if (videoItems == null) {
            return;
        }
        if (position < 0 || position >= videoItems.size()) {
            Logger.d(TAG, "playVideoAtPosition wrong position=" + position);
            return;
        }
        VideoInfo3 videoInfo3 = videoItems.get(position);
        if (videoInfo3 == null) {
            return;
        }
        Logger.d(TAG, "playVideoAtPosition position=" + position);
        initPlayerFragment();
        playerArea.setTranslationY(0.0F);
        if (videoInfo3.getStatus() == 0) {
            // Stops any current playback before the player is reused for this page.
            hidePlayer();
            if (adapter != null) {
                adapter.setPlayerState(currentPosition, false);
            }
            posterView = view;
            playerArea.setVisibility(View.VISIBLE);
            playerWidth = view.getWidth();
            playerHeight = view.getHeight();
            Logger.d(TAG, "add playerViewFragment w=" + playerWidth + ", h="
                    + playerHeight);
            playerFragment.setActiveFragment(true);
            playerFragment.setPlayerSize(shortSide, longSide);
            currentPosition = position;
            if (!TextUtils.isEmpty(videoInfo3.getUrl())) {
                List<BasicNameValuePair> statParams = new ArrayList<BasicNameValuePair>();
                statParams.add(new BasicNameValuePair("sq_block", fromSource));
                statParams.add(new BasicNameValuePair("sq_page", videoFrom));
                statParams.add(new BasicNameValuePair("sq", String.valueOf(pageStartTime)));
                statParams.add(new BasicNameValuePair("sq_slide", slideDirection));
            }
            // Cleared so the next page starts without a direction until the pager sets one.
            slideDirection = "";
            startPlayback(videoInfo3, sourceLabel);
            getFeedLoader().setPage(position);
        } else if (videoInfo3.getStatus() == 2) {
            playVideoInfo(view, position, videoInfo3);
        }
    }

    /**
     * Uses the ad's primaryUrl, or fallbackUrl when that is empty, then binds the entry through
     * the overridable bindVideo.
     */
    private void playVideoInfo(View view, int position, VideoInfo3 videoInfo3) {
        AdvertItem ad = videoInfo3.getAdInfo();
        showPlayerForView(view, TextUtils.isEmpty(ad.primaryUrl) ? ad.fallbackUrl : ad.primaryUrl);
        currentPosition = position;
        playerPrepared = false;
        bindVideo(videoInfo3, sourceLabel);
    }


    /**
     * Shows the player area sized to the given view, where status-0 playback uses the screen sides
     * instead.
     */
    private void showPlayerForView(View view, String sourceLabel) {
        posterView = view;
        playerArea.setVisibility(View.VISIBLE);
        playerWidth = view.getWidth();
        playerHeight = view.getHeight();
        Logger.d(TAG, "add playerViewFragment w=" + playerWidth + ", h="
                + playerHeight);
        playerFragment.setActiveFragment(true);
        playerFragment.onPlayerHidden(false);
        playerFragment.onVisibilityChanged(false);
        playerFragment.onPlaybackStateChanged(false, false);
        playerFragment.setPlayerSize(playerWidth, playerHeight);
    }

    /**
     * Clears the old page's playing state, moves the player into the page's item view, takes its
     * loading view and plays using its poster. Nothing happens if that page's view isn't built
     * yet.
     */
    private void autoPlayVideo(int position) {
        Logger.d(TAG, "autoPlayVideo position=" + position);
        if (adapter == null) {
            return;
        }
        adapter.setPlayerState(currentPosition, false);
        View itemView = adapter.getItemView(position);
        if (itemView != null) {
            attachPlayerTo(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
            View view = itemView.findViewById(R.id.img_poster);
            Logger.d(TAG, "autoPlayVideo view=" + view);
            if (view != null) {
                playVideoAtPosition(view, position);
            }
        }
    }

    /**
     * Skipped under the same conditions as refreshPlayerLayout. Only the top and bottom margins
     * change.
     */
    private void setPlayerMargins(int topMagin, int bottomMargin) {
        if (playerArea == null || posterView == null || playerFragment == null
                || !playerArea.isShown()) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) playerArea.getLayoutParams();
        rlp.setMargins(0, topMagin, 0, bottomMargin);
        playerArea.setLayoutParams(rlp);
    }

    /**
     * Loads the tracker from just past its last count, so a count of 20 gives offset 21. Count and
     * min count are then set to the current list size. Skipped while a load is running.
     */
    public void requestNextPage() {
        if (!feedController.isRunning()) {
            feedTracker.setOffset(feedTracker.getCount() + 1);
            feedTracker.setCount(videoItems.size());
            feedTracker.setMinCount(videoItems.size());
            feedController.load(feedTracker);
        }
    }

    /**
     * After delay ms, clears guideShowing so the looping guide animation stops restarting, hides
     * the overlay and removes it. guideView is nulled only when it had a parent.
     */
    private void hideGuideAfter(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guideView != null) {
                    guideView.getTag();
                    guideShowing = false;
                    guideView.setVisibility(View.GONE);
                    if (guideView.getParent() != null) {
                        ((ViewGroup) guideView.getParent()).removeView(guideView);
                        guideView = null;
                    }
                }
            }
        }, delay);
    }

    /**
     * Ignores a missing list or an out-of-range position, logging the latter.
     */
    private void checkPlayPosition(int position) {
        if (videoItems == null) {
            return;
        }
        if (position < 0 || position >= videoItems.size()) {
            Logger.d(TAG, "playVideoAtPosition wrong position=" + position);
            return;
        }

        VideoInfo3 info = videoItems.get(position);
        if (info != null && info.isLive()) {
        }
    }

    /**
     * Back closes a visible guide. Otherwise keys go to the player fragment's volume handling when
     * it is added, and any key not handled there returns false.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                guideView != null && guideView.getVisibility() == View.VISIBLE) {
            hideGuideAfter(guideHideDelay);
            return true;
        }
        if (playerFragment != null && playerFragment.isAdded()) {
            if (playerFragment.onVolumeKey(keyCode, event)) {
                return true;
            }
            return false;
        }
        return false;
    }

    void onLargeImageClick(VideoInfo3 video) {
    }

    private void onPayloadChanged(Object arg) {

    }


}
