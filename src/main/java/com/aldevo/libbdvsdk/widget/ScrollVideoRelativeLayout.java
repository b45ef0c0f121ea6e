/*
 * Shows a pull-to-refresh list of short videos with ad rows mixed in, and runs all loading through
 * one main-looper handler. initChannel must run once before any load, because it builds the
 * adapter over the shared feedItems list, the feed and ad loaders (both given the handler) and the
 * list views. handleMessage dispatches on codes: -10001 and -10002 start a first-page load,
 * 201/202 end a first-page load, 203/204 end a further page, and 301/302 end an ad load, whose ads
 * are inserted into feedItems at their own positions. Scrolling to the footer requests the next
 * page. A tap on a video opens the player with a small play list, and a tap on an ad opens its
 * click URL.
 */
package com.aldevo.libbdvsdk.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.lib.ui.web.SimpleBrowserActivity;
import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.handmark.pulltorefresh.library.PullToRefreshFlingListView;
import com.aldevo.bdvsdk.repackage.AdClickReporter;
import com.aldevo.bdvsdk.repackage.AdvertItem;
import com.aldevo.bdvsdk.repackage.AdvertLoadEvent;
import com.aldevo.bdvsdk.repackage.AdapterListeners;
import com.aldevo.bdvsdk.repackage.BdvSdkConfig;
import com.aldevo.bdvsdk.repackage.CacheLoader;
import com.aldevo.bdvsdk.repackage.CacheManager;
import com.aldevo.bdvsdk.repackage.ScrollPauseListener;
import com.aldevo.bdvsdk.repackage.FeedCacheManager;
import com.aldevo.bdvsdk.repackage.FeedHandler;
import com.aldevo.bdvsdk.repackage.FeedListView;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.bdvsdk.repackage.LoadMoreCache;
import com.aldevo.bdvsdk.repackage.LoadType;
import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.NetworkUtils;
import com.aldevo.bdvsdk.repackage.ResponseParser;
import com.aldevo.bdvsdk.repackage.ScrollVideoAdapter;
import com.aldevo.bdvsdk.repackage.TaskCallback;
import com.aldevo.bdvsdk.repackage.Validatable;
import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.bdvsdk.repackage.VideoResponse;
import com.aldevo.libbdvsdk.R;
import com.aldevo.libbdvsdk.VideoListPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScrollVideoRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterListeners.ItemClickListener, Validatable {

    protected ViewGroup rootView;

    private static final String TAG = ScrollVideoRelativeLayout.class.getSimpleName();

    /**
     * Pull-to-refresh wrapper; the FeedListView inside it holds the adapter and the loading
     * footer.
     */
    PullToRefreshFlingListView listView;
    private FeedListView flingListView;
    private LoadingMoreView loadingMoreView;
    private RelativeLayout errorArea;
    private TextView retryButton;

    /**
     * Context from the constructor, used for inflation, loaders and reports, and for starting
     * screens when no activity was set.
     */
    private Context context;
    /**
     * Optional; when set, video taps start the player from it with a slide transition, otherwise
     * from context in a new task.
     */
    private Activity activity;
    /**
     * Passed unchanged to the player screen as an extra, as is appId.
     */
    protected String terminal;
    protected String appId;
    protected int channelId;
    /**
     * Built in setupChannel over feedItems itself, so each change to the list shows after
     * notifyDataSetChanged.
     */
    ScrollVideoAdapter adapter;
    /**
     * Feed loader; its running flag is cleared right away for first-page results and 500 ms later
     * for further pages.
     */
    private LoadMoreCache feedLoader;
    /**
     * Ad loader; a new ad request is skipped while it is running, and the 301/302 cases release
     * it.
     */
    private CacheLoader advertLoader;
    /**
     * Set at the end of initChannel; decides whether setChannelId does full setup or a lighter
     * update.
     */
    private boolean initialized = false;
    //数据列表
    private final List<VideoInfo3> feedItems = new CopyOnWriteArrayList<VideoInfo3>();

    //服务器返回原始数据
    private VideoResponse responseData = new VideoResponse();
    //广告
    protected String pageKey = "";
    protected String sourceTag = "";
    /**
     * Ad request and result holder; its keyword follows the channel, and its offset and count
     * follow the number of rows in feedItems.
     */
    private ResponseParser advertData = new ResponseParser("bigCardShortVideoFeedSA");
    /**
     * Title per video URL: a first page with items rebuilds it, and later pages add only URLs not
     * yet present.
     */
    private Map<String, String> titleByUrl = new HashMap<String, String>();

    /**
     * onFling sets this to 5000 before each comparison.
     */
    protected int flingThreshold = 0;

    /**
     * Main-looper handler; both loaders get it, and delayed loads are posted to it.
     */
    protected final Handler handler =new FeedHandler(Looper.getMainLooper(),this).getHandler();
    /**
     * Last feed page loaded: a first-page success sets 1, each further-page success adds 1, and
     * loadMore asks for pageNumber + 1.
     */
    protected int pageNumber = 1;
    // Set by an empty page, cleared by the next first page.
    private boolean feedEnded = false;

    /**
     * Receives every scroll callback from FeedScrollListener before any load check.
     */
    private ScrollPauseListener scrollTracker = new ScrollPauseListener(ImageLoader.getInstance(), false, false);

    /**
     * Each constructor inflates the content right away, so rootView is ready before initViews
     * looks up its children.
     */
    public ScrollVideoRelativeLayout(Context context) {
        super(context);
        inflate2(context);
    }

    public ScrollVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate2(context);
    }

    public ScrollVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate2(context);
    }

    /**
     * Factory used by the fragment; the new layout fills its parent.
     */
    public static ScrollVideoRelativeLayout create(Context context) {
        ScrollVideoRelativeLayout videoRelativeLayout = new ScrollVideoRelativeLayout(context);
        videoRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoRelativeLayout;
    }

    /**
     * 设置短视频频道
     */
    public void setChannelId(int channelId) {
        // Before first setup this does the full initChannel. Afterwards it only retargets the
        // channel: page 1, report info, ad keyword "video_sdk_" plus the id, ad offset 0, and a
        // page-show report. Rows already shown stay, and no load starts here.
        if (!initialized) {
            initChannel(channelId);
        } else {
            this.channelId = channelId;
            pageNumber = 1;
            responseData.reportInfo.update(this.channelId, pageNumber, BdvSdkConfig.AdConfig.adType, BdvSdkConfig.AdConfig.sdkKey, BdvSdkConfig.AdConfig.channel, BdvSdkConfig.AdConfig.userId);
            advertData.setKeyword("video_sdk_" + this.channelId);
            advertData.setOffset(0);

            List<NameValuePair> fields = new ArrayList<NameValuePair>();
            fields.add(new BasicNameValuePair("video_channel_id", String.valueOf(this.channelId)));
            CacheManager.getInstance(context).report(fields, "?page_show=videolist");
        }
    }

    /**
     * 列表为空时延迟加载
     */
    public void loadIfEmpty() {
        if (feedItems.size() == 0) {
            // An empty message has arg1 0, so after 300 ms handleMessage calls startLoad(true,
            // LOAD).
            handler.sendEmptyMessageDelayed(-10001, 300);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void initChannel(int channelId) {
        // Runs once; later calls change nothing. setupChannel must come first, since initViews
        // hands its adapter to the list view.
        if (!initialized) {
            setupChannel(channelId);
            initViews();

            List<NameValuePair> fields = new ArrayList<NameValuePair>();
            fields.add(new BasicNameValuePair("video_channel_id", String.valueOf(this.channelId)));
            CacheManager.getInstance(context).report(fields, "?page_show=videolist");

            // Set last, so a setChannelId call before this point still takes the full path.
            initialized = true;
        }
    }

    private void setupChannel(int channelId) {
        this.channelId = channelId;
        pageNumber = 1;
        responseData.reportInfo.update(this.channelId, pageNumber, BdvSdkConfig.AdConfig.adType, BdvSdkConfig.AdConfig.sdkKey, BdvSdkConfig.AdConfig.channel, BdvSdkConfig.AdConfig.userId);
        adapter = new ScrollVideoAdapter(context, feedItems, 1);
        adapter.setPrefix("short_video_");
        adapter.setOnItemClickListener(this);

        feedLoader = new LoadMoreCache(context, handler);
        advertLoader = new CacheLoader(context, handler);

        // Ad paging restarts at offset 0 for the new channel.
        advertData.setOffset(0);
    }

    private void initViews() {

        listView = (PullToRefreshFlingListView) rootView.findViewById(R.id.list_view);
        listView.setDisableScrollingWhileRefreshing(true);

        flingListView = (FeedListView) listView.getRefreshableView();
        flingListView.setAdapter(adapter);

        // Footer for further-page progress and errors; it starts hidden.
        loadingMoreView = new LoadingMoreView(context);
        loadingMoreView.setVisibility(View.GONE);
        listView.setOnScrollListener(new FeedScrollListener());
        listView.setOnRefreshListener(refreshListener);

        advertData.setKeyword("video_sdk_" + channelId);

        flingListView.setOnFlingListener(flingListener);
        flingListView.addFooterView(loadingMoreView, null, true);

        // errorArea appears when a first-page load fails while the list is empty; tapping it
        // retries through onClick.
        errorArea = (RelativeLayout) rootView.findViewById(R.id.net_error_area);
        retryButton = (TextView) rootView.findViewById(R.id.btn_retry_load);
        errorArea.setVisibility(View.GONE);
        errorArea.setOnClickListener(this);

    }

    private void inflate2(Context context) {
        this.context = context;
        if (rootView == null) {
            // inflate with attachToRoot true returns the root, so rootView is this layout; the
            // null check keeps a second call from inflating again.
            rootView = (ViewGroup) ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.scroll_video_frame, this, true);
        }
    }

    public void loadAdvertListMore() {
        // Skips the request while an ad load is still running.
        if (!advertLoader.isRunning()) {
            Logger.d(TAG, "loadFeedAdvertListMore...");
            advertLoader.load(advertData);
        }
    }

    // 慢速滑动时恢复图片加载，快速滑动时暂停
    protected FeedListView.FlingListener flingListener = new FeedListView.FlingListener() {

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is the length of the fling vector: 3000 and 4000 px/s give 5000, which is
            // not below the threshold, so images pause; 0 and 4000 give 4000, so they resume.
            float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
            flingThreshold = 5000;
            if (velocity < flingThreshold) {
                ImageLoader.getInstance().resume();
            } else {
                ImageLoader.getInstance().pause();
            }

        }
    };

    /**
     * Empty or null urls do nothing. FLAG_ACTIVITY_NEW_TASK is set because context need not be an
     * activity.
     */
    private void openUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(context, SimpleBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    private AdvertLoadEvent.AdvertLoadListener refreshListener = new AdvertLoadEvent.AdvertLoadListener() {
        @Override
        public void onRefresh(AdvertLoadEvent loadEvent) {
            // Ad paging restarts at 0 and -10002 is posted after 300 ms; the -10002 case does not
            // read arg1.
            advertData.setOffset(0);
            Message msg = new Message();
            msg.what = -10002;
            msg.arg1 = 1;
            handler.sendMessageDelayed(msg, 300);
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // The 201/202 cases release the feed loader at once, while 203/204 leave that to
        // handleLoadResult, which does it 500 ms later. The 301/302 cases release the ad loader.
        // -10000 and unknown codes do nothing.
        switch (msg.what) {
            case -10002:
                startLoad(false, LoadType.REFRESH);
                break;
            case -10001:
                startLoad(msg.arg1 == 0, LoadType.LOAD);
                break;
            case -10000:
                break;
            case 201:
                handleFeedResult(true, msg.obj);
                feedLoader.setRunning(false);
                break;
            case 202:
                handleFeedResult(false, msg.obj);
                feedLoader.setRunning(false);
                break;
            case 203:
                handleLoadResult(true, msg.obj);
                break;
            case 204:
                handleLoadResult(false, msg.obj);
                break;
            // 当获取图片广告的数据后，将其插入到list中
            case 301:
                addFeedAdverts();
                advertLoader.setRunning(false);
                break;
            case 302:
                logLoadError(msg.obj);
                advertLoader.setRunning(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the responseData of the last first-page load and only moves its position on: after
     * page 1 the request asks for position 2.
     */
    public void loadMore() {
        Logger.d(TAG, "startLoadMore...");
        loadingMoreView.showLoading();
        VideoResponse responseData = this.responseData;
        responseData.reportInfo.position = pageNumber + 1;
        feedLoader.loadMore(responseData);
    }

    class FeedScrollListener implements AbsListView.OnScrollListener {

        private FeedScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            scrollTracker.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // Loads when scrolled off the top and the last row, the footer, is in view, e.g. first
            // 8 + visible 4 == total 12. With no feed items, or after an empty page, nothing is
            // requested.
            if (firstVisibleItem != 0) {
                if (visibleItemCount + firstVisibleItem > totalItemCount - 2) {
                    if (totalItemCount > 0 && visibleItemCount + firstVisibleItem == totalItemCount) {
                        if (feedItems != null && feedItems.size() > 0 && !feedEnded) {
                            // Offline, the footer shows the error and nothing is requested; the
                            // next scroll that reaches the footer checks again.
                            boolean isNetConnected = NetworkUtils.isNetworkAvailable();
                            if (isNetConnected) {
                                loadMore();
                            } else {
                                loadingMoreView.showError("网络连接失败，请检查您的网络设置");
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            scrollTracker.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the error area retries, and only while the list is empty, using the same
        // delayed -10001 as loadIfEmpty.
        if (v.getId() == R.id.net_error_area) {
            if (feedItems.size() == 0) {
                handler.sendEmptyMessageDelayed(-10001, 300);
            }
        }
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position, String pageId) {
        // position indexes feedItems, ad rows included.
        if (position < 0 || position >= feedItems.size()) {
            return;
        }

        VideoInfo3 item = feedItems.get(position);

        if (item == null) {
            return;
        }
        // Status 1 marks the ad rows built by addFeedAdverts; every other row is treated as a
        // video.
        if (item.getStatus() != 1) {
            List<NameValuePair> fields = new ArrayList<NameValuePair>();
            fields.add(new BasicNameValuePair("video_channel_id", String.valueOf(item.getSource())));
            CacheManager.getInstance(context).reportClick(fields, item.getNsClick());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(context, VideoListPlayerActivity.class);
            intent.putExtra("videoFrom", "");
            // convertItems stored hotness as verticalImage and videoStream as publishTime, so
            // shortVideoHot and video_stream carry those response fields.
            intent.putExtra("shortVideoUrl", item.getUrl());
            intent.putExtra("shortVideoHot", item.getVerticalImage());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("imghurl", item.getHorizontalImage());
            intent.putExtra("video_stream", item.getPublishTime());
            intent.putExtra("terminal", terminal);
            intent.putExtra("channelId", channelId);
            intent.putExtra("appid", appId);

            // 为播放页准备后续的最多5条视频
            List<VideoInfo3> infos = new ArrayList<VideoInfo3>();
            // With five rows or fewer the play list is empty. Otherwise it holds the next five
            // rows after position or, when fewer than five follow, the last six rows without the
            // tapped one.
            if (feedItems.size() > 5) {
                if (feedItems.size() - (position + 1) >= 5) {
                    for (int i = position + 1; i < position + 1 + 5; i++) {
                        infos.add(feedItems.get(i));
                    }
                } else {
                    // Here the start works out to size - 6: for size 10 and position 7, offset = 5
                    // - 3 + 1 = 3 and start = 4, which gives rows 4, 5, 6, 8 and 9.
                    int offset = 5 - (feedItems.size() - position);
                    offset = offset + 1;
                    int startPosition = position - offset;
                    for (int i = startPosition; i < feedItems.size(); i++) {
                        if (i != position) {
                            infos.add(feedItems.get(i));
                        }
                    }
                }
            }

            // The play list reaches the player through the shared FeedCacheManager, not through
            // the intent.
            FeedCacheManager.getInstance().setPlayList(infos);

            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; with an activity
            // set, the player starts from it with the slide animations.
            if (getActivity() == null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                getActivity().startActivity(intent);
            }
        } else {
            // An ad row without ad info or a click URL does nothing on tap; otherwise the URL
            // opens and the click is reported.
            if (item.getStatus() == 1 && item.getAdInfo() != null && !TextUtils.isEmpty(item.getAdInfo().clickUrl)) {
                openUrl(item.getAdInfo().clickUrl);
                if (item.getAdInfo() != null)
                    AdClickReporter.getInstance(getContext()).reportClick(item.getAdInfo());
            }
        }

    }

    @TargetApi(21)
    public ScrollVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate2(context);

    }

    /**
     * Counts ad rows as well as videos.
     */
    public int getDataCount() {
        return feedItems.size();
    }

    /**
     * Null until setActivity is called.
     */
    private Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void logLoadError(Object obj) {
        // Only ExceptionType results are logged; anything else is ignored.
        if (obj instanceof TaskCallback.ExceptionType) {
            TaskCallback.ExceptionType eType = (TaskCallback.ExceptionType) obj;
            Logger.d(TAG, "onLoadShortFeedAdvertListCompleted  EXCEPTION_TYPE= " + eType);
        }
    }

    /**
     * Drops all rows, ads included; pageNumber, feedEnded and the loaders are left as they are.
     */
    public void clear() {
        feedItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void startLoad(boolean refresh, LoadType type) {
        // Each start gets a new VideoResponse at position 1; the result handlers read this object,
        // and loadMore later reuses it for further pages.
        responseData = new VideoResponse();
        responseData.reportInfo.update(channelId, 1, BdvSdkConfig.AdConfig.adType, BdvSdkConfig.AdConfig.sdkKey, BdvSdkConfig.AdConfig.channel, BdvSdkConfig.AdConfig.userId);
        // Any exception here, including a null adapter before initChannel, is logged and the load
        // is dropped.
        try {
            adapter.clearExposure();
            feedLoader.load(responseData);
        } catch (Exception e) {
            Logger.e(TAG, "startLoad.error=" + e.toString());
            e.printStackTrace();
        }
    }

    private void handleLoadResult(boolean ok, Object obj) {
        if (ok) {
            // pageNumber rises on every successful further page, even an empty one.
            pageNumber = pageNumber + 1;

            List<VideoInfo3> items = convertItems(responseData.getVideos());
            if (items.size() > 0) {
                for (VideoInfo3 item : items) {
                    feedItems.add(item);
                    // The first title seen for a URL is kept.
                    if (!titleByUrl.containsKey(item.getUrl())) {
                        titleByUrl.put(item.getUrl(), item.getTitle());
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadingMoreView.updateState(feedItems.size(), responseData.isVideoAvailable());
                // Example: with count 12 (a page of 10 plus two ads) and 10 new rows, offset
                // becomes 13 and count becomes 22.
                advertData.setOffset(advertData.getCount() + 1);
                advertData.setCount(feedItems.size());

                loadAdvertListMore();
                CacheManager.getInstance(context).update(responseData.nsclickPath);
            } else {
                // An empty page is the end of the feed.
                feedEnded = true;
                loadingMoreView.updateState(feedItems.size(), false);
            }
        } else if (obj instanceof TaskCallback.ExceptionType) {
            TaskCallback.ExceptionType eType = (TaskCallback.ExceptionType) obj;
            switch (eType) {
                case NET_EXCEPTION:
                    loadingMoreView.showError("网络连接失败，请检查您的网络设置");
                    break;
                default:
                    loadingMoreView.showError("网络不给力");
                    break;
            }
        }
        // Runs after success and failure alike, so the loader stays marked running for 500 ms
        // after each further-page result.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                feedLoader.setRunning(false);
            }
        }, 500);
    }

    private void handleFeedResult(boolean ok, Object obj) {
        // Ends the pull indicator whatever the outcome.
        listView.onRefreshComplete();
        if (ok) {
            pageNumber = 1;
            // Cleared on any successful first page; an empty one also leaves the current rows in
            // place.
            feedEnded = false;
            List<VideoInfo3> items = convertItems(responseData.getVideos());
            if (items.size() > 0) {
                // Rows and titles are replaced only when the page has items; here a later
                // duplicate of a URL overwrites the earlier title.
                feedItems.clear();
                titleByUrl.clear();
                errorArea.setVisibility(View.GONE);
                for (VideoInfo3 item : items) {
                    feedItems.add(item);
                    titleByUrl.put(item.getUrl(), item.getTitle());
                }

                List<AdvertItem> cost = new ArrayList<AdvertItem>();
                CacheManager.getInstance(context).update(responseData.nsclickPath);
                // The ad count starts at the video count, and ads are requested only after the
                // list holds the new page.
                advertData.setCount(feedItems.size());
                loadingMoreView.updateState(responseData.getVideos().size(), responseData.isVideoAvailable());
                loadAdvertList();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A failure keeps the existing rows; the error area shows only over an empty list.
            if (feedItems.size() == 0) {
                errorArea.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadAdvertList() {
        if (!advertLoader.isRunning()) {
            Logger.d(TAG, "startLoadFeedAdvertList...");
            advertLoader.load(advertData);
        }
    }

    private void addFeedAdverts() {
        if (advertData.getItemCount() > 0) {
            Logger.d(TAG, "mFeedAdvertData.size()= " + advertData.getItemCount());
            for (int i = 0; i < advertData.getItemCount(); i++) {
                VideoInfo3 itemAd = new VideoInfo3();
                AdvertItem adItem = advertData.getItem(i);
                int position = adItem.position;
                itemAd.setStatus(1);
                itemAd.setAdInfo(adItem);
                itemAd.setLive(true);
                // Ads go in one at a time at their own positions in the growing list, so earlier
                // inserts shift later rows: with 10 rows and ads at 3 and 7, the second lands at
                // index 7 of 11 rows. Negative positions, positions past the end, and source "sdk"
                // are skipped.
                if (adItem.position <= feedItems.size() && adItem.position >= 0 && !"sdk".equals(adItem.source)) {
                    feedItems.add(position, itemAd);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (advertData != null) {
                // After the inserts, count covers the videos and the ads.
                advertData.setCount(feedItems.size());
            }
        }
    }

    private List<VideoInfo3> convertItems(final List<VideoResponse.VideoItem> data) {
        final List<VideoInfo3> items = new ArrayList<VideoInfo3>();
        // Null entries are dropped, and every item gets the current channelId as its source.
        for (VideoResponse.VideoItem videoItem : data) {
            if (videoItem != null) {
                VideoInfo3 item = new VideoInfo3();
                item.setTitle(videoItem.title);
                item.setUrl(videoItem.url);
                item.setHorizontalImage(videoItem.imageUrl);
                // The cover URL is filled from publishTime, and both click fields come from
                // nsclickVid.
                item.setCoverUrl(videoItem.publishTime);
                item.setDuration(videoItem.duration);
                item.setNsClick(videoItem.nsclickVid);
                item.setNsExtra(videoItem.nsclickVid);
                item.setVerticalImage(videoItem.hotness);
                item.setExtraInfo(videoItem.showCount);
                item.setPublishTime(videoItem.videoStream);
                item.setSource(channelId);
                item.setSecondaryTitle("short_video_list_page");
                items.add(item);
            }
        }
        return items;
    }
}
