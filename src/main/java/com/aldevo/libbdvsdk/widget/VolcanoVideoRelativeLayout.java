/*
 * A self-inflating RelativeLayout that shows a pull-to-refresh, two-column staggered grid of short
 * videos and opens PortraitVideoActivity when an item is tapped. Pages are fetched through a
 * ShortVideoFeedLoader that is given this view's main-looper handler; handleMessage routes each
 * message by its what code to onDataLoaded, showError, fillAdapter or a new request. Callers must
 * call loadChannel first, because it builds the list, adapter and error area that the other
 * methods touch. Adapter updates that arrive mid-scroll are deferred through pendingRefresh and
 * scrollState until the list goes idle. The last refresh time is kept in PreferenceStore under a
 * "typeId_key" string and shown in the pull header.
 */
package com.aldevo.libbdvsdk.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.player.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.aldevo.bdvsdk.repackage.BdvSdkConfig;
import com.aldevo.bdvsdk.repackage.CacheManager;
import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.bdvsdk.repackage.DataSource;
import com.aldevo.bdvsdk.repackage.FeedHandler;
import com.aldevo.bdvsdk.repackage.ListRefresher;
import com.aldevo.bdvsdk.repackage.LoadType;
import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.PreferenceStore;
import com.aldevo.bdvsdk.repackage.RefreshViewWrapper;
import com.aldevo.bdvsdk.repackage.ShortVideoFeedLoader;
import com.aldevo.bdvsdk.repackage.StatReporter;
import com.aldevo.bdvsdk.repackage.TaskCallback;
import com.aldevo.bdvsdk.repackage.Validatable;
import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.bdvsdk.repackage.VideoListAdapter;
import com.aldevo.bdvsdk.repackage.VideoResponse;
import com.aldevo.libbdvsdk.PortraitVideoActivity;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VolcanoVideoRelativeLayout extends RelativeLayout implements View.OnClickListener, Validatable {
    private final static String logTag = VolcanoVideoRelativeLayout.class.getSimpleName();

    /**
     * Month and day unit characters that saveCache inserts into its date pattern.
     */
    private static String monthUnit = "\u6708";
    private static String dayUnit = "\u65e5";


    private LoadingMoreView loadingMoreView;

    private ListRefresher listController;
    private RecyclerView recyclerView;

    private VideoListAdapter adapter;


    protected Context context;

    protected LoadingView loadingView;

    private TextView retryButton;
    private RelativeLayout netErrorArea;

    /**
     * Set once in getController from the current millis plus shortVideoType, then passed as an
     * extra to the portrait player.
     */
    private String controllerTag = "";
    public String shortVideoType = "";

    private Activity activity;
    private boolean useCache = false;
    protected ViewGroup contentView;
    private boolean loadingClickable = false;

    private RelativeLayout.LayoutParams layoutParams;

    private int channelId;

    /**
     * Main-looper handler, so every message handled here runs on the UI thread; the loader
     * receives this same handler in getController.
     */
    protected final Handler handler = new FeedHandler(Looper.getMainLooper(), this).getHandler();

    /**
     * 缓存key
     */
    protected String cacheKey = "";
    /**
     * One VideoResponse reused for every request; requestData stamps the load type and tag on it,
     * and loadMore reads isVideoAvailable from it.
     */
    private VideoResponse requestState = new VideoResponse();


    /**
     * Set by fillAdapter when data arrives while the list is moving; the scroll listener applies
     * the data and clears it once scrolling goes idle.
     */
    private boolean pendingRefresh = false;

    /**
     * Caps the empty-network retry in onDataLoaded at a single attempt.
     */
    protected int retryCount = 0;

    private long lastFillTime;
    private boolean hasFilled = false;
    private boolean shown = false;


    /**
     * A pull-down marks the list as refreshing and posts LIST_REFRESH, so the request itself
     * starts from handleMessage.
     */
    private ListRefresher.LoadCallback refreshListener = new ListRefresher.LoadCallback() {

        @Override
        public void onRefresh() {
            listController.startRefreshing();
            handler.sendEmptyMessage(LIST_REFRESH);

        }
    };


    public VolcanoVideoRelativeLayout(Context context) {
        super(context);
        initContext(context);
    }

    public VolcanoVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public VolcanoVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @TargetApi(21)
    public VolcanoVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initContext(context);
    }

    public void onPositionChanged(int position) {
    }

    /**
     * Creates the loader lazily, keyed by time plus type, e.g. millis 12345 and type "a" give tag
     * "12345a". The channel is applied here on creation; applyChannel updates a loader that
     * already exists.
     */
    private ShortVideoFeedLoader getController() {
        if (dataController == null) {
            controllerTag = String.valueOf(System.currentTimeMillis()) + shortVideoType;
            dataController = ShortVideoFeedLoader.getInstance(controllerTag, context, handler, useCache);
            dataController.setChannelId(channelId);
        }
        return dataController;
    }

    /**
     * Order matters: the recycler view must exist before initAdapter attaches the adapter to it,
     * and loadingMoreView must exist before it becomes the footer.
     */
    private void initViews() {
        initRecyclerView();
        initLoadingMoreView();
        initAdapter();


        netErrorArea = (RelativeLayout) contentView.findViewById(R.id.net_error_area);
        retryButton = (TextView) contentView.findViewById(R.id.btn_retry_load);
        // Hidden until onDataLoaded reports a failure with an empty list; tapping it goes to
        // onClick for a retry.
        netErrorArea.setVisibility(View.GONE);
        netErrorArea.setOnClickListener(this);



    }

    private void initRecyclerView() {
        PullToRefreshRecyclerView pullToRefreshRecyclerView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.list_view);
        listController = new RefreshViewWrapper(pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.setDisableScrollingWhileRefreshing(true);
        pullToRefreshRecyclerView.setPullToRefreshEnabled(true);
        recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        listController.setOnRefreshListener(refreshListener);

        recyclerView.setHasFixedSize(true);

        // Two vertical columns; GAP_HANDLING_NONE stops automatic span rearranging, so the scroll
        // listener calls invalidateSpanAssignments itself when idle.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setOnScrollListener(scrollListener);

    }

    private void initLoadingMoreView() {
        loadingMoreView = new LoadingMoreView(context);
        // Footer stays invisible until showError makes it visible.
        loadingMoreView.setVisibility(View.INVISIBLE);
    }

    private void initAdapter() {
        if (adapter != null)
            adapter = null;
        adapter = new VideoListAdapter(context);
        adapter.setShowTitle(false);
        adapter.setShowSource(false);
        adapter.setFooterView(loadingMoreView);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

    }

    private int clickedPosition;
    private VideoListAdapter.ItemClickListener itemClickListener = new VideoListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, VideoInfo3 model, int position) {
            clickedPosition = position;
            v.getId();
            // Opens the player at the tapped position, with shortVideoType also used as videoFrom
            // and sfrom, and no video list passed.
            openPortraitVideo(context, shortVideoType, shortVideoType, shortVideoType, null, position);
            StatReporter.onEvent("channel_vertical_item_click", "");
            if (model != null) {
                List<NameValuePair> basicNameValuePairs = new ArrayList<NameValuePair>();
                // Reports the click with the model's source as the channel id, along with the
                // model's ns-click value.
                basicNameValuePairs.add(new BasicNameValuePair("video_channel_id", String.valueOf(model.getSource())));
                CacheManager.getInstance(context).reportClick(basicNameValuePairs, model.getNsClick());
            }
        }
    };

    protected void hideLoadingView() {
        hideLoadingAnimated(null);
    }

    /**
     * Detaches the view and drops the reference, so the next showLoadingView builds a fresh
     * LoadingView; clearing the tag releases the guard set in hideLoadingAnimated.
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            // remove loading
            if (loadingView.getParent() != null) {
                Logger.i(logTag, "removeLoadingView");
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                loadingView.setTag(null);
                loadingView = null;
            }
        }
    }

    /**
     * Clearing the loading flag lets a later loadMore try again. Only network and parse errors
     * show text in the footer; other types are ignored.
     */
    private void showError(TaskCallback.ExceptionType et) {
        getController().setLoading(false);
        switch (et) {
            case NET_EXCEPTION:
            case PARSE_EXCEPTION:
                loadingMoreView.setVisibility(View.VISIBLE);
                loadingMoreView.showText(R.string.net_error);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps in the loader's items at once when the list is idle. Otherwise the change waits for
     * the next idle state, so the grid is not reset in the middle of a fling.
     */
    private void fillAdapter() {
        getController().setLoading(false);
        loadingMoreView.updateState(getController().getItems().size(), requestState.isVideoAvailable());
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.setData(getController().getItems());
            adapter.notifyDataSetChanged();

        } else
            pendingRefresh = true;

    }

    /**
     * Success and fail both go to onDataLoaded with a success flag. Errors are handled only when
     * obj is an ExceptionType, and REMOVE_READ_TAG does nothing.
     */
    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                onDataLoaded(true, msg.obj);
                break;
            case MSG_LOAD_FAIL:
                onDataLoaded(false, msg.obj);
                break;
            case MSG_LOAD_ERROR:
                final Object obj = msg.obj;
                if (obj != null && obj instanceof TaskCallback.ExceptionType)
                    showError((TaskCallback.ExceptionType) obj);
                break;
            case MSG_FILL_ADAPTER:
                fillAdapter();
                break;
            case LIST_REFRESH:
                // With 0 items this issues LOAD, with 12 items REFRESH; isRefresh is false because
                // the pull header already shows progress.
                requestData(false, getController().getItems() != null && getController().getItems().size() > 0? LoadType.REFRESH : LoadType.LOAD);
                break;
            case REMOVE_READ_TAG:
                break;
            default:
                break;
        }
    }

    public void openPortraitVideo(Context context, String shortVideoType, String videoFrom, String sfrom, List<VideoInfo3> shortVideos, int pos) {
        Intent intent = new Intent(this.context, PortraitVideoActivity.class);
        // setFlags replaces earlier flags, so the activity branch ends with SINGLE_TOP only.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("shortVideoType", shortVideoType);
        intent.putExtra("videoFrom", videoFrom);
        intent.putExtra("sfrom", sfrom);
        intent.putExtra("shortVideoPageBegin", pos);
        intent.putExtra("canLoadMore", true);
        intent.putExtra("controllerTag", controllerTag);

        if (activity != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            //动画效果
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // it is added when no activity was set.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }


    }

    @Override
    public void onClick(View v) {
        // Retries only when a loader exists and still holds no items, then hides the error area.
        if (v.getId() == R.id.net_error_area) {
            if (dataController != null && dataController.getItems().size() == 0) {
                requestData(true, LoadType.REFRESH);
                netErrorArea.setVisibility(View.GONE);
            }
        }

    }



    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Also refreshes the report info on requestState with this channel and the SDK ad config, so
     * later requests carry it.
     */
    private void applyChannel(int channelId) {
        this.channelId = channelId;
        requestState.reportInfo.update(this.channelId, 1, BdvSdkConfig.AdConfig.adType, BdvSdkConfig.AdConfig.sdkKey, BdvSdkConfig.AdConfig.channel, BdvSdkConfig.AdConfig.userId);
        if (dataController != null)
            dataController.setChannelId(this.channelId);

    }
    public void refreshAdapter() {
        // Empties the loader's item list and then notifies the adapter.
        getController().clearItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }




    protected void ensureLayoutParams() {
        if (layoutParams == null)
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing until loadChannel has set shown. The loader's page is treated as an item
     * position. With 20 items, page 19 scrolls there and loads more because it is the last item;
     * page 20 is ignored.
     */
    public void restoreScrollPosition() {
        if (!shown)
            return;
        if (dataController != null) {
            int begin = dataController.getPage();
            if (begin >= 0 && begin < adapter.getDataCount()) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(begin, 0);
                if (begin == adapter.getDataCount() - 1) {
                    loadingMoreView.showLoading();
                    loadMore(true);
                }
            }
        }

    }

    /**
     * Used to make sure the grid has content; it starts a full-screen refresh only when the loader
     * holds no items.
     */
    public void refreshIfEmpty() {
        if (getController().getItems().size() == 0) {
            requestData(true, LoadType.REFRESH);
        }
    }

    /**
     * Last state reported by the listener; it starts at 0, which is SCROLL_STATE_IDLE.
     */
    private int scrollState;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            Logger.d(logTag, "onScrollStateChanged");

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Logger.d(logTag, "onScrollStateChanged  SCROLL_STATE_IDLE");
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                if (pendingRefresh) {
                    pendingRefresh = false;
                    adapter.setData(getController().getItems());
                    adapter.notifyDataSetChanged();
                } else {
                    staggeredGridLayoutManager.invalidateSpanAssignments();

                }

            } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                listController.resetRefreshing();

            }
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Finds the furthest visible position across both columns. With 22 items, a max of
                // 20 or more while scrolling down shows the footer and loads more; loadMore's
                // isLoading check stops repeat requests.
                int[] lastVisibles = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibles);
                int max = maxOf(lastVisibles);
                if (max >= staggeredGridLayoutManager.getItemCount() - 2 && dy > 0) {
                    loadingMoreView.showLoading();

                    loadMore(true);
                }
            }
        }

    };



    /**
     * Expects a non-empty array, since nums[0] is read first; here the array has one slot per
     * span.
     */
    private int maxOf(int[] nums) {
        int max = nums[0];
        for (int num : nums) {
            if (num > max)
                max = num;
        }
        return max;
    }

    private void initContext(Context context) {
        this.context = context;
        if (contentView == null) {
            // Inflating with attachToRoot true adds the layout to this view and returns this view,
            // so contentView is the layout itself; the null check prevents a second inflation.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = (ViewGroup) inflater.inflate(R.layout.staggered_list_layout, this, true);
        }
    }

    public static VolcanoVideoRelativeLayout newInstance(Context context) {
        VolcanoVideoRelativeLayout listView = new VolcanoVideoRelativeLayout(context);
        // Match-parent in both directions, so the grid fills the container it is added to.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        return listView;
    }


    /**
     * Reuses the existing LoadingView when there is one, moves it into contentView if it is
     * attached elsewhere, and always reapplies match-parent params.
     */
    protected void showLoadingView() {
        if (loadingView == null)
            loadingView = new LoadingView(context);
        if (loadingClickable)
            loadingView.setClickable(true);

        ViewGroup parent = (ViewGroup) loadingView.getParent();
        if (parent != contentView) {
            if (parent != null)
                parent.removeView(loadingView);

            contentView.addView(loadingView);
        }

        ensureLayoutParams();
        loadingView.setLayoutParams(layoutParams);
    }

    protected void startLoading() {

        // Channel id and name are not used by showLoading, so 0 and null carry no meaning.
        showLoading(0, null);
    }

    /**
     * 根据情况，创建或重新显示加载中的loading view
     */
    protected void showLoading(int channelID, String channelName) {
        showLoadingView();
        loadingView.show();
    }


    /**
     * The tag serves as a hide-in-progress marker: a second call before removal returns early. A
     * null animation removes the view immediately; otherwise removal waits for the animation to
     * end.
     */
    protected void hideLoadingAnimated(Animation anim) {
        if (loadingView == null || loadingView.getTag() != null)
            return;
        loadingView.setTag(Integer.valueOf(LIST_REFRESH_LOADING));

        if (anim == null) {
            removeLoadingView();
            return;
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                removeLoadingView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        loadingView.startAnimation(anim);

    }

    /**
     * Skipped while a request is running. The footer state is updated before the availability
     * check, so the footer can show the end of the list even when no request goes out.
     */
    private synchronized void loadMore(boolean more) {
        if (getController().isLoading())
            return;
        loadingMoreView.updateState(getController().getItems().size(), requestState.isVideoAvailable());
        if (!requestState.isVideoAvailable())
            return;


        getController().loadMore(requestState);
    }

    /**
     * List codes are negative, which keeps them apart from the 201–204 loader result codes that
     * handleMessage also receives.
     */
    public static final int LIST_REFRESH = -10006;
    public static final int LIST_REFRESH_LOADING = -10007;
    public static final int REMOVE_READ_TAG = 200001;
    private static final int MSG_LOAD_SUCCESS = 201;
    private static final int MSG_LOAD_FAIL = 202;
    private static final int MSG_FILL_ADAPTER = 203;
    private static final int MSG_LOAD_ERROR = 204;
    private static final int TYPE_FEED_RECOMMEND = 8195;
    private static final int TYPE_TIME = 36870;
    ShortVideoFeedLoader dataController;

    /**
     * Key is the type and key joined by an underscore, e.g. 36870 and "abc" give "36870_abc"; a
     * missing entry yields an empty string.
     */
    public String readCache(int typeId, String key) {
        return PreferenceStore.getInstance(context).get(typeId + "_" + key, "");
    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否是第一次加载数据
     * @param type      加载类型
     */
    public void requestData(boolean isRefresh, LoadType type) {
        try {
            if (isRefresh)
                startLoading();
            listController.setRefreshText(readCache(TYPE_TIME, cacheKey));
            requestState.setCallback(type);
            requestState.setTag("");
            getController().load(requestState);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first parameter is a success flag. After a successful REFRESH with a tag, the tag is
     * shown as the header image and the header resets 1.5 s later; every other outcome stops
     * refreshing at once.
     */
    private void onDataLoaded(boolean isCacheHit, Object param) {

        getController().setLoading(false);
        hideLoadingView();
        if (requestState.getCallback() == LoadType.REFRESH && isCacheHit)
            if (!CacheValidator.isEmpty(requestState.getTag())) {
                listController.setAdImg(requestState.getTag());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listController.resetRefreshing();
                    }
                }, 1500);
            } else
                listController.stopRefreshing();
        else
            listController.stopRefreshing();
        if (isCacheHit) {
            // retry once when a network load returned no videos
            if (requestState.getCallback() == LoadType.LOAD && requestState.getFrom() == DataSource.FROME_NET && !requestState.hasVideos()
                    && retryCount < 1) {
                retryCount++;
                startLoading();
                requestData(true, LoadType.LOAD);
                return;
            }
            // Stores the fill time as formatted text and reads it back, so the header shows the
            // same string that later requests will show.
            lastFillTime = System.currentTimeMillis();
            saveCache(TYPE_TIME, cacheKey, lastFillTime);
            listController.setRefreshText(readCache(TYPE_TIME, cacheKey));

            Logger.d(logTag, "fillList");
            adapter.setData(getController().getItems());
            adapter.notifyDataSetChanged();
            hasFilled = true;
            // Posted 2 s after filling; handleMessage currently ignores this code.
            handler.sendEmptyMessageDelayed(REMOVE_READ_TAG, 2000);

            netErrorArea.setVisibility(View.GONE);
        } else if (param instanceof TaskCallback.ExceptionType && getController().getItems().size() == 0) {
            final TaskCallback.ExceptionType et = (TaskCallback.ExceptionType) param;
            switch (et) {
                case NET_EXCEPTION:
                case PARSE_EXCEPTION:
                    if (adapter == null || adapter.getDataCount() == 0) {
                        lastFillTime = 0;
                    }
                    break;
                default:
                    if (adapter == null || adapter.getDataCount() == 0) {
                        lastFillTime = 0;
                    }
                    break;
            }

            if (adapter == null || adapter.getDataCount() == 0) {
                netErrorArea.setVisibility(View.VISIBLE);
            }
        }
    }

    public void saveCache(int typeId, String key, long lastFillTime) {
        // Pattern gives month, day and a 24-hour time; kk runs 1–24, not 0–23.
        final String date = DateFormat.format("M" + monthUnit + "d" + dayUnit + " kk:mm", lastFillTime).toString();
        PreferenceStore.getInstance(context).put(typeId + "_" + key, date);
    }

    /**
     * Entry point after construction: it builds the views, applies the channel, reports the page
     * show and only then sets shown, which restoreScrollPosition checks. Calling it again rebuilds
     * the adapter.
     */
    public void loadChannel(int channelId) {
        initViews();
        applyChannel(channelId);
        List<NameValuePair> basicNameValuePairs = new ArrayList<NameValuePair>();
        basicNameValuePairs.add(new BasicNameValuePair("video_channel_id", String.valueOf(this.channelId)));
        CacheManager.getInstance(context).report(basicNameValuePairs, "?page_show=portraitvideolist");
        StatReporter.onEvent("channel_vertical_show", "");
        shown = true;

    }




    /**
     * Always reports this view as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
