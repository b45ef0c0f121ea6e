/*
 * Runs a short-video screen: a fixed-size player sits above a list of feed items. The list starts
 * with an item built from the launching Intent's extras, then cached items, then recommendations
 * from a network load, and finally advert rows spliced in. onCreateView builds everything once and
 * posts two messages: 10001 starts the video feed load and 1101 plays the initial item. Loader
 * results return as Messages to handleMessage, and a loaded feed in turn starts the advert load
 * and the advert insertion. currentPosition is the shared index of the playing row; clicks,
 * inserts and the auto-play callback all update it and copy it into the adapter's playing
 * position.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.player.PlayerView;
import com.handmark.pulltorefresh.library.PullToRefreshFlingListView;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ShortVideoPlayerFragment extends Fragment implements View.OnClickListener, Validatable, PlayerViewFragment.TitleListener {
    private static final String TAG = ShortVideoPlayerFragment.class.getSimpleName();
    protected FragmentActivity activity;
    private ImageView backButton;
    private View backgroundMask;
    private CacheLoader advertLoader;
    private RelativeLayout playerArea;
    private FeedAdapter feedAdapter;
    private ResponseParser advertData;
    private VideoFeedLoader videoLoader;
    private RelativeLayout playerImageLayout;
    protected Context context;
    private TextView collectText;
    private ImageView collectIcon;
    private View collectView;
    private PlayerViewFragment player;
    protected String videoFrom;
    protected String shortVideoUrl;
    protected ViewGroup rootView;
    protected String shortVideoHot;
    protected String videoTitle;
    protected String imageUrl;
    protected String videoStream;
    protected String terminal;
    protected String appId;
    protected int channelId;
    private FeedListView refreshableView;
    private LoadingMoreView loadingMoreView;
    private RecommendLoader recommendLoader;
    private View headerView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView subTitleText;
    private View topTitleArea;
    private PullToRefreshFlingListView listView;
    /**
     * Index into feedItems of the row being played. Every change is mirrored into feedAdapter's
     * playing position so the highlighted row matches.
     */
    private int currentPosition;
    /**
     * Copy-on-write list, so each iteration reads a snapshot and is not disturbed by later
     * inserts. It is handed to FeedAdapter, and each change here is followed by
     * notifyDataSetChanged.
     */
    private final List<VideoInfo3> feedItems;
    private int playerHeight;
    private int playerWidth;
    private int screenShortSide;
    private int screenLongSide;
    private int realScreenShortSide;
    private int realScreenLongSide;
    /**
     * Assigned only in the constructor, always true. It turns off pull-to-refresh, pads the list
     * by the player height, picks the detail advert data key, and makes advert inserts shift
     * currentPosition.
     */
    private boolean fixedPlayerSize;
    private boolean itemClicked;
    /**
     * Built in readIntentExtras. It stays null when the Intent has no extras, and then nothing is
     * inserted at index 0 or auto-played on 1101.
     */
    private VideoInfo3 initialItem;
    /**
     * Passed to the video loader on message 10001. Its adInfo is filled from the Intent extras,
     * and its recommendList is read in onFeedLoaded.
     */
    private VideoInfo statsManager;
    /**
     * Receives loader results keyed by msg.what, and also carries this fragment's own delayed
     * messages 10001, 1101 and -401.
     */
    protected final Handler handler;
    PlayerController.PlayerCallback autoPlayListener;
    private PlayerViewFragment.PlayStateListener playerListener;
    private AdapterListeners.ItemClickListener itemClickListener;
    private ImageView videoImage;

    public ShortVideoPlayerFragment() {
        this.playerHeight = 0;
        this.playerWidth = 0;
        this.fixedPlayerSize = true;
        this.itemClicked = false;
        this.feedItems = new CopyOnWriteArrayList<>();
        this.currentPosition = 0;
        // Advert request data. Its keyword, data key, offset and count are set later, before each
        // advert load.
        this.advertData = new ResponseParser("shortVideoFeed");
        // Registered with the player as its listener. onFinish picks the next non-advert item,
        // wrapping to the start of the list when none is left ahead. Example: for [video, ad,
        // video] playing index 0, it steps to 1, skips the ad (status 1) and plays index 2. At
        // index 2 there is nothing ahead, so it resets to 0 and plays index 0.
        this.autoPlayListener = new PlayerController.PlayerCallback() {
            @Override
            public void onFinish() {
                VideoInfo3 nextItem;
                // Skip advert items when moving to the next video
                do {
                    if (!hasNext()) {
                        nextItem = null;
                        break;
                    }
                    ShortVideoPlayerFragment.this.currentPosition++;
                    nextItem = (VideoInfo3) ShortVideoPlayerFragment.this.feedItems.get(ShortVideoPlayerFragment.this.currentPosition);
                } while (nextItem.getStatus() == 1);
                // Nothing was found ahead, so the list is scanned again from index 0. An empty
                // list keeps currentPosition unchanged.
                if (nextItem == null) {
                    if (ShortVideoPlayerFragment.this.feedItems.size() > 0) {
                        ShortVideoPlayerFragment.this.currentPosition = 0;
                    }
                    // The scan stops before the last index, because hasNext needs currentPosition
                    // < size - 1. A one-item list therefore never replays. If the scan finds
                    // nothing, currentPosition is left at the last index and nothing plays.
                    while (hasNext()) {
                        VideoInfo3 candidate = (VideoInfo3) ShortVideoPlayerFragment.this.feedItems.get(ShortVideoPlayerFragment.this.currentPosition);
                        if (candidate.getStatus() != 1) {
                            nextItem = candidate;
                            break;
                        }
                        ShortVideoPlayerFragment.this.currentPosition++;
                    }
                }
                // Only a found item is played and counted as an auto-play event.
                if (nextItem != null) {
                    ShortVideoPlayerFragment.this.playItem(nextItem, ShortVideoPlayerFragment.this.currentPosition);
                    StatReporter.onEvent("item_short_video_auto_play", "");
                }
            }

            // True while a later index exists. An empty list gives size - 1 = -1, so the result is
            // false.
            public boolean hasNext() {
                return ShortVideoPlayerFragment.this.currentPosition < ShortVideoPlayerFragment.this.feedItems.size() - 1;
            }
        };
        this.statsManager = new VideoInfo();
        this.handler = new FeedHandler(this).getHandler();
        this.playerListener = new PlayerViewFragment.PlayStateListener() {
        };
        // A click on the row already playing does nothing. Status 0 rows are played and reported,
        // status 1 (advert) rows open the advert landing page, and other statuses have no effect.
        this.itemClickListener = new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position, String tag) {
                if (position != ShortVideoPlayerFragment.this.currentPosition) {
                    VideoInfo3 info = null;
                    try {
                        info = (VideoInfo3) ShortVideoPlayerFragment.this.feedItems.get(position);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                    // Info is null when the element itself is null or when the lookup threw the
                    // caught ArrayIndexOutOfBoundsException; either way the click ends here.
                    if (info == null) {
                        return;
                    }
                    if (info.getStatus() == 0) {
                        // selectItem highlights the row first. playItem then sets currentPosition
                        // to the same index and scrolls the list to it.
                        ShortVideoPlayerFragment.this.selectItem(position);
                        VideoInfo3 item = (VideoInfo3) ShortVideoPlayerFragment.this.feedItems.get(position);
                        // Switches the cover to the player background drawable while the new item
                        // starts.
                        ShortVideoPlayerFragment.this.player.setCoverImage(R.drawable.video_detail_player_bg);
                        ShortVideoPlayerFragment.this.itemClicked = true;
                        ShortVideoPlayerFragment.this.playItem(info, position);
                        // The click is reported with the item's NsClick value and a null first
                        // argument.
                        CacheManager.getInstance(ShortVideoPlayerFragment.this.context).reportClick(null, item.getNsClick());
                    } else if (info.getStatus() == 1) {
                        ShortVideoPlayerFragment.this.openAdBrowser(view, position, info);
                    } else {
                        info.getStatus();
                    }
                }
            }
        };
    }

    /**
     * Sizes the player area to 16:9 across the screen's short side. Example: a 1080-pixel short
     * side gives 1080 * 0.5625 = 607.5, truncated to 607. It must run after rootView is inflated
     * and after readIntentExtras, because channelId is read for the advert keyword.
     */
    private void initPlayerViews() {
        this.playerArea = (RelativeLayout) this.rootView.findViewById(R.id.player_area);
        measureScreen();
        this.playerWidth = this.screenShortSide;
        this.playerHeight = (int) (((double) this.playerWidth) * 0.5625d);
        setViewSize(this.playerArea, this.playerWidth, this.playerHeight);
        this.videoImage = (ImageView) this.rootView.findViewById(R.id.video_img);
        this.playerImageLayout = (RelativeLayout) this.rootView.findViewById(R.id.player_video_img_layout);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.video_detail_titlebar_back_btn);
        this.titleText = (TextView) this.rootView.findViewById(R.id.video_detail_titlebar_title_text);
        this.subTitleText = (TextView) this.rootView.findViewById(R.id.mini_sub_title);
        this.titleBar = (RelativeLayout) this.rootView.findViewById(R.id.video_detail_titlebar);
        this.topTitleArea = this.rootView.findViewById(R.id.top_title_area);
        this.backgroundMask = this.rootView.findViewById(R.id.background_mask_view);
        this.titleBar.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.loadingMoreView = new LoadingMoreView(this.context);
        this.loadingMoreView.setVisibility(View.GONE);
        // With no Intent extras, channelId is 0 and the keyword is video_sdk_0.
        this.advertData.setKeyword("video_sdk_" + this.channelId);
    }

    /**
     * Needs initPlayerViews to have run first, since it reads playerHeight, backgroundMask and
     * loadingMoreView. It calls initHeaderViews first, because that is where listView is found.
     */
    private void initListAndPlayer() {
        initHeaderViews();
        this.listView.setDisableScrollingWhileRefreshing(true);
        this.listView.setVisibility(View.VISIBLE);
        // With a fixed player, the padding view takes playerHeight (607 in the example above) and
        // the background mask is shown.
        if (this.fixedPlayerSize) {
            this.listView.setPullToRefreshEnabled(false);
            View paddingHolder = this.rootView.findViewById(R.id.padding_holder);
            ViewGroup.LayoutParams params = paddingHolder.getLayoutParams();
            params.height = this.playerHeight;
            paddingHolder.setLayoutParams(params);
            this.backgroundMask.setVisibility(View.VISIBLE);
        }
        this.refreshableView = (FeedListView) this.listView.getRefreshableView();
        this.feedAdapter = new FeedAdapter(this.activity, this.feedItems, getSourceType());
        this.feedAdapter.setFixedPlayer(this.fixedPlayerSize);
        this.feedAdapter.setFeedTag("shortVideoFeed");
        this.feedAdapter.setOnItemClickListener(this.itemClickListener);
        this.feedAdapter.setItemClickEnabled(true);
        this.refreshableView.setAdapter(this.feedAdapter);
        this.refreshableView.addFooterView(this.loadingMoreView, null, true);
        // A new child player is created on each call. attachPlayerFragment adds it only if it is
        // not already added.
        this.player = new PlayerViewFragment();
        this.player.setPlayStateListener(this.playerListener);
        this.player.initOrientationHelper(this.activity);
        this.player.setMiniTopBarListener(new PlayerView.MiniTopBarVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                ShortVideoPlayerFragment.this.setControlsVisible(visible);
            }
        });
        this.player.setTitleListener(this);
        // The auto-play callback is registered here, so onFinish drives the move to the next item.
        this.player.setPlayerListener(this.autoPlayListener);
        attachPlayerFragment();
        this.advertData.setOffset(0);
    }

    /**
     * commitAllowingStateLoss lets the transaction go through even after instance state has been
     * saved. The change may then be lost if that state is later restored.
     */
    private void attachPlayerFragment() {
        if (!this.player.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.player_area, this.player);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Also finds listView, so it must run before anything uses listView.
     */
    private void initHeaderViews() {
        this.headerView = this.rootView.findViewById(R.id.video_header);
        // Color 0 is fully transparent in ARGB.
        this.headerView.setBackgroundColor(0);
        this.listView = (PullToRefreshFlingListView) this.rootView.findViewById(R.id.list_vew);
        this.titleView = (TextView) this.headerView.findViewById(R.id.video_title);
        this.timeView = (TextView) this.headerView.findViewById(R.id.time);
        this.collectView = this.headerView.findViewById(R.id.collect);
        this.collectIcon = (ImageView) this.headerView.findViewById(R.id.collect_icon);
        this.collectText = (TextView) this.headerView.findViewById(R.id.collect_text_view);
        this.contentView = (TextView) this.headerView.findViewById(R.id.content);
        View line_divider = this.headerView.findViewById(R.id.mini_video_divider);
        Resources resources = getActivity().getResources();
        int color = R.color.list_divider_color_with_player;
        line_divider.setBackgroundColor(resources.getColor(color));
    }

    /**
     * Records the display's short and long sides in an orientation-independent way. Example: a
     * 1920x1080 landscape screen gives short side 1080 and long side 1920. getMetrics gives the
     * usable area, which can leave out system decoration. On API 17 and above, getRealMetrics
     * gives the full physical size; below 17, the real sides copy the usable ones.
     */
    @TargetApi(17)
    private void measureScreen() {
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        int width = m.widthPixels;
        int height = m.heightPixels;
        if (width > height) {
            this.screenShortSide = height;
            this.screenLongSide = width;
        } else {
            this.screenShortSide = width;
            this.screenLongSide = height;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(m);
            width = m.widthPixels;
            height = m.heightPixels;
            if (width > height) {
                this.realScreenShortSide = height;
                this.realScreenLongSide = width;
                return;
            }
            this.realScreenShortSide = width;
            this.realScreenLongSide = height;
            return;
        }
        this.realScreenShortSide = this.screenShortSide;
        this.realScreenLongSide = this.screenLongSide;
    }


    /**
     * False before initListAndPlayer has created the player, and while the child fragment is not
     * added.
     */
    private boolean isPlayerAdded() {
        return this.player != null && this.player.isAdded();
    }

    /**
     * Skips the load while one is already running. handleMessage clears the running flag on 301
     * and on 302.
     */
    private void loadAdvertList() {
        if (!this.advertLoader.isRunning()) {
            Logger.info(TAG, "startLoadFeedAdvertList...");
            // With a fixed player, the data key and the adapter's feed tag both switch to the
            // detail variant before loading.
            if (this.fixedPlayerSize) {
                this.advertData.setDataKey("shortVideoDetailFeedSA");
                if (this.feedAdapter != null) {
                    this.feedAdapter.setFeedTag("shortVideoDetailFeedSA");
                }
            }
            this.advertLoader.load(this.advertData);
        }
    }

    /**
     * Wraps each advert in a status-1 VideoInfo3 and inserts it at the advert's own position. It
     * is inserted only if that position lies in 0..maxInsertPos and its source is not "sdk"; other
     * adverts are dropped. Positions are applied in order against the list as it grows. When the
     * last row has status 3, the max is size - 1, so no advert lands after it.
     */
    private void appendAdvertItems() {
        if (this.advertData.getItemCount() > 0) {
            Logger.info(TAG, "mFeedAdvertData.size()= " + this.advertData.getItemCount());
            for (int i = 0; i < this.advertData.getItemCount(); i++) {
                VideoInfo3 info = new VideoInfo3();
                info.setStatus(1);
                AdvertItem item = this.advertData.getItem(i);
                info.setAdInfo(item);
                boolean altRow = false;
                if (this.feedItems.size() > 0) {
                    VideoInfo3 lastItem = this.feedItems.get(this.feedItems.size() - 1);
                    altRow = lastItem != null && lastItem.getStatus() == 3;
                }
                int maxInsertPos = altRow ? this.feedItems.size() - 1 : this.feedItems.size();
                int pos = item.position;
                // Inserting at or before the playing row pushes that row down by one, so
                // currentPosition is increased to keep pointing at the same video. Example:
                // playing index 2, advert at position 1 or 2, new currentPosition 3. An advert at
                // position 3 or later leaves it alone.
                if (pos <= maxInsertPos && pos >= 0 && !"sdk".equals(item.adSource)) {
                    this.feedItems.add(pos, info);
                    if (!this.fixedPlayerSize) {
                        continue;
                    } else if (this.currentPosition < pos) {
                        continue;
                    } else {
                        this.currentPosition++;
                        this.feedAdapter.setPlayingPosition(this.currentPosition);
                    }
                }
            }
            if (this.feedAdapter != null) {
                this.feedAdapter.setPlayingPosition(this.currentPosition);
                this.feedAdapter.notifyDataSetChanged();
            }
            // Stores the new list size, adverts included, in the advert data.
            if (this.advertData != null) {
                this.advertData.setCount(this.feedItems.size());
            }
        }
    }

    /**
     * Places the Intent-built item at index 0, before cached items are appended. It is therefore
     * the item that message 1101 plays at position 0.
     */
    private void insertInitialItem() {
        if (this.initialItem != null) {
            this.feedItems.add(0, this.initialItem);
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the cached items after the initial item. A null or empty cache changes nothing.
     */
    private void addCachedItems() {
        List<VideoInfo3> list = FeedCacheManager.getInstance().getCachedItems();
        if (list != null && list.size() > 0) {
            this.feedItems.addAll(list);
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View getView() {
        return super.getView();
    }

    /**
     * Dispatches on msg.what. Loader results arrive here, along with the internal messages this
     * fragment posts to its own handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 201: the feed has loaded. Recommendations are merged in, then the advert load
            // starts.
            case 201:
                onFeedLoaded(true, msg.obj);
                return;
            // 301: adverts arrived. They are inserted, then the running flag is cleared so a later
            // advert load can start.
            case 301:
                appendAdvertItems();
                this.advertLoader.setRunning(false);
                return;
            // 302: the advert load failed. The error is logged and the running flag is cleared as
            // well.
            case 302:
                logLoadError(msg.obj);
                this.advertLoader.setRunning(false);
                return;
            // 2005, posted from onResume: reapplies the current configuration's orientation to the
            // player layout.
            case 2005:
                applyOrientation(getResources().getConfiguration().orientation);
                return;
            // 1101, posted once from onCreateView: plays the initial item at index 0, if one was
            // built.
            case 1101:
                if (this.initialItem != null) {
                    playItem(this.initialItem, 0);
                    return;
                }
                return;
            // 202 and 2102 only clear their loader's running flag; no data is merged.
            case 202:
                this.videoLoader.setRunning(false);
                return;
            case 2102:
                this.recommendLoader.setRunning(false);
                return;
            // -401, posted 5000 ms after the controls are shown: hides them again.
            case -401:
                setControlsVisible(false);
                return;
            // 10001, posted once from onCreateView: starts the video feed load, whose result
            // returns as 201.
            case 10001:
                this.videoLoader.load(this.statsManager);
                return;
            default:
                return;
        }
    }

    /**
     * True only while the fragment is added and not detached.
     */
    @Override
    public boolean isValid() {
        return isAdded() && !isDetached();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Only the back button is handled. It stops playback before handing the back action to the
     * activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_detail_titlebar_back_btn) {
            this.player.stopPlayback();
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "onConfigurationChanged");
        if (newConfig != null) {
            Logger.debug("BDVSDK", "PlayerFragment onConfigurationChanged:value=" + newConfig.orientation);
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; applyOrientation relayouts for it.
        if (newConfig != null) {
            applyOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when there is no container. rootView is built only once, and later calls return
     * the same view, so setup and the two start messages run once per fragment instance. The order
     * matters: extras and loaders first, then views and sizes, then list and player, then the
     * initial item at index 0 before cached items.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        this.activity = getActivity();
        this.context = getActivity().getBaseContext();
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.player_layout, container, false);
            readIntentExtras();
            initPlayerViews();
            initListAndPlayer();
            insertInitialItem();
            addCachedItems();
            // A delay of 0 still defers both messages until after this method returns. Having
            // equal times, they are handled in posting order, so the feed load starts before the
            // initial item plays.
            this.handler.sendEmptyMessageDelayed(10001, 0);
            this.handler.sendEmptyMessageDelayed(1101, 0);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatReporter.onPause(getActivity());
    }

    /**
     * When the player is not already resumed, landscape mode is refreshed and the orientation is
     * reapplied through message 2005. A page-show with the channel id is reported on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.player.isPlayerResumed()) {
            this.player.updateLandscapeMode();
            this.handler.sendEmptyMessage(2005);
        }
        StatReporter.onResume(getActivity());
        List params = new ArrayList<>();
        params.add(new BasicNameValuePair("video_channel_id", String.valueOf(this.channelId)));
        CacheManager.getInstance(this.context).report(params, "?page_show=videodetail");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Without extras, the string fields stay null, channelId stays 0 and initialItem stays null.
     * The three loaders are created in every case and all post to handler.
     */
    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        if (!(intent == null || intent.getExtras() == null)) {
            this.videoFrom = intent.getExtras().getString("videoFrom", "");
            this.shortVideoUrl = intent.getExtras().getString("shortVideoUrl", "");
            this.shortVideoHot = intent.getExtras().getString("shortVideoHot", "");
            this.videoTitle = intent.getExtras().getString("title", "");
            this.imageUrl = intent.getExtras().getString("imghurl", "");
            this.videoStream = intent.getExtras().getString("video_stream", "");
            this.terminal = intent.getExtras().getString("terminal", "");
            this.channelId = intent.getExtras().getInt("channelId", 0);
            this.appId = intent.getExtras().getString("appid", "");
            // The initial item is built only from extras; it carries the channel id as its source.
            this.initialItem = new VideoInfo3();
            this.initialItem.setUrl(this.shortVideoUrl);
            this.initialItem.setSecondaryTitle(this.videoFrom);
            this.initialItem.setHorizontalImage(this.imageUrl);
            this.initialItem.setTitle(this.videoTitle);
            this.initialItem.setVerticalImage(this.shortVideoHot);
            this.initialItem.setPublishTime(this.videoStream);
            this.initialItem.setSource(this.channelId);
            this.statsManager.adInfo.update(BdvSdkConfig.AdConfig.adType, this.shortVideoUrl, this.videoTitle, "0", "hot", 1, 1, this.imageUrl);
        }
        this.videoLoader = new VideoFeedLoader(this.context, this.handler);
        this.recommendLoader = new RecommendLoader(this.context, this.handler);
        this.advertLoader = new CacheLoader(this.context, this.handler);
    }

    /**
     * Only acts with a fixed player. It redraws only when currentPosition or the adapter's playing
     * position differs from the given position.
     */
    private void selectItem(int position) {
        if (this.fixedPlayerSize) {
            if (this.currentPosition != position || this.feedAdapter.getPlayingPosition() != position) {
                this.currentPosition = position;
                this.feedAdapter.setPlayingPosition(position);
                this.feedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Always 0 here; it is passed to FeedAdapter as the source type, and subclasses can override
     * it.
     */
    public int getSourceType() {
        return 0;
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the view's layout params must be of that type or a
     * ClassCastException follows. MATCH_PARENT is accepted as width or height.
     */
    private void setViewSize(View view, int width, int height) {
        Logger.debug("BDVSDK", "PlayerFragment setViewSize: width=" + width + ";height=" + height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Does nothing before initListAndPlayer has created the player.
     */
    public void setPlayerAutoPlay(boolean enable) {
        if (this.player != null) {
            this.player.onFocusChanged(enable);
        }
    }

    /**
     * Orientation 2 (landscape) makes the player area fill its parent and hides the title bar,
     * list and header. The surface then gets the real long side as width, e.g. 1920x1080. Any
     * other value restores the 16:9 area and surface (e.g. 1080x607) and shows those views again.
     * Nothing happens before the player exists.
     */
    private void applyOrientation(int orientation) {
        Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation:orientation=" + orientation);
        if (this.player != null) {
            Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p1");
            this.player.handleVideoState(orientation);
            boolean isFullscreen = orientation == 2;
            // setFullscreen is only called while the player area is visible.
            if (this.playerArea.getVisibility() == View.VISIBLE) {
                this.player.setFullscreen(this.activity, isFullscreen);
                Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p2");
            }
            if (orientation == 2) {
                setViewSize(this.playerArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.titleBar.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                this.headerView.setVisibility(View.GONE);
                this.player.setSurfaceSize(this.realScreenLongSide, this.realScreenShortSide);
                Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p3, mRealScreenHeight=" + this.realScreenLongSide + "mRealScreenWidth=" + this.realScreenShortSide);
                return;
            }
            Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p4");
            int i;
            if (isFullscreen) {
                setViewSize(this.playerArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.player.setSurfaceSize(this.realScreenShortSide, this.realScreenLongSide);
                Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p5");
            } else {
                setViewSize(this.playerArea, this.playerWidth, this.playerHeight);
                this.player.setSurfaceSize(this.playerWidth, this.playerHeight);
                Logger.debug("BDVSDK", "PlayerFragment setPlayerOrientation: p6");
            }
            View header = this.headerView;
            if (isFullscreen) {
                i = View.GONE;
            } else {
                i = View.VISIBLE;
            }
            header.setVisibility(i);
            RelativeLayout relativeLayout = this.titleBar;
            if (isFullscreen) {
                i = View.GONE;
            } else {
                i = View.VISIBLE;
            }
            relativeLayout.setVisibility(i);
            PullToRefreshFlingListView pullToRefreshFlingListView = this.listView;
            if (isFullscreen) {
                i = View.GONE;
            } else {
                i = View.VISIBLE;
            }
            pullToRefreshFlingListView.setVisibility(i);
        }
    }

    /**
     * With no attached player it returns false at once. In landscape it calls
     * setPlayerFullscreen(true) and returns true. Otherwise it sets the player flags and returns
     * false.
     */
    public boolean handleBackPressed() {
        boolean visible = false;
        if (!isPlayerAdded()) {
            return false;
        }
        if (getResources().getConfiguration().orientation == 2) {
            setPlayerFullscreen(true);
        } else {
            visible = true;
        }
        if (visible) {
            this.player.setPlayerFlags(false, true);
            return false;
        }
        return true;
    }

    /**
     * Always asks for auto-hide, so showing the controls queues a -401 hide 5000 ms later.
     */
    private void setControlsVisible(boolean visible) {
        updateControls(visible, true);
    }

    /**
     * Only proceeds when the advert has a non-empty click URL. The browser gets the advert's
     * landingUrl in the "url" extra, and the click is then reported.
     */
    private void openAdBrowser(View view, int position, VideoInfo3 item) {
        if (item != null && item.getAdInfo() != null
                && !TextUtils.isEmpty(item.getAdInfo().getClickUrl())) {
            Intent intent = new Intent();
            intent.setClass(this.context, SimpleBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", item.getAdInfo().landingUrl);
            getActivity().startActivity(intent);
            if (item.getAdInfo() != null) {
                AdClickReporter.getInstance(getContext()).reportClick(item.getAdInfo());
            }
        }
    }

    /**
     * Only called with success true, from message 201; map is not read. With more than one item
     * already listed, recommendations go in order from index 1, e.g. [A, B] plus [R1, R2] becomes
     * [A, R1, R2, B]. With zero or one item they are appended, e.g. [A] becomes [A, R1, R2].
     */
    private void onFeedLoaded(boolean success, Object map) {
        this.listView.onRefreshComplete();
        if (success) {
            List<VideoInfo3> recommend = convertToItems(this.statsManager.recommendList);
            int i;
            int position;
            if (this.feedItems.size() > 1) {
                i = 1;
                for (VideoInfo3 item : recommend) {
                    position = i + 1;
                    this.feedItems.add(i, item);
                    i = position;
                }
            } else {
                for (VideoInfo3 item2 : recommend) {
                    this.feedItems.add(item2);
                }
            }
        }
        // The first row is highlighted only while nothing past index 0 is playing.
        if (this.feedAdapter.getCount() > 0 && this.currentPosition == 0) {
            this.feedAdapter.setPlayingPosition(0);
        }
        if (this.feedAdapter != null) {
            this.feedAdapter.notifyDataSetChanged();
            // The advert count is set to the list size before adverts are loaded;
            // appendAdvertItems updates it again afterwards.
            this.advertData.setCount(this.feedItems.size());
            loadAdvertList();
        }
    }

    /**
     * Skips null entries. Every converted item gets this fragment's channel id and the fixed
     * secondary title, and nsClickV fills both NsExtra and NsClick.
     */
    private List<VideoInfo3> convertToItems(List<VideoInfo.RecommendItem> recommendList) {
        List<VideoInfo3> list = new ArrayList<>();
        for (VideoInfo.RecommendItem item : recommendList) {
            if (item != null) {
                VideoInfo3 info = new VideoInfo3();
                info.setTitle(item.title);
                info.setUrl(item.url);
                info.setHorizontalImage(item.imageHUrl);
                info.setCoverUrl(item.pubTime);
                info.setDuration(item.duration);
                info.setNsExtra(item.nsClickV);
                info.setNsClick(item.nsClickV);
                info.setVerticalImage(item.hot);
                info.setPublishTime(item.videoStream);
                info.setSource(this.channelId);
                info.setSecondaryTitle("short_video_detail_page");
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Sets currentPosition before playback, so the next onFinish continues from this row. When the
     * adapter has rows, it highlights the row and scrolls to it. The controls are then hidden,
     * which also cancels any pending -401.
     */
    private void playItem(VideoInfo3 item, int position) {
        this.currentPosition = position;
        this.player.playVideo(item, this.channelId);
        if (this.feedAdapter.getCount() > 0) {
            this.feedAdapter.setPlayingPosition(position);
            this.refreshableView.smoothScrollToPosition(position);
            this.feedAdapter.notifyDataSetChanged();
        }
        setControlsVisible(false);
        StatReporter.onEvent("小窗_播放器_开始播放", "小窗_播放器_开始播放");
    }

    /**
     * isMini true shows the top title area and marks the title bar selected; false hides the area.
     * Any pending -401 is removed first, so at most one hide is queued. With autoHide and isMini,
     * a new hide is queued for 5000 ms.
     */
    private void updateControls(boolean isMini, boolean autoHide) {
        int visibility;
        if (isMini) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.titleBar.setSelected(isMini);
        this.topTitleArea.setVisibility(visibility);
        this.handler.removeMessages(-401);
        if (isMini && autoHide) {
            this.handler.sendEmptyMessageDelayed(-401, 5000);
        }
    }

    /**
     * Writes the same title into both the title bar and the list header.
     */
    @Override
    public void onTitleChanged(String title) {
        this.titleText.setText(title);
        ((TextView) this.headerView.findViewById(R.id.video_title)).setText(title);
    }

    /**
     * Does nothing before the player exists.
     */
    public void setPlayerFullscreen(boolean fullscreen) {
        if (this.player != null) {
            this.player.updateOrientationState(fullscreen, this.activity);
        }
    }

    /**
     * Logs only when the result is a TaskCallback.ExceptionType; other objects are ignored.
     */
    private void logLoadError(Object result) {
        if (result instanceof TaskCallback.ExceptionType) {
            Logger.info(TAG, "onLoadShortFeedAdvertListCompleted  EXCEPTION_TYPE= " + ((TaskCallback.ExceptionType) result));
        }
    }
}
