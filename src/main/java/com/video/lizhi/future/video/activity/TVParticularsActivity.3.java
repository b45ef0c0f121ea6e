package com.video.lizhi.future.video.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import com.aldano.library.event.callback.EventCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.adapter3.PichEpisodeAdapter;
import com.video.lizhi.adapter3.PichVarietyAdapter;
import com.video.lizhi.adapter3.SeriesAdapter;
import com.video.lizhi.adapter3.ThemeStyleAdapter;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DefListBean;

/**
 * Detail page for a TV item. It holds the episode picker, recommendations, series and like lists,
 * definition choice and downloads.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, EventCallback {

    private String site;
    private ThemeStyleAdapter mVideoThmeStyleAdapter;
    private SeriesAdapter seriesListAdapter, yourLikeAdapter;
    private AlertDialog netWifiDialog;
    private ArrayList<PichVariethBean> pichs;
    private String news_type;
    private int selectPlayDates;
    private boolean isFirst;
    private int playingPosition;
    private boolean alreadyWifiError, isWifiError;
    private FlvcdDefInfo defList;
    private int retry, next, retry_num, next_num;
    private HashMap<String, String> play_header;
    private int upLog;
    private TVParticularsBean mTVParticularsBean;
    private ArrayList<SeriesInfo.SeriesListBean> seriesListBeans,likeList;
    private ArrayList<String> playNames;
    private int source;
    private int playTVListPosition;
    private String play_form;
    private SuperPlayerModel superPlayerModel;
    private String pl_id;
    private String news_id;
    private long schedule;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private int isPlayOk;
    private String playNumber;
    private int seekTo;
    private String current;
    private GridLayoutManager linearLayoutManager;
    private String news_url;
    private PichEpisodeAdapter pichAdapter;
    private List<VideoThmeStyleModel> videoThmeDates;
    private String defName;
    private int vip_count;
    private int comment_page;
    private boolean isError;
    private int isSucceed;
    private boolean isLoadAd;
    private int isDowload;
    Handler myHandler;
    PichCallBack myPichAdapterCallBack;

    /**
     * 选集、推荐等列表的点击回调
     */
    public interface PichCallBack {
        /**
         * position is the index the user picked in the list.
         */
        void onPichSelected(int position);
    }

    /**
     * 智能跳转(跳转到上次播放地方)
     */
    private void IntelligentJump() {
        if (!TextUtils.isEmpty(playNumber)) {
            // Only null or empty strings are skipped. Any other non-numeric text makes parseInt
            // throw NumberFormatException.
            playingPosition = Integer.parseInt(playNumber);
        }
        if (!TextUtils.isEmpty(current)) {
            seekTo = Integer.parseInt(current);
        }
    }

    /**
     * 根据播放方式恢复播放界面
     */
    private void clickShoot() {
        // Forms "1" and "3" restore network playback and dismiss any showing Wi-Fi dialog. Form
        // "2" calls setPlayWlRootVisible instead. Any other value, including empty, changes
        // nothing.
        if (!TextUtils.isEmpty(play_form) && (play_form.equals("1") || play_form.equals("3"))) {
            superVodPlayerView.setIntNetConnect();
            if (netWifiDialog != null && netWifiDialog.isShowing()) {
                netWifiDialog.dismiss();
            }
            isWifiError = false;
        } else if (!TextUtils.isEmpty(play_form) && play_form.equals("2")) {
            superVodPlayerView.setPlayWlRootVisible();
        }
    }

    private void initCommendList() {
        // Three columns per row.
        linearLayoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(linearLayoutManager);
        videoThmeDates = new ArrayList<>();
        mVideoThmeStyleAdapter = new ThemeStyleAdapter(this, videoThmeDates, 101, new PichCallBack() {
            @Override
            public void onPichSelected(int position) {
                // Same reset order as a series or like click: clear the error flag, call
                // statistics(true), then release the current player before switching.
                isError = false;
                statistics(true);
                goEliminate();
                Message message = new Message();
                message.what = 18008;
                message.arg1 = position;
                // Dropping any pending 18008 first means taps within the 100 ms delay collapse
                // into one message that carries the last position.
                myHandler.removeMessages(18008);
                myHandler.sendMessageDelayed(message, 100);
                HashMap<String, String> map = new HashMap<>();
                map.put("position", position + "");
                map.put("newsid", news_id + "");
                UMUpLog.upLog(TVParticularsActivity.this, "detail_recommend", map);
            }
        });
        rv_community.setAdapter(mVideoThmeStyleAdapter);
    }

    private void initPicList() {
        tv_pitch_number.setVisibility(View.VISIBLE);
        v_pitch.setVisibility(View.VISIBLE);
        OffsetLinearLayoutManager linearLayoutManager = new OffsetLinearLayoutManager(this);
        linearLayoutManager.setOrientation(OffsetLinearLayoutManager.HORIZONTAL);
        rv_pitch.setLayoutManager(linearLayoutManager);
        // news_type picks the list. "12" and any unlisted type use the episode adapter, while "13"
        // and "11" use the variety adapter. "11" also hides the count and the divider.
        if (news_type.equals("12")) {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichEpisodeAdapter(this, selectPlayDates, myPichAdapterCallBack);
        } else if (news_type.equals("13")) {
            tv_pitch_title.setText("往期列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, true);
        } else if (news_type.equals("11")) {
            tv_pitch_title.setText("专辑列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, false);
            tv_pitch_number.setVisibility(View.GONE);
            v_pitch.setVisibility(View.GONE);
        } else {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichEpisodeAdapter(this, selectPlayDates, myPichAdapterCallBack);

        }
        rv_pitch.setAdapter(pichAdapter);
        updatePicList(true);
    }

    /**
     * 初始化系列剧和你可能喜欢
     */
    private void initSeries() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_series.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager_yourLike = new LinearLayoutManager(this);
        linearLayoutManager_yourLike.setOrientation(LinearLayoutManager.HORIZONTAL);
        wl_your_like_list.setLayoutManager(linearLayoutManager_yourLike);
        seriesListAdapter = new SeriesAdapter(this, seriesListBeans, news_id);
        rv_series.setAdapter(seriesListAdapter);
        yourLikeAdapter = new SeriesAdapter(this, likeList,news_id);
        wl_your_like_list.setAdapter(yourLikeAdapter);
        yourLikeAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Items with no id, or with the id of the video already open, are ignored so the
                // page does not reload itself.
                if (!TextUtils.isEmpty(likeList.get(position).getNews_id()) && !TextUtils.equals(news_id, likeList.get(position).getNews_id())) {
                    isError = false;
                    statistics(true);
                    goEliminate();
                    HashMap<String, String> map = new HashMap<>();
                    // When the series name label is empty, the clicked item's news id is logged as
                    // the series title.
                    map.put("series_title", !TextUtils.isEmpty(tv_series_name.getText().toString().trim()) ? tv_series_name.getText().toString().trim() : likeList.get(position).getNews_id());
                    map.put("title", likeList.get(position).getTitle() + "");
                    map.put("info", tv_series_name.getText().toString().trim() + "_" + likeList.get(position).getTitle());
                    UMUpLog.upLog(TVParticularsActivity.this, "like_list_item_click", map);
                    instens(TVParticularsActivity.this, likeList.get(position).getNews_id());
                }
            }
        });
        seriesListAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Same rule as the like list: empty ids and the current video are ignored.
                if (!TextUtils.isEmpty(seriesListBeans.get(position).getNews_id()) && !TextUtils.equals(news_id, seriesListBeans.get(position).getNews_id())) {
                    isError = false;
                    statistics(true);
                    goEliminate();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("series_title", !TextUtils.isEmpty(tv_series_name.getText().toString().trim()) ? tv_series_name.getText().toString().trim() : seriesListBeans.get(position).getNews_id());
                    map.put("title", seriesListBeans.get(position).getTitle() + "");
                    map.put("info", tv_series_name.getText().toString().trim() + "_" + seriesListBeans.get(position).getTitle());
                    UMUpLog.upLog(TVParticularsActivity.this, "click_series_list_item", map);
                    instens(TVParticularsActivity.this, seriesListBeans.get(position).getNews_id());
                }
            }
        });
    }

    /**
     * 重置播放状态并释放播放器
     */
    private void goEliminate() {
        share_play_finally.setVisibility(View.GONE);
        superVodPlayerView.showProjectionBt(View.INVISIBLE);
        source = 0;
        schedule = 0l;
        // Each switch restarts from a fresh state: counters, retry indexes, site and the chosen
        // url index all go back to their initial values.
        isFirst = true;
        isLoadAd = false;
        comment_page = 1;
        vip_count = 0;
        // Reset to "0" so a later IntelligentJump sets seekTo to 0.
        current = "0";
        seekTo = 0;
        isPlayOk = -1;
        // Nulling the popup makes dowloadVideo build a new one. The popup keeps the picture,
        // title, episode, ids, names and headers it was given at construction.
        tvSelectVideoDowloadPopup = null;
        playNames.clear();
        isSucceed = 0;
        retry = 0;
        next = 0;
        next_num = 0;
        retry_num = 0;
        site = "";
        // Cleared together with defName below so the next definitionSelect records a fresh choice.
        playTVListPosition = 0;
        if (superVodPlayerView != null) {
            superVodPlayerView.onPause();
            superVodPlayerView.release();
        }
        // Matches the default definition that definitionSelect requests when no preference is
        // stored.
        defName = "高清";
    }

    private void definitionSelect(ArrayList<TVPlayLinkItemBean.url_listItem> suberUrlList) {
        String defineTit = "";
        //获取本地清晰度配置
        String videoDef = PreferenceHelper.ins().getStringShareData("VideoDef", null);
        int definitionLoader;
        // Without a stored VideoDef preference, 高清 is the requested definition.
        if (TextUtils.isEmpty(videoDef)) {
            defineTit = "高清";
            definitionLoader = definitionLoader(suberUrlList, defineTit);
        } else {
            defineTit = videoDef;
            definitionLoader = definitionLoader(suberUrlList, defineTit);
        }
        // With an empty list definitionLoader still returns 0, so this size check is the only
        // guard before the get calls. When it fails, news_url, defName and play_header keep
        // whatever values they held before.
        if (suberUrlList.size() > definitionLoader) {
            news_url = suberUrlList.get(definitionLoader).getSurl();
            defName = suberUrlList.get(definitionLoader).getDef_name();
            play_header = suberUrlList.get(definitionLoader).getPh();
        } else {
            if (play_form.equals("1") || play_form.equals("3")) {
                ToastUtil.showCenterToast("视频拉取失败");
            }
        }
        //记录当前使用的播放地址下标
        playTVListPosition = definitionLoader;
        Logger.d("打印播放流程33333");
        // The player starts in both branches. Off wifi, unless the OPERATOR_RAMIND preference is
        // set, the mobile-data warning is also shown, but only while alreadyWifiError is false.
        if (NetworkUtil.getNetworkType(this).equals("wifi") || PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
            superPlayerModel = startPlayer(news_url, suberUrlList);
        } else {
            superPlayerModel = startPlayer(news_url, suberUrlList);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        }

    }

    /**
     * 根据名字定位下标
     */
    private int definitionLoader(ArrayList<TVPlayLinkItemBean.url_listItem> suberUrlList, String defineTit) {
        for (int i = 0; i < suberUrlList.size(); i++) {
            if (suberUrlList.get(i).getDef_name().equals(defineTit)) {
                return i;
            }
        }
        // Falls back to the first entry when no name matches. An empty list also yields 0, so
        // callers must check the size themselves.
        return 0;
    }


    //下载视频
    private void dowloadVideo() {
        // A value of 0 blocks downloading before any permission is requested.
        if (isDowload == 0) {
            ToastUtil.showBottomToast("暂时不可下载");
            return;
        }
        PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        // Built once per video. Later calls reuse it with the values captured here
                        // until goEliminate clears it.
                        if (tvSelectVideoDowloadPopup == null) {
                            tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(TVParticularsActivity.this,
                                    !TextUtils.isEmpty(mTVParticularsBean.getVer_pic()) ? mTVParticularsBean.getVer_pic() : mTVParticularsBean.getHar_pic()
                                    , mTVParticularsBean.getTitle(), playingPosition, news_id, pl_id,
                                    playNames, news_type, play_header);

                        }
                        playtStatistics("click_dowload");
                        // Playback is paused only when the popup is actually opened here. The
                        // dismiss listener set below resumes it.
                        if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()) {
                            // Definition names are wrapped into DefListBean items. With no defList
                            // the popup gets null instead.
                            if (defList != null) {
                                ArrayList<DefListBean> defListBeans = new ArrayList<>();
                                for (String def : defList.getDefs()) {
                                    DefListBean defListBean = new DefListBean();
                                    defListBean.setDef_name(def);
                                    defListBeans.add(defListBean);
                                }
                                tvSelectVideoDowloadPopup.show(rl_beroot, defListBeans,
                                        playingPosition, retry, next, site, true);
                            } else {
                                tvSelectVideoDowloadPopup.show(rl_beroot, null,
                                        playingPosition, retry, next, site, true);
                            }

                            superVodPlayerView.onPause();
                        }
                        tvSelectVideoDowloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                superVodPlayerView.onResume();
                            }
                        });
                    }

                    @Override
                    public void onDenied() {

                    }
                });
    }
}
