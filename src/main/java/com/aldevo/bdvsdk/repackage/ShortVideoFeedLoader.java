/*
 * Loads a channel's short-video feed and keeps the merged list of videos. load starts from page 1
 * and replaces the list, while loadMore asks for the next page and appends only videos whose URLs
 * are new. Both enqueue the same ChannelShortVideoRequest on the RequestQueue and stamp it with a
 * fresh request id. The request fills the shared VideoResponse; the callback then converts its
 * items, updates the list, notifies listeners and posts a message to the handler. One loader
 * exists per source string, so callers sharing a source share its items and listeners.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShortVideoFeedLoader extends BaseLoader {
    private static final String TAG = "f0";
    /**
     * One loader per source key, guarded by the class lock in getInstance.
     */
    private static Map<String, ShortVideoFeedLoader> loaders = new HashMap();
    /**
     * Holds at most the last enqueued task; each load or loadMore clears it first.
     */
    List<UrlBuilder> pendingTasks = new LinkedList();
    private ChannelShortVideoRequest feedTask;
    /**
     * Set when a task is enqueued; only setLoading clears it.
     */
    private boolean loading = false;
    /**
     * 0 for a first page and 1 for a further page; copied into the VideoResponse index and checked
     * again when the callback runs.
     */
    private int loadMode = 0;
    private List<VideoInfo3> items = new ArrayList<VideoInfo3>();
    /**
     * URLs already in items, used when merging to skip repeats.
     */
    private Map<String, String> seenKeys = new HashMap<String, String>();
    private VideoResponse currentParams;
    private List<LoadListener> listeners = new ArrayList<LoadListener>();
    /**
     * Field initializers run after BaseLoader's constructor, so this reads context as that
     * constructor left it.
     */
    private RequestQueue executor = RequestQueueProvider.get(context);
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onException(UrlBuilder task, TaskCallback.ExceptionType type) {
            Logger.d(TAG, "onException. type=" + type.toString());
            // Only callbacks whose task id equals the latest requestId are handled, so a task
            // replaced by a load with new params is ignored; nothing happens without a handler. A
            // failed first page posts 202, and a failed further page posts 204.
            if ((ShortVideoFeedLoader.this.requestId == task.getRequestId())
                    && (ShortVideoFeedLoader.this.handler != null)) {
                if (ShortVideoFeedLoader.this.loadMode == 0) {
                    ShortVideoFeedLoader.this.handler.sendMessage(Message.obtain(ShortVideoFeedLoader.this.handler, 202, type));
                    ShortVideoFeedLoader.this.notifyError(type, false);
                } else {
                    ShortVideoFeedLoader.this.handler.sendMessage(Message.obtain(ShortVideoFeedLoader.this.handler, 204, type));
                    ShortVideoFeedLoader.this.notifyError(type, true);
                }
            }
        }

        @Override
        public void onStart(UrlBuilder task) {
        }

        @Override
        public void onSuccess(UrlBuilder task) {
            Logger.d(TAG, "onSuccess.....");
            if ((ShortVideoFeedLoader.this.requestId == task.getRequestId())
                    && (ShortVideoFeedLoader.this.handler != null)) {
                Logger.d(TAG, "onSuccess.mCmd = " + ShortVideoFeedLoader.this.loadMode);
                // handleResult runs before the message is posted, so listeners see the new items
                // before the handler does; 201 marks a first page and 203 a further one.
                if (ShortVideoFeedLoader.this.loadMode == 0) {
                    ShortVideoFeedLoader.this.handleResult(false);
                    ShortVideoFeedLoader.this.handler.sendMessage(Message.obtain(ShortVideoFeedLoader.this.handler, 201, TaskCallback.ExceptionType.NO_EXCEPTION));
                } else {
                    ShortVideoFeedLoader.this.handleResult(true);
                    ShortVideoFeedLoader.this.handler.sendMessage(Message.obtain(ShortVideoFeedLoader.this.handler, 203, TaskCallback.ExceptionType.NO_EXCEPTION));
                }
            }
        }
    };
    private int channelId;
    private long requestId;
    private int page = 0;
    private boolean allowDownload;

    private ShortVideoFeedLoader(Context context, Handler base,
            boolean allowDownload) {
        super(context, base);
        this.allowDownload = allowDownload;
    }

    /**
     * Fetches the next page of the last loaded params, or returns false if load was never called.
     */
    public boolean reload() {
        if (currentParams == null)
            return false;
        return loadMore(currentParams);
    }

    public boolean isLoading() {
        return loading;
    }

    public List<VideoInfo3> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    public int getPage() {
        return page;
    }

    /**
     * The first call for a source decides its context, handler and allowDownload; later calls with
     * the same source get that loader, and their other arguments are ignored.
     */
    public static ShortVideoFeedLoader getInstance(String source,
            Context context, Handler base, boolean allowDownload) {
        synchronized (ShortVideoFeedLoader.class) {
            ShortVideoFeedLoader loader = null;
            if (loaders.containsKey(source)) {
                loader = loaders.get(source);
            } else {
                loader = new ShortVideoFeedLoader(context, base, allowDownload);
                loaders.put(source, loader);
            }
            return loader;
        }
    }

    public boolean loadMore(VideoResponse params) {
        // Needs a prior load, which creates feedTask. Index 1 makes the request ask for page
        // videoTotal + 1 and send vid. The task is enqueued only if it is valid and not running;
        // the result is the loading flag, which may already be true from an earlier call.
        Logger.d(TAG, "loadMore");
        loadMode = 1;
        params.setIndex(loadMode);
        requestId = System.currentTimeMillis();
        feedTask.reset();
        feedTask.setRequestId(requestId);
        if ((RequestQueue.isValid(feedTask)) && !feedTask.isRunning()) {
            loading = true;
            executor.add(feedTask);
            pendingTasks.clear();
            pendingTasks.add(feedTask);
        }

        return loading;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean load(VideoResponse params, boolean isFromDBCache) {
        // A new request is built only when none exists or the params object differs; otherwise the
        // existing one is reset and reused.
        if(feedTask == null || currentParams != params) {
            feedTask = new ChannelShortVideoRequest(context, resultCallback, params);
        }
        currentParams = params;
        feedTask.setPriority(1);
        feedTask.reset();
        requestId = System.currentTimeMillis();
        feedTask.setRequestId(requestId);
        params.setVideoTotal(1);
        // Index 0 makes the request send pn 1 and no vid.
        loadMode = 0;
        params.setIndex(loadMode);

        if (RequestQueue.isValid(feedTask)) {
            loading = true;
            executor.add(feedTask);
            pendingTasks.clear();
            pendingTasks.add(feedTask);
        }
        return loading;
    }

    /**
     * Reads the videos the request parsed into currentParams. With merge true, items whose URL is
     * not yet in seenKeys are appended: with items A, B and a reply A, C, only C is added. With
     * merge false, items is replaced and seenKeys is rebuilt from the reply. In both cases empty
     * titles get a formatted fallback and visibility follows allowDownload, then listeners receive
     * the whole list.
     */
    public void handleResult(boolean merge) {
        if (this.currentParams != null) {
            List<VideoInfo3> videoInfos = null;
            List videoItems = this.currentParams.getVideos();

            if (videoItems != null) {
                videoInfos = convertItems(videoItems);
            }
            // A reply without a video list returns here without calling any listener.
            if (videoItems == null) {
                return;
            }
            if (merge) {
                for (VideoInfo3 videoInfo : videoInfos) {
                    if (!this.seenKeys.containsKey(videoInfo.getUrl())) {
                        this.items.add(videoInfo);
                        if (TextUtils.isEmpty(videoInfo.getTitle())) {
                            videoInfo.setTitle(TextFormatter.format(videoInfo.getSecondaryTitle()));
                        }
                        videoInfo.setVisible(this.allowDownload);
                        this.seenKeys.put(videoInfo.getUrl(), videoInfo.getTitle());
                    }
                }
            } else {
                this.items.clear();
                this.items.addAll(videoInfos);

                this.seenKeys.clear();
                for (VideoInfo3 videoInfo : this.items) {
                    this.seenKeys.put(videoInfo.getUrl(), videoInfo.getTitle());
                    if (TextUtils.isEmpty(videoInfo.getTitle())) {
                        videoInfo.setTitle(TextFormatter.format(videoInfo.getSecondaryTitle()));
                    }
                    videoInfo.setVisible(this.allowDownload);
                }
            }
            // Passes the reply's nsclickPath to CacheManager before listeners are told;
            // isVideoAvailable becomes the listeners' hasMore flag.
            CacheManager.getInstance(context).update(this.currentParams.nsclickPath);

            notifyItemsLoaded(this.currentParams.isVideoAvailable(), merge);
        } else {
            // With no params loaded, listeners get UNKNOW_EXCEPTION instead.
            notifyError(TaskCallback.ExceptionType.UNKNOW_EXCEPTION, merge);
        }
    }

    public boolean load(VideoResponse params) {
        return load(params, false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Skips null entries and copies each item's fields into a new VideoInfo3 through the setters
     * below, tagging it with the current channelId and a fixed secondary title.
     */
    private List<VideoInfo3> convertItems(List<VideoResponse.VideoItem> items) {
        List videoInfos = new ArrayList();
        for (VideoResponse.VideoItem item : items) {
            if (item != null) {
                VideoInfo3 vi = new VideoInfo3();
                vi.setTitle(item.title);
                vi.setUrl(item.url);
                vi.setHorizontalImage(item.imageUrl);
                vi.setCoverUrl(item.publishTime);
                vi.setDuration(item.duration);
                vi.setNsClick(item.nsclickVid);

                vi.setNsExtra(item.nsclickVid);
                vi.setVerticalImage(item.hotness);
                vi.setPublishTime(item.videoStream);
                vi.setSource(this.channelId);
                vi.setSecondaryTitle("short_video_list_page");
                vi.setLikeCount(item.likedNum);
                vi.setExtraInfo(item.showCount);
                try {
                    // Width and height go into index and playFlag only when both parse to positive
                    // numbers, such as 640 and 360. A missing or non-numeric value is caught, and
                    // the item is still added.
                    int width = Integer.parseInt(item.imageWidth);
                    int height = Integer.parseInt(item.imageHeight);
                    if ((width > 0) && (height > 0)) {
                        vi.setIndex(width);
                        vi.setPlayFlag(height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoInfos.add(vi);
            }
        }
        return videoInfos;
    }

    public void removeListener(ShortVideoFeedLoader.LoadListener listener) {
        if (listener != null)
            this.listeners.remove(listener);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void addListener(ShortVideoFeedLoader.LoadListener listener) {
        if (listener != null)
            this.listeners.add(listener);
    }

    private void notifyItemsLoaded(boolean hasMore,
            boolean loadMore) {
        // Every listener gets the live items list, not a copy.
        for (ShortVideoFeedLoader.LoadListener listener : this.listeners)
            listener.onLoaded(this.items, hasMore, loadMore);
    }

    private void notifyError(TaskCallback.ExceptionType type,
            Boolean merge) {
        for (ShortVideoFeedLoader.LoadListener listener : this.listeners)
            listener.onError(type, merge.booleanValue());
    }

    /**
     * onLoaded receives the items, the hasMore flag and whether the page was appended; onError
     * receives the failure kind and the same append flag.
     */
    public static abstract interface LoadListener {
        public abstract void onLoaded(List<VideoInfo3> paramList,
                boolean paramBoolean1, boolean paramBoolean2);

        public abstract void onError(TaskCallback.ExceptionType paramExceptionType,
                boolean paramBoolean);
    }
}
