/*
 * Shows a TV channel's programme timeline in a horizontal list and drives the host's player for
 * the chosen programme. A channel id from initChannel or changeChannel requests the timeline.
 * tvListCallback fills tvList, picks the entry whose now flag is "1" and calls selectIndex, which
 * calls loadLiveData. liveDataCallback parses the detail, updates the title bar and player, and
 * passes the first stream URL to PlayerCallback.onSourceLoaded. currentIndex, isLive and autoPlay
 * are shared by these paths and by the popup, adapter and handler-message callbacks.
 * updateProgress and reportPlay feed elapsed time and play results to the server and analytics.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.adapter3.LiveTimerAdapter;
import com.video.lizhi.holder.LoadMoreScrollListener;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.LiveFlvcdInfo;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.TvLiveBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveTimerPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Collaborators come in through the constructor rather than fragment arguments, which is why the
 * ValidFragment lint check is suppressed here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class TvLiveFragment extends BaseFragment implements View.OnClickListener {
    private WrapRecyclerView recyclerView;
    /**
     * Alternates on each load-more callback: true means the next one appends the sentinel item,
     * false means it opens the timeline popup.
     */
    private boolean loadMoreFlag = true;
    private ArrayList<TvListBean> tvList;
    private FrameLayout adContainer;
    private TextView titleView;
    private TvLiveBean liveBean;
    /**
     * Day label passed to the timeline popup; it is reset to today whenever a fresh timeline
     * arrives and replaced when the popup picks another day's list.
     */
    private String selectedDay = "今天";
    /**
     * Position in tvList of the programme being played; set by selectIndex and scrollToIndex, and
     * read by detail loading, reporting and progress code.
     */
    private int currentIndex;
    private LiveTimerAdapter listAdapter;
    private LiveTimerPopup popup;
    /**
     * True while the current programme is live rather than playback; loadLiveData sets it from the
     * item's now flag, then the detail response sets it from live_type.
     */
    private boolean isLive;
    private View loadingView;
    private View errorView;
    private String channelId = "";//频道id
    private PlayerCallback callback;
    private boolean reloading = false;//控制直播重新加载一次

    /**
     * Definition sent with every detail request; changeDefinition replaces it.
     */
    private String definition = "1080p";
    private ImageView titleIcon;
    private View rootView;
    /**
     * Player owned by the host; this fragment sets its source, cover, live times and collect
     * state.
     */
    private MySuperPlayerView playerView;

    private View rootPanel;
    /**
     * "1" means collected and anything else means not; it picks the icon and the add-or-remove
     * branch in toggleCollect.
     */
    private String collectState = "0";
    private ImageView collectButton;
    private View tvListButton;
    /**
     * When true, a successful detail response posts message 1180 to the host handler; reloads for
     * resume, message 6230, reloadCurrent and definition changes turn it off.
     */
    private boolean autoPlay = true;

    private String title = "";//节目名称，上报服务器
    private String playUrl = "";//当前播放地址
    /**
     * For playback it holds the player position; for a live programme it holds the seconds since
     * the programme started.
     */
    private long elapsedSeconds = 0;//当前播放时长，上报服务器
    private long lastPosition = 0;
    private int reportedIndex = -1;//标识是否上报了成功、
    /**
     * Index for which a failed play was last reported; reportPlay clears each marker when it
     * records the other result.
     */
    private int reportedFailIndex = -1;

    private Handler handler;
    /**
     * Timeline popup choices: either one programme from the shown day, or a whole list for another
     * day together with an index.
     */
    LiveTimerPopup.PopupSelectCall popupSelectCallback = new LiveTimerPopup.PopupSelectCall() {
        @Override
        public void selectVideo(int index) {
            listAdapter.selectPosition(index);
            autoPlay = true;
            selectIndex(index);
        }

        @Override
        public void selectVideoList(String day, ArrayList<TvListBean> list, int index) {
            Logger.d("时间线选择--" + day);
            tvList.clear();
            tvList.addAll(list);
            // Captured before selectIndex runs, because selectIndex returns without loading when
            // the index equals currentIndex; in that case the list is redrawn and the detail is
            // loaded here instead.
            boolean sameIndex = index == currentIndex;
            listAdapter.selectPosition(index);
            // Entries from another day's list are treated as playback until the detail response
            // says otherwise.
            TvLiveFragment.this.isLive = false;
            autoPlay = true;
            selectIndex(index);
            if (sameIndex) {
                listAdapter.reloadMakeLiveList();
                loadLiveData(index);
            }
            selectedDay = day;
        }
    };

    /**
     * List item callbacks: play and back both select the item, while make hands it to makeLive.
     */
    LiveTimerAdapter.LiveTimerListener adapterCallback = new LiveTimerAdapter.LiveTimerListener() {

        @Override
        public void onItemPlay(int index) {
            autoPlay = true;
            selectIndex(index);
        }

        @Override
        public void onItemBack(int index) {
            autoPlay = true;
            selectIndex(index);
        }

        @Override
        public void onItemMake(int index, TvListBean tvListBean) {
            makeLive(tvListBean);
        }
    };

    /**
     * Implemented by the host: it receives the stream URL and definition list once a detail loads,
     * and a numeric error code for each failing step.
     */
    public interface PlayerCallback {

        void onSourceLoaded(String playUrl, FlvcdDefInfo defInfo);

        void onPlayError(int error);
    }

    @SuppressLint("ValidFragment")
    public TvLiveFragment(PlayerCallback videoCallback, MySuperPlayerView player, String collectState, Handler handler) {
        this.callback = videoCallback;
        this.collectState = collectState;
        playerView = player;
        this.handler = handler;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tv_root, null);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_pl_list);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        adContainer = (FrameLayout) rootView.findViewById(R.id.rl_ad);
        errorView = rootView.findViewById(R.id.rl_error);
        tvListButton = rootView.findViewById(R.id.tv_tvlist);
        loadingView = rootView.findViewById(R.id.iv_loding_root);
        titleIcon = (ImageView) rootView.findViewById(R.id.iv_title_ico);
        rootPanel = rootView.findViewById(R.id.root_pant);
        collectButton = (ImageView) rootView.findViewById(R.id.collect);
        collectButton.setOnClickListener(this);
        // The icon shows the collect state given at construction before any channel loads.
        updateCollectIcon(collectState);
        errorView.setOnClickListener(this);
        LinearLayoutManager lastLayoutManager = new LinearLayoutManager(getActivity());
        lastLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lastLayoutManager);
        // One sentinel item of type 1 is reused on every load-more, so that remove() finds the
        // same instance that add() inserted.
        final TvListBean tvListBean = new TvListBean();
        tvListBean.setType(1);
        // The first load-more appends the shared sentinel item. The next load-more opens the
        // timeline popup and removes that sentinel again, if the list still holds it.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreFlag) {
                    loadMoreFlag = false;
                    tvList.add(tvListBean);
                    listAdapter.reloadMakeLiveList();
                } else {
                    loadMoreFlag = true;
                    popup = new LiveTimerPopup(getActivity(), liveBean, selectedDay, currentIndex, popupSelectCallback);
                    popup.show(rootPanel);
                    tvList.remove(tvListBean);
                    listAdapter.reloadMakeLiveList();
                    // Scrolls back to the playing programme after the list shrinks.
                    scrollToIndex(currentIndex);
                }
            }
        });
        tvListButton.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a live channel is refreshed on return; the timeline is refetched so the entry
        // marked now is picked again, and autoPlay is off so this reload does not post 1180.
        if (isLive) {
            autoPlay = false;
            if (playerView != null) {
                playerView.setBgImagView();
            }
            API_Live.ins().getTvTimerList("", channelId, "", tvListCallback);
        }
    }

    /**
     * Handles the timeline response for the current channel.
     */
    StringResponseCallback tvListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int errno, String errmsg, int reserved, boolean isLocal) {
            Logger.d("打印剧集列表反馈" + response);
            try {
                if (!TextUtils.isEmpty(response) && errno == 200) {
                    // The adapter keeps the list instance it was built with, so later responses
                    // refill that same ArrayList instead of replacing it.
                    if (listAdapter != null) {
                        tvList.clear();
                        tvList.addAll(GsonUtils.jsonToList(response, TvListBean.class));
                        listAdapter.reloadMakeLiveList();
                    } else {
                        tvList = GsonUtils.jsonToList(response, TvListBean.class);
                        listAdapter = new LiveTimerAdapter(getActivity(), tvList, adapterCallback);
                        recyclerView.setAdapter(listAdapter);
                    }
                    selectedDay = "今天";
                    isLive = true;
                    // scrollToIndex(-1) moves currentIndex to the entry marked now "1", and
                    // selectIndex(-1) then loads it; for example, with now flags 0,0,1,2,
                    // currentIndex becomes 2 and that programme's detail is requested.
                    scrollToIndex(-1);
                    selectIndex(-1);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtil.showBottomToast("请求剧集列表失败");
                    // The number passed to onPlayError names the failing step: 1123 for a rejected
                    // or empty timeline response, 1122 for a parse failure.
                    callback.onPlayError(1123);
                }
            } catch (Exception e) {
                callback.onPlayError(1122);
            }
            return false;
        }
    };

    /**
     * Requests the detail for tvList[index]: the live entry (now "1") is fetched by channel id,
     * any other entry by its content id. An index past the end does nothing, and a negative one
     * throws inside the try and is reported as 1120.
     */
    private void loadLiveData(int index) {
        //加载直播详情并播放
        try {
            if (tvList != null && tvList.size() > index) {
                if (tvList.get(index).getNow().equals("1")) {
                    isLive = true;
                    API_Live.ins().getLiveData("LiveActivity", channelId, "", definition, liveDataCallback);
                } else {
                    isLive = false;
                    API_Live.ins().getLiveData("LiveActivity", "", tvList.get(index).getCont_id(), definition, liveDataCallback);
                }
            }
        } catch (Exception e) {
            callback.onPlayError(1120);
        }
    }

    /**
     * Handles the detail response: it updates the title bar and player, then hands the first
     * stream in cp_data to the host.
     */
    StringResponseCallback liveDataCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int errno, String errmsg, int reserved, boolean isLocal) {
            try {
                if (!TextUtils.isEmpty(response) && errno == 200) {
                    try {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        liveBean = new Gson().fromJson(response, TvLiveBean.class);
                        // The source label gets its prefix only when the response names a source;
                        // otherwise an empty label is passed.
                        playerView.setSource(TextUtils.isEmpty(liveBean.getShow_wurl()) ? "" : "来源:" + liveBean.getShow_wurl(), liveBean.getTitle());
                        BitmapLoader.ins().loadImage(getActivity(), liveBean.getHar_pic(), titleIcon);
                        titleView.setText(liveBean.getTitle());
                        title = liveBean.getTitle();
                        String liveType = liveBean.getLive_type();
                        // live_type must be numeric; a non-numeric value throws into the inner
                        // catch and is reported as -1209 with the error view shown.
                        playerView.setLiveType(Integer.parseInt(liveType), tvList, currentIndex);
                        if (autoPlay) {
                            // Message 1180 goes to the host's handler with no delay, and only when
                            // the load came through a path that set autoPlay.
                            handler.sendEmptyMessageDelayed(1180, 0L);
                        }
                        if (TextUtils.equals(liveType, "1")) {
                            isLive = true;
                        } else {
                            isLive = false;
                        }
                        if (liveBean.getIs_screen() == 1) {
                            playerView.showProjectionBt(View.VISIBLE);
                        } else {
                            playerView.showProjectionBt(View.GONE);
                        }

                        // cp_data is serialised back to JSON and parsed as LiveFlvcdInfo;
                        // Utils.getDefList builds the definition list from it, and the first entry
                        // of its v list supplies the URL that playUrl keeps for reporting.
                        LiveFlvcdInfo liveFlvcdInfo = GsonUtils.json2Bean(new Gson().toJson(liveBean.getCp_data()), LiveFlvcdInfo.class);
                        FlvcdDefInfo flvcdDefInfo = Utils.getDefList(liveFlvcdInfo);
                        flvcdDefInfo.setTitle(liveBean.getTitle());
                        String flv = liveFlvcdInfo.getV().get(0).getU();
                        playUrl = flv;
                        callback.onSourceLoaded(flv, flvcdDefInfo);
                        scrollToIndex(currentIndex);
                    } catch (Exception e) {
                        errorView.setVisibility(View.VISIBLE);
                        callback.onPlayError(-1209);
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    callback.onPlayError(-1208);
                }
            } catch (Exception e) {
                callback.onPlayError(1126);
            }
            return false;
        }
    };

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public LiveTimerPopup getPopup() {
        return popup;
    }

    public void reloadCurrent() {
        autoPlay = false;
        // With both markers at -1, results for the current index are reported again after the
        // reload.
        reportedIndex = -1;
        reportedFailIndex = -1;
        loadLiveData(currentIndex);
    }

    /**
     * Without a login it opens the login screen and changes nothing.
     */
    public void toggleCollect() {
        if (!UserManager.ins().isLogin()) {
            LoginActivity.start(getActivity());
        } else {
            if (collectState.equals("0")) {
                // Action 1 collects and action 2 removes. A collect is marked locally only when
                // the server accepts it; a removal flips the state whenever a response arrives.
                API_Live.ins().tvLiveCollect("LiveFragmentShowRoot", channelId, 1, new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject jsonObject, int errno, String errmsg,
                                                  int reserved, boolean isLocal) {
                        if (errno == 200) {
                            collectState = "1";
                            updateCollectIcon(collectState);
                            ToastUtil.showBottomToast("收藏成功，可在 直播-收藏中 查看频道");
                        }
                        return false;
                    }
                });
            } else {
                API_Live.ins().tvLiveCollect("LiveFragmentShowRoot", channelId, 2, new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject jsonObject, int errno, String errmsg,
                                                  int reserved, boolean isLocal) {
                        collectState = "0";
                        updateCollectIcon(collectState);
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Stores the channel id used by live detail requests and reports, then refetches that
     * channel's timeline; the callback then selects the live entry.
     */
    public void changeChannel(String cid) {
        channelId = cid;
        API_Live.ins().getTvTimerList("", cid, "", tvListCallback);
    }

    /**
     * Seeking applies only to playback; a live programme ignores it.
     */
    public void seekToPosition(int position) {
        if (!isLive) {
            playerView.seekTo(position);
        }
    }

    /**
     * Reloads the current programme with the new definition without posting 1180.
     */
    public void changeDefinition(String def) {
        definition = def;
        autoPlay = false;
        loadLiveData(currentIndex);
    }

    /**
     * Resets the per-play report values, then resolves index: -1 keeps currentIndex, -2 advances
     * from the current programme, and any other value becomes currentIndex. Passing the current
     * index returns right after the reset, so nothing reloads.
     */
    public void selectIndex(int index) {
        elapsedSeconds = 0;
        title = "";
        playUrl = "";
        playerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        if (index == currentIndex) {
            return;
        }
        if (index == -1) {
            index = currentIndex;
        } else if (index == -2) {
            //播放直播
            if (isLive) {
                // A live channel can advance only after the current programme's end time, in epoch
                // seconds, has passed; then the timeline is refetched and index 0 is loaded. For
                // example, an end of 1700 with the clock at 1650 shows the toast and loads
                // nothing.
                String endTime = tvList.get(currentIndex).getEnd_time();
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.showBottomToast("该时段暂不可播放");
                    return;
                }
                long endTimeN = Long.parseLong(endTime);
                long nowTime = System.currentTimeMillis() / 1000L;
                if (nowTime > endTimeN) {
                    changeChannel(channelId);
                    index = 0;
                } else {
                    ToastUtil.showBottomToast("该时段暂不可播放");
                    return;
                }
            } else {
                // Playback moves on to the next entry in the list.
                currentIndex++;
                index = currentIndex;
            }
        } else {
            currentIndex = index;
        }
        // The adapter exists only after the first timeline response; before that, the list is not
        // touched.
        if (listAdapter != null) {
            listAdapter.selectPosition(currentIndex);
            listAdapter.reloadMakeLiveList();
            scrollToIndex(index);
        }
        loadLiveData(index);
    }

    /**
     * Sets the same state on both the fragment's button and the player's own collect control.
     */
    public void updateCollectIcon(String collectState) {
        if (collectState.equals("1")) {
            collectButton.setImageResource(R.drawable.collect_ic_select);
            playerView.setCollect(1);
        } else {
            collectButton.setImageResource(R.drawable.collect_ic);
            playerView.setCollect(0);
        }
    }

    /**
     * Any index also becomes currentIndex. For -1 the scan keeps the last entry whose now is "1";
     * if there is none, currentIndex is unchanged and nothing scrolls. Exceptions, such as a null
     * tvList, are swallowed.
     */
    public void scrollToIndex(int index) {
        //传-1时滚动到正在直播的节目
        try {
            if (index == -1) {
                index = -1;
                for (int i = 0; i < tvList.size(); i++) {
                    if (TextUtils.equals(tvList.get(i).getNow(), "1")) {
                        index = i;
                        currentIndex = i;
                    }
                }
            } else {
                currentIndex = index;
            }
            if (index != -1) {
                if (index + 1 >= tvList.size()) {
                    recyclerView.scrollToPosition(index);
                } else {
                    recyclerView.scrollToPosition(index);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the channel and the collect state together, updates the icon, then requests the
     * timeline.
     */
    public void initChannel(String channelId, String collectState) {
        this.channelId = channelId;
        this.collectState = collectState;
        updateCollectIcon(collectState);
        API_Live.ins().getTvTimerList("", channelId, "", tvListCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The list button opens the same timeline popup as the second load-more.
            case R.id.tv_tvlist:
                popup = new LiveTimerPopup(getActivity(), liveBean, selectedDay, currentIndex, popupSelectCallback);
                popup.show(rootPanel);
                break;
            case R.id.collect:
                toggleCollect();
                break;
            // Tapping the error view retries from the timeline request.
            case R.id.rl_error:
                API_Live.ins().getTvTimerList("", channelId, "", tvListCallback);
                break;
        }
    }


    /**
     * Reports each result once per programme: a repeat of the same result for currentIndex is
     * dropped, and recording one result clears the other marker, so a later opposite result is
     * still sent. Live plays send channelId and playback sends the item's content id, with status
     * "1" or "0" and the elapsed seconds.
     */
    public void reportPlay(boolean status) {
        try {
            if (status) {
                if (reportedIndex == currentIndex) {
                    return;
                }
                reportedIndex = currentIndex;
                reportedFailIndex = -1;
                API_Live.ins().upLiveReport("LiveFragmentShowRoot", isLive ? channelId : "", !isLive && tvList != null ? tvList.get(currentIndex).getCont_id() : "", title, "1", playUrl, "", String.valueOf(elapsedSeconds));
                logPlayResult(true, null);
            } else {
                if (reportedFailIndex == currentIndex) {
                    return;
                }
                reportedFailIndex = currentIndex;
                reportedIndex = -1;
                API_Live.ins().upLiveReport("LiveFragmentShowRoot", isLive ? channelId : "", !isLive && tvList != null ? tvList.get(currentIndex).getCont_id() : "", title, "0", playUrl, "", String.valueOf(elapsedSeconds));
                logPlayResult(false, null);
            }
        } catch (Exception e) {
            // A failure while building the report is logged to analytics together with the
            // exception.
            logPlayResult(false, e);
        }
    }

    /**
     * Sends the play outcome to analytics along with whether the detail said live or playback and
     * the current programme's title. Success and server failure also count a valued event, while
     * an exception goes only to the upload_error log with its message.
     */
    public void logPlayResult(boolean status, Exception e) {
        HashMap<String, String> errorMap = new HashMap<>();
        //验证接口数据是否能获取
        try {
            if (liveBean == null) {
                errorMap.put("isLive", "详情接口返回为空");
            } else {
                if (TextUtils.equals(liveBean.getLive_type(), "1")) {
                    errorMap.put("isLive", "直播");
                } else {
                    errorMap.put("isLive", "回放");
                }
            }
            // Any failure here, such as a null list, sets title to "Nal"; the isLive entry already
            // written stays in the map.
            errorMap.put("title", tvList.get(currentIndex).getTitle());
        } catch (Exception e1) {
            errorMap.put("title", "Nal");
        }
        if (status) {
            //统计成功有效播放
            MobclickAgent.onEventValue(getActivity(), "tv_player_success_cv", new HashMap<String, String>(), 1);
            UMUpLog.upLog(getActivity(), "tv_player_success", errorMap);
        } else {
            if (e == null) {
                //服务器返回错误
                MobclickAgent.onEventValue(getActivity(), "tv_player_faild_cv", new HashMap<String, String>(), 1);
                UMUpLog.upLog(getActivity(), "tv_player_faild", errorMap);
            } else {
                errorMap.put("message", e.getMessage());
                UMUpLog.upLog(getActivity(), "tv_player_upload_error", errorMap);

            }
        }

    }

    //处理转发过来的handler消息
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        // 6230 refreshes the live timeline as onResume does, 6153 acts on the item at arg1
        // according to its now flag, and 6231 redraws the list.
        switch (what) {
            case 6230:
                if (isLive) {
                    autoPlay = false;
                    if (playerView != null) {
                        playerView.setBgImagView();
                    }
                    API_Live.ins().getTvTimerList("", channelId, "", tvListCallback);
                }
                break;
            case 6153:
                if (tvList != null && tvList.size() > arg1) {
                    String now = tvList.get(arg1).getNow();
                    // Now "0" and "1" both select and play the item, "2" goes to makeLive, and any
                    // other value does nothing.
                    switch (now) {
                        case "0":
                            autoPlay = true;
                            selectIndex(arg1);
                            break;
                        case "1":
                            autoPlay = true;
                            selectIndex(arg1);
                            break;
                        case "2":
                            makeLive(tvList.get(arg1));
                            break;
                    }
                }
                break;
            case 6231:
                listAdapter.reloadMakeLiveList();
                break;
        }
    }

    /**
     * Takes the player position and skips it when it equals the last one; for playback the
     * position is stored as elapsedSeconds.
     */
    public void updateProgress(long pos, long len) {
        //update seek
        if (lastPosition == pos) {
            return;
        } else {
            lastPosition = pos;
        }
        try {
            if (!isLive) {
                elapsedSeconds = pos;
                return;
            }
            // Live progress comes from the clock rather than the player: the programme's start and
            // end, in epoch seconds with the end padded by 10, give the percent and the labels.
            // For example, start 1000, end 4590 and now 1900 give a duration of 3600, 900 elapsed
            // and 25 percent.
            if (isLive && tvList != null && tvList.size() > currentIndex) {
                String endTime = tvList.get(currentIndex).getEnd_time();
                String startTime = tvList.get(currentIndex).getStart_time();
                if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(startTime)) {
                    playerView.setLiveTimes(0, "00:00", "00:00");
                    return;
                }
                long endTimeN = Long.parseLong(endTime) + 10;
                long startTimeN = Long.parseLong(startTime);
                long nowTime = System.currentTimeMillis() / 1000L;
                if (endTimeN > nowTime && nowTime > startTimeN) {
                    double pase = (nowTime - startTimeN);
                    double duration = (endTimeN - startTimeN);
                    String duationS = TimeUtil.formatDuration((long) duration);
                    long paseL = (long) pase;
                    String paseS = TimeUtil.formatDuration(paseL);
                    elapsedSeconds = paseL;
                    playerView.setLiveTimes((int) ((pase / duration) * 100), paseS, duationS);
                    reloading = false;
                } else {
                    // Outside the window the timeline is refetched only once; reloading stays set
                    // until progress is back inside a programme's window.
                    if (!reloading) {
                        if (isLive) {
                            reloading = true;
                            changeChannel(channelId);
                        }
                    }
                    playerView.setLiveTimes(0, "00:00", "00:00");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Passes the item to LiveMakeUtils and redraws the list when it reports success.
     */
    private void makeLive(TvListBean tvListBean) {
        LiveMakeUtils liveMakeUtils = new LiveMakeUtils();
        liveMakeUtils.setLiveMake(getActivity(), tvListBean, new LiveMakeUtils.LiveMackCall() {
            @Override
            public void succeed() {
                listAdapter.reloadMakeLiveList();
            }
        });
    }

}
