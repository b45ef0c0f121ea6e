/*
 * Runs the detail-and-playback screen for one video item. It fetches the item's details, series,
 * "like" and recommendation lists, then resolves a play address for the selected episode and
 * drives the player view, pre-roll ads, sharing, download and projection around it. A play-link
 * request starts in setSpik, and getTVDateCallBack then takes one of three play forms: a direct
 * address list for startPlayer, a web page, or parsed format data. Parsed data goes to
 * TVParticularsFlvcdUtils, which answers through tvParticularsCallBack. Each play-link request
 * appends an id to playPassword, and late results carrying an older id are dropped. Ad countdowns
 * and delayed UI steps are messages on myHandler, and most resends drop their pending copy first
 * so that one timer of each kind runs.
 */
package com.video.lizhi.future.video.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.ErrorReportUtils;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.util.StatusUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppHelper;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.PichEpisodeAdapter;
import com.video.lizhi.adapter3.PichVarietyAdapter;
import com.video.lizhi.adapter3.SeriesAdapter;
import com.video.lizhi.adapter3.ThemeStyleAdapter;
import com.video.lizhi.detail.support.CommentPresenter;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.popup.adapter.VarietyAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.ad.ADQPVideoUtils;
import com.video.lizhi.utils.ad.ADVideoPauseUtils;
import com.video.lizhi.utils.ad.FXAdPlayUtils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DefListBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TV影视播放页
 * <p>
 * Detail and player screen for one video item. It loads the details, resolves play addresses, runs
 * pre-roll ad countdowns and fills the episode, series, recommendation and "your like" lists.
 * <p>
 * The activity is its own click handler, load-more handler and event listener, so those callbacks
 * run on this instance and read its fields directly.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler,
        View.OnClickListener, EventListener {

    /**
     * 选集、推荐等列表的点击回调
     */
    public interface PichCallBack {
        void onPichSelected(int position);
    }

    /**
     * Request tag passed to every API_TV call made here; onDestroy cancels all outstanding
     * requests under this tag through HttpUtils.cancelTag, so a callback for this tag is not
     * expected after teardown.
     */
    private String TAG = "TVParticularsActivity";
    /**
     * Message codes for myHandler. The VIEW_PLAY_* and SELECT_* codes run UI steps after a delay
     * so that a player mode change (for example switching back to the small window) can finish
     * before the next step runs.
     */
    private final int VIEW_PLAY_SELECT_VIDEO = 18001;
    private final int VIEW_PLAY_STRTAT_DOWLOAD = 18002;
    private final int VIEW_PLAY_HIDE_BAR = 18003;
    private final int VIEW_PLAY_ISACROSS_HIDE_BAR = 18004;
    private final int VIEW_PLAY_GO_NEWXT = 18005;
    private final int VIEW_PLAY_SHOW_CONSOLE = 18006;
    private final int SELECT_VIDEO_POSITION = 18007;
    private final int SELECT_RECOMMEND_POSITION = 18008;
    private final int AD_DISSMISS = 1887;
    private final int LODING_END = 1701;
    private final int SHOW_HIT = 1702;

    /**
     * Ad countdown codes: AD_TIMER is a plain seconds countdown, AD_TIMER_VIDEO counts down until
     * the ad may be closed, AD_TIMER_VIDEO_DURATION then counts the remaining ad length, and
     * SKIP_TIMER_VIDEO_DURATION reveals the close button.
     */
    private final int AD_TIMER = 1101;
    private final int AD_ERROR = 1102;
    private final int AD_TIMER_VIDEO = 1103;
    private final int AD_TIMER_VIDEO_DURATION = 1104;
    private final int SKIP_TIMER_VIDEO_DURATION = 1105;

    /**
     * Item id used by every detail, play-link, history and report call; initView reads it from the
     * intent and onNewIntent replaces it.
     */
    private String news_id;

    /**
     * Parser id from the play-link response for play form "3". It decides which header field of
     * cp_data is used ("4", "5" or "2"), and clickErrorPlay advances the retry counter only when
     * it is "5".
     */
    private String cp_id;
    private FlvcdInfo cp_data;

    /**
     * 电视剧类型
     */
    private String news_type;
    /**
     * Detail response; null until getVideoDateCallback succeeds. Most click and report paths read
     * it, and playtStatistics and statistics check it for null first.
     */
    private TVParticularsBean mTVParticularsBean;
    /**
     * Zero-based episode index. The server and the reports use one-based numbers, so getTvURL, the
     * feedback info and the analytics maps all send playingPosition + 1.
     */
    private int playingPosition = 0;//当前选中的节目
    private int source = 0;
    /**
     * Entries from the episode-list request, filled only for news types "11" and "13". When it
     * holds more entries than playingPosition, setSpik sends that entry's playlink number instead
     * of the positional number.
     */
    private ArrayList<PichVariethBean> pichs = new ArrayList<>();
    /**
     * 集列表
     */
    private PichEpisodeAdapter pichAdapter;
    /**
     * Count of playable episodes: the total when total and updated counts match, otherwise the
     * updated count. It sizes the episode adapter, bounds theNextSetOf and is handed to the
     * player.
     */
    private int selectPlayDates;
    private boolean playing = false;
    /**
     * Index of the chosen quality inside the quality list given to setVideoQualityList; set by
     * definitionSelect, by the flvcd callbacks and reset to 0 by goEliminate.
     */
    private int playTVListPosition = 0;
    /**
     * 是否在投屏播放
     * Package-visible, unlike the private state fields around it.
     */
    boolean isProjetionPlay = false;

    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private SuperPlayerModel superPlayerModel;
    private PlayShareDialog playShareDialog;
    private UMShareUtil shareUtil;
    private TVParticularsIntroPopup tvParticularsIntroPopup;
    private TVSelectVideoPopup tvSelectVideoPopup;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;

    /**
     * Quality entries of a play form "1" response; each carries an address, a definition name, a
     * rate and its own headers.
     */
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;
    /**
     * 播放地址
     */
    private String web_url;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private String pl_id;
    /**
     * 当前播放进度
     * Start position for the next play; 0 means none is set.
     */
    private int seekTo = 0;
    /**
     * Play-link ids from the last response, echoed back in definition requests and error reports;
     * setSpik clears both before each new request.
     */
    private String mpl_id = "0";
    private String news_url;
    /**
     * Start progress from the intent, default "0". IntelligentJump parses it into seekTo, and
     * statistics saves it as the progress while the player still reports 0.
     */
    private String current = "0";
    /**
     * Episode index string taken from the intent's "plid" extra; null when the extra is absent,
     * which IntelligentJump skips. onNewIntent resets it to "0".
     */
    private String playNumber = "0";
    private String defName = "高清";//当前清晰度
    private FlvcdDefInfo defList;
    /**
     * isWifiError blocks the playback-start event and the delayed resume in onRestart until
     * clickShoot clears it. alreadyWifiError becomes true once the user chooses to go on playing,
     * so the cellular cover is not raised again.
     */
    private boolean isWifiError = false;
    private boolean alreadyWifiError = false;//WIFI只执行一次
    private AlertDialog netWifiDialog;
    /**
     * Play form from the play-link response: "1" plays the address list, "2" opens a web page and
     * "3" parses format data first. setSpik clears it to "" for a new episode, so startPlayer
     * refuses to play until a response arrives.
     */
    private String play_form = "1";
    private boolean isPlaySelecting = false;//是否正在播放点选的视频
    /**
     * Count of tail episodes; sent to the episode adapter as tailCount and to the player, and it
     * moves the SELECT_VIDEO_POSITION threshold so picks in the tail take the delayed path.
     */
    private int vip_count = 0;

    //相关推荐
    private int comment_page = 1;
    private List<VideoThmeStyleModel> videoThmeDates;
    private ThemeStyleAdapter mVideoThmeStyleAdapter;
    /**
     * Three-column grid for the recommendation list. setHeadPositionNoti replaces its span lookup,
     * and the scroll listener in initView reads its first visible position.
     */
    private GridLayoutManager linearLayoutManager;

    /**
     * 是否是分段
     */
    private boolean isSubsection = false;//是否为分段视频解析
    /**
     * Last progress from setUpSchedule. A definition change or re-parse copies it into seekTo so
     * playback restarts at the same point, and upError reports it.
     */
    private long schedule = 0;//当前播放进度
    private boolean isError = false;
    private boolean isShowHitTost = false;
    /**
     * Console lock state from the player; while it is true, the back key in full screen shows a
     * hint instead of leaving full screen.
     */
    private Boolean isLatching = false;

    /**
     * isSucceed lets only the first start event report movie_read_succeed_first. isPlayOk keeps
     * the episode index of the last reported success, -1 when none, so a resume of the same
     * episode does not report again.
     */
    private int isSucceed = 0;
    private int isPlayOk = -1;

    private String site = "";
    private String site_name = "";

    /**
     * Episode titles handed to the download popup. The episode-list callback appends to it, and it
     * is cleared only by goEliminate.
     */
    private ArrayList<String> playNames = new ArrayList<String>();
    /**
     * Ids of play-link requests. setSpik appends the current size, giving 0, 1, 2 and so on, and
     * every parse callback compares its id with the last entry.
     */
    private ArrayList<Integer> playPassword = new ArrayList<>();

    /**
     * True while an ad covers the player; the start events pause playback instead of playing while
     * it is set, and the re-parse event is skipped.
     */
    private boolean isAdShowing = false;//广告是否显示

    /**
     * Whether the next play-link response may load a pre-roll ad; setSpik sets it for a new
     * episode and getTVDateCallBack clears it after one ad load.
     */
    private boolean isLoadAd = true;
    /**
     * Spacing for ad placeholders in the recommendation list, read from the ad config in initData;
     * 0 disables placeholders.
     */
    private int listAdindex = 0;

    /**
     * Seconds left before the ad may be closed; the ad loaders reset it to 5 and the handler
     * counts it down.
     */
    private int adTimer = 5;

    /**
     * Download flag from the play-link response: 1 enables the download icon and the download
     * quality options, 0 makes dowloadVideo show a toast instead.
     */
    private int isDowload = 0;

    /**
     * Headers sent with the play address. setSpik starts each request with an empty map, and the
     * response, the parser data or the chosen quality entry fills it.
     */
    private HashMap<String, String> play_header = new HashMap<>();

    /**
     * Set by setSpik for a new episode so the next start event reports success even when the index
     * matches isPlayOk.
     */
    private boolean upForceSucceed = false;
    /**
     * Set in initView when the intent carries a resume point; the first start event then shows a
     * one-time resume toast and clears it.
     */
    private boolean hintUserPlayCu = false;//是否提示用户开启记忆播放
    private int next = 0;//当前播放线路
    private int retry = 0;//当前播放重试次数
    private int next_num = 0;//播放线路数
    private int retry_num = 0;//重试次数
    private long maxCurrent = 0;//当前视频播放的最大值

    /**
     * Countdown gate: the AD_TIMER_VIDEO and AD_TIMER_VIDEO_DURATION ticks only count down while
     * it is true, so clearing it through bus events pauses the ad timer without losing its values.
     */
    private boolean isAdTimer = false;
    /**
     * Set when the type "3" ad is loaded; on its first error adShowVideoChanger clears it and
     * falls back to showqt instead of ending the ad.
     */
    private boolean isFxQt = false;
    /**
     * Set when an ad video ends; onResume then destroys the stored native ad instead of restarting
     * its video.
     */
    private boolean isAdDestory = false;

    /**
     * Remaining ad length and the delay before the close button appears, both in seconds as
     * counted by the handler ticks.
     */
    private int videoAdDuration = 0;
    private int skipAdDuration = 0;

    /**
     * Pending share prompt. While it is true, the start event pauses playback and opens the share
     * dialog; the dialog's dismiss and ad paths clear it.
     */
    private boolean isShare = false;
    private boolean isFirst = true;//初始化一次数据
    /**
     * Marks that the list was scrolled away from the top, so returning to the first position may
     * reload the episode banner ad.
     */
    private boolean isLoadEspiAD = false;
    /**
     * Load time from the play-link response, copied into each SuperPlayerModel.
     */
    private int play_load_time = 5;

    /**
     * Progress at which scheduleUp last reported or re-anchored; 0 means no anchor yet.
     */
    private int upLog = 0;

    /**
     * Lets the cellular-playback toast appear only once per screen instance.
     */
    private boolean isShowWifiTosat = true;
    /**
     * Reporting interval from the detail response; scheduleUp reports once progress has moved past
     * it.
     */
    private int upTime = 60;

    /**
     * End mark from the play-link response; once progress passes it with auto-play enabled, the
     * next episode starts and it is set to 0 so this fires once.
     */
    private int endPlay;
    /**
     * Like count and like state from the details; the like click flips both locally after a
     * successful request.
     */
    private int hit_count;
    private int hit_status;

    /**
     * Backing lists for the series and "your like" adapters; the callbacks clear and refill them
     * before refreshing the adapter.
     */
    private ArrayList<SeriesInfo.SeriesListBean> seriesListBeans = new ArrayList<>();
    private SeriesAdapter seriesListAdapter;

    private SeriesAdapter yourLikeAdapter;
    private ArrayList<SeriesInfo.SeriesListBean> likeList = new ArrayList<>();
    private CommentPresenter comentHelp;

    /**
     * Created on the first type "3" ad load and reused after that.
     */
    private FXAdPlayUtils fxAdPlayUtils = null;

    /**
     * Runs every timer and delayed UI step of the screen. Most codes remove their own pending
     * message before resending, so each timer keeps a single scheduled tick.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // End of an ad: when the play-link response asks for a share, set isShare so the
                // next start event opens the share dialog instead of playing.
                case AD_DISSMISS:
                    Logger.d("ADTIME--强行弹窗--");
                    if (tvPlayLinkItemBean!=null&&tvPlayLinkItemBean.getNeed_share()==1){
                        isShare = true;
                    }
                    break;
                // Plain countdown. With adTimer 5 it shows 5, 4, 3, 2, 1 a second apart, and on
                // the tick that shows 0 it ends the ad, clears the ad view and resumes the player,
                // about five seconds in all.
                case AD_TIMER:
                    if (isFinishing()) return;
                    AD_timer.setVisibility(View.VISIBLE);
                    AD_timer.setText(adTimer + " 秒");
                    if (adTimer == 0){
                        myHandler.sendEmptyMessage(AD_DISSMISS);
                        myHandler.removeMessages(AD_TIMER);
                        isAdShowing = false;
                        Logger.d("ADTIME---1132");
                        AD_timer.setVisibility(View.GONE);
                        rl_Ad_video.removeAllViews();
                        superVodPlayerView.onResume();
                    }else {
                        adTimer--;
                        myHandler.removeMessages(AD_TIMER);
                        myHandler.sendEmptyMessageDelayed(AD_TIMER,1000);
                    }
                    break;
                case AD_ERROR:
                    myHandler.sendEmptyMessage(AD_DISSMISS);
                    AD_timer.setVisibility(View.GONE);
                    isAdShowing = false;
                    Logger.d("ADTIME---1133");
                    rl_Ad_video.removeAllViews();
                    superVodPlayerView.onResume();
                    break;
                // Skippable video ad countdown. With adTimer 5 and videoAdDuration 15 the ticks
                // show 15|5 down to 11|1; the next tick finds adTimer 0, shows 10 with the close
                // label, and hands over to the duration countdown. While isAdTimer is false the
                // tick only reschedules itself, which pauses the count.
                case AD_TIMER_VIDEO:
                    if (isFinishing()) return;
                    AD_timer.setVisibility(View.VISIBLE);
                    Logger.print("测试remove","isAdTimer=="+isAdTimer);
                    if (isAdTimer){
                        // Close time reached: show the remaining length, stop this countdown,
                        // start the duration countdown one second later and reveal the close
                        // button after skipAdDuration seconds (immediately when it is 0).
                        if (adTimer <= 0){
                            if (videoAdDuration >= 0) {
                                AD_timer.setText(videoAdDuration + " | 关闭");
                            } else {
                                AD_timer.setVisibility(View.GONE);
                            }
                            videoAdDuration -- ;
                            Logger.d("测试remove","remove1");
                            myHandler.removeMessages(AD_TIMER_VIDEO);
                            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                            myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, 1000);
                            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
                            myHandler.sendEmptyMessageDelayed(SKIP_TIMER_VIDEO_DURATION, skipAdDuration * 1000);
                            break;
                        }
                        AD_timer.setText(videoAdDuration + " | " + adTimer +"秒可关闭");
                        adTimer-- ;
                        videoAdDuration -- ;
                    }
                    Logger.d("测试remove","remove2");
                    myHandler.removeMessages(AD_TIMER_VIDEO);
                    Logger.d("测试remove","send1");
                    myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO,1000);
                    break;
                // Counts the remaining ad length once per second while isAdTimer is true; at 0 it
                // clicks close_ad, so onClick ends the ad exactly as a user close would.
                case AD_TIMER_VIDEO_DURATION:
                    if (isFinishing()) return;
                    if (isAdTimer){
                        if (videoAdDuration >= 0) {
                            AD_timer.setText(videoAdDuration + " | 关闭");
                        } else {
                            AD_timer.setVisibility(View.GONE);
                        }
                        if (videoAdDuration <= 0){
                            AD_timer.setText("0 | 关闭");
                            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                            close_ad.performClick();
                            break;
                        }
                        videoAdDuration-- ;
                    }
                    myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                    myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION,1000);
                    break;
                // Reveals the close button; scheduled once when the skip countdown reaches zero.
                case SKIP_TIMER_VIDEO_DURATION:
                    myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
                    close_ad.setVisibility(View.VISIBLE);
                    break;
                // Delayed episode switch posted by SELECT_VIDEO_POSITION; passing false lets
                // setSpik skip a pick of the current episode.
                case VIEW_PLAY_SELECT_VIDEO:
                    setSpik(msg.arg1, false);
                    break;
                // Opens the download ad after the player has left full screen; skipped when the
                // response does not allow downloads.
                case VIEW_PLAY_STRTAT_DOWLOAD:
                    if (isDowload == 0) return;
                    showDowLoadAD();
                    break;
                case VIEW_PLAY_HIDE_BAR:
                    hideNavigationBar();
                    break;
                // Hides the player controls three seconds after playback starts, only in play mode
                // 1.
                case VIEW_PLAY_ISACROSS_HIDE_BAR:
                    if (superVodPlayerView.getPlayMode() == 1) {
                        superVodPlayerView.hideControl();
                    }
                    break;
                case VIEW_PLAY_GO_NEWXT:
                    theNextSetOf();
                    break;
                // After a layout change, shows the console that matches the mode (large unless
                // mode is 1) and closes the intro and episode popups so they do not cover it.
                case VIEW_PLAY_SHOW_CONSOLE:
                    if (superVodPlayerView.getPlayMode() != 1) {
                        superVodPlayerView.mMyControllerlarge.show();
                    } else {
                        superVodPlayerView.mMyTCVodControllerSmall.show();
                    }
                    if (tvParticularsIntroPopup != null && tvParticularsIntroPopup.isShowing()) {
                        tvParticularsIntroPopup.dismiss();
                    }
                    if (tvSelectVideoPopup != null && tvSelectVideoPopup.isShowing()) {
                        tvSelectVideoPopup.dismiss();
                    }

                    break;
                // End of the loading screen. arg1 0 fades the loading view out, queues the
                // episode-strip step 701, scrolls the list to the top and hides the error view;
                // any other arg1 shows the error view with this activity as its click handler,
                // whose click calls initData again.
                case LODING_END:

                    if (msg.arg1 == 0) {
                        loding_Animation.stop();
                        AnimatorUtis.showAlphaAnimation(iv_loding_root, 1, 0, 1000);
                        myHandler.sendEmptyMessageDelayed(701, 300);
                        rv_community.scrollBy(0, -10000);
                        findViewById(R.id.rl_error).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_error).setOnClickListener(TVParticularsActivity.this);
                    }
                    break;
                // Episode pick from the player. Picks at or past selectPlayDates - vip_count go
                // through the small window first: with 30 episodes and vip_count 3, index 27 and
                // later reset seekTo, switch the player to the small window and call setSpik one
                // second later; earlier picks switch at once.
                case SELECT_VIDEO_POSITION:
                    if (msg.arg1 >= selectPlayDates - vip_count) {
                        seekTo = 0;
                        isPlaySelecting = true;
                        superVodPlayerView.settingSmallVideo();
                        Message message = new Message();
                        message.arg1 = msg.arg1;
                        message.what = VIEW_PLAY_SELECT_VIDEO;
                        myHandler.sendMessageDelayed(message, 1000);
                    } else {
                        setSpik(msg.arg1, false);
                    }
                    break;
                // Opens the tapped recommendation; the index is checked against the list because
                // the list may have been refreshed during the 100 ms delay.
                case SELECT_RECOMMEND_POSITION:
                    if (msg.arg1 < videoThmeDates.size()) {
                        TVParticularsActivity.instens(TVParticularsActivity.this, videoThmeDates.get(msg.arg1).getNews_id());
                    }
                    break;

                // Shows the episode strip after a short delay, unless rl_date_ly_1 is already
                // visible.
                case 701:
                    if(headRootView.findViewById(R.id.rl_date_ly_1).getVisibility()==View.VISIBLE){
                        return;
                    }
                    myHandler.sendEmptyMessageDelayed(702, 100);
                    break;
                // Fades the episode strip in only when it is INVISIBLE; GONE means the item has no
                // strip to show.
                case 702:
                    Logger.d("显示选集---");

                    if(headRootView.findViewById(R.id.rl_pitch_root).getVisibility()==View.INVISIBLE){
                        showAnimation(rl_pitch_root);
                    }
                    break;
                // Shows the detail hint as a toast; queued three seconds after the first detail
                // response carrying a hint.
                case SHOW_HIT:
                    ToastUtil.showCenterTopToast("" + mTVParticularsBean.getHint());
                    break;
            }
        }
    };

    /**
     * Share result listener for UMShareUtil; each outcome is only logged.
     */
    UMShareListener shareListener =new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.d("onStart(SHARE_MEDIA");

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.d("onResult(SHARE_MEDIA");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.d("onError(SHARE_MEDIA");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.d("onCancel(SHARE_MEDIA");

        }
    };

    /**
     * Receives results from TVParticularsFlvcdUtils. Every method first checks the request id
     * against the last entry of playPassword, so results of an earlier episode or an earlier retry
     * are ignored.
     */
    TVParticularsCallBack tvParticularsCallBack = new TVParticularsCallBack() {
        @Override
        public void flvcdError(int errorcode, String msg, int passwordId) {
            // Stale errors are ignored. A current one sets the error cover, and unless
            // ErrorReportUtils disables reports it sends the code and message through
            // upLoactionError.
            if (playPassword.get(playPassword.size() - 1) != passwordId) return;
            Logger.d("pler_" + errorcode);
            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
            if (ErrorReportUtils.isReportDisabled()) return;
            upLoactionError(errorcode, msg);
        }
        @Override
        public void flvcdPlay(String url, FlvcdDefInfo flvcdInfo, String msg, int passwordId) {
            // A stale id sets the error cover and forwards code -10032; flvcdError then returns at
            // its own id check, so nothing is reported.
            if (passwordId != playPassword.get(playPassword.size() - 1)) {
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                flvcdError(-10032, msg, passwordId);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                flvcdError(-10033, msg, passwordId);
                return;
            }
            // Headers from the parser replace play_header only when the parser returns a non-empty
            // map.
            if (flvcdInfo.getNgheader() != null && flvcdInfo.getNgheader().size() != 0) {
                play_header = flvcdInfo.getNgheader();
            }
            // During projection the new address goes to the projection controller and the stored
            // model instead of the local player.
            if (isProjetionPlay) {
                news_url = url;
                superPlayerModel.videoURL = news_url;
                mPartiularsProjectionScreenManeger.onTitleChanged(url);
            } else {
                // Forced skip: when the parser asks for it and gives a positive start, that start
                // is used unless a resume point is already in seekTo.
                if(flvcdInfo.getForce_skip()==1){
                    if(flvcdInfo.getStart()>0){
                        if(seekTo==0){
                            seekTo = flvcdInfo.getStart();
                        }
                    }
                }
                defList = flvcdInfo;
                news_url = url;
                defName = flvcdInfo.getDef();
                // The parser's definitions are turned into quality entries through
                // Utils.selectDef, and definitionSelect then starts the player on the resolved
                // address.
                playTVListPosition = flvcdInfo.getSelectPosition();
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < flvcdInfo.getDefs().size(); i++) {
                    list.add(Utils.selectDef(flvcdInfo.getDefs().get(i)));
                }
                definitionSelect(news_url, list);
            }
        }
        @Override
        public void flvcdPlay(SuperPlayerModel model, FlvcdDefInfo flvcdInfo, String msg, int passwordId) {
            if (passwordId != playPassword.get(playPassword.size() - 1)) return;
            defName = flvcdInfo.getDef();
            defList = flvcdInfo;
            if (!NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("wifi")&&!PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND",false)) {
                if (!alreadyWifiError) {
                    isWifiError = true;
                    superVodPlayerView.setWIFIError();
                }
            } else {
                goflvcdPlay(model, flvcdInfo);
            }
        }
    };

    /**
     * Play-link response for the current episode. It copies the link fields into the activity and
     * decides whether a pre-roll ad runs. Then it dispatches on play_form: "2" opens the web
     * player, "3" parses cp_data and "1" plays the address list.
     */
    AESKeyResponseCallback getTVDateCallBack = new AESKeyResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int code, String errorMsg, int id, boolean isGet) {
            // A failed or empty response is logged with code and item id, and leaves the player
            // reset behind the error cover.
            if (code != 200||TextUtils.isEmpty(s)) {
                HashMap<String,String> map = new HashMap<>();
                map.put("errorcode",code+"_"+news_id );
                UMUpLog.upLog(TVParticularsActivity.this,"video_parse_error",map);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                superVodPlayerView.resetPlayer();
                ToastUtil.showBottomToast(errorMsg);
                return false;
            }
            // site and site_name are kept for reports. With logging enabled the label shows the
            // internal site name, otherwise the display name.
            tvPlayLinkItemBean = GsonUtils.json2Bean(s, TVPlayLinkItemBean.class);
            site = tvPlayLinkItemBean.getSite();
            site_name = TextUtils.isEmpty(tvPlayLinkItemBean.getSite_name()) ? "" : tvPlayLinkItemBean.getSite_name();
            play_load_time = tvPlayLinkItemBean.getPlay_load_time();
            if(AppHelper.logEnabled){
                tv_bofangyuan.setText(TextUtils.isEmpty(tvPlayLinkItemBean.getSite_name()) ? "" : tvPlayLinkItemBean.getSite_name());
            }else{
                tv_bofangyuan.setText(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_name()) ? "" : tvPlayLinkItemBean.getShow_site_name());
            }
            if(!TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_logo())){
                BitmapLoader.ins().loadImage(TVParticularsActivity.this, tvPlayLinkItemBean.getShow_site_logo(), iv_bofangyuan_ic);
            }
            // retry_num and next_num from this response bound how far clickErrorPlay and upError
            // may advance retry and next.
            retry_num = tvPlayLinkItemBean.getRetry_num();
            next_num = tvPlayLinkItemBean.getNext_num();
            pl_id = tvPlayLinkItemBean.getPl_id();
            url_list = tvPlayLinkItemBean.getUrl_list();
            mpl_id = tvPlayLinkItemBean.getMpl_id();
            play_form = tvPlayLinkItemBean.getPlay_form();
            web_url = tvPlayLinkItemBean.getWurl();
            // The ad runs only on the first attempt (retry + next == 0) of a newly selected
            // episode, and never for play form "2". On a first attempt of a new episode with form
            // "1", isLoadAd is true, loadAD runs and the flag is cleared.
            if (!TextUtils.equals("2",play_form )&&isLoadAd&&retry+next == 0) {
                loadAD(tvPlayLinkItemBean.getAdtype());
                isLoadAd = false;
            } else if (TextUtils.equals("2",play_form )||!isLoadAd&&retry+next == 0) {
                myHandler.removeMessages(AD_ERROR);
                myHandler.removeMessages(AD_TIMER);
                myHandler.removeMessages(AD_TIMER_VIDEO);
                myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                AD_timer.setVisibility(View.GONE);

                rl_Ad_video.removeAllViews();
            }
            // Download and projection buttons follow the response flags: is_down 1 enables
            // downloads, is_screen 1 shows the projection button.
            isDowload = tvPlayLinkItemBean.getIs_down();
            if (tvPlayLinkItemBean.getIs_down() == 1) {
                iv_dowload.setBackgroundResource(R.drawable.dowload_ic_black);
            } else {
                iv_dowload.setBackgroundResource(R.drawable.dowload_ic_not_black);
            }

            if (tvPlayLinkItemBean.getIs_screen() == 1) {
                superVodPlayerView.showProjectionBt(View.VISIBLE);
            } else {
                superVodPlayerView.showProjectionBt(View.GONE);
            }

            // Type "12" items add a one-based episode label to the source title, so index 4 shows
            // as episode 5.
            superVodPlayerView.setSource(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_name()) ? "" : tvPlayLinkItemBean.getShow_site_name(),
                    mTVParticularsBean.getTitle() + " " + (mTVParticularsBean.getNews_type().equals("12") ? "第" + (playingPosition + 1) + "集" : ""));

            // Start position precedence: a resume point already in seekTo wins. Otherwise, with
            // auto-play enabled, the response start is used. Otherwise, when force_skip is "1",
            // the start is used if it is greater than 0.
            if(seekTo==0){
                if(PreferenceHelper.ins().getBooleanShareData("auto_play_next",false)){
                    seekTo=tvPlayLinkItemBean.getStart();
                }
            }

            if(seekTo==0){
                if( TextUtils.equals("1",tvPlayLinkItemBean.getForce_skip())){
                    if(seekTo<tvPlayLinkItemBean.getStart()){
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                }
            }
            // A share requirement switches full screen back to the small window and sets isShare,
            // so the start event pauses and opens the share dialog.
            if(tvPlayLinkItemBean.getNeed_share()==1){
                if (superVodPlayerView.getPlayMode() != 1) {
                    Logger.d("竖屏显示");
                    superVodPlayerView.settingSmallVideo();
                }
                isShare =true;
            }
            endPlay = tvPlayLinkItemBean.getEnd();

            // Form "1" cannot play without addresses, so an empty list shows the no-address cover
            // and stops here.
            if ((url_list == null || url_list.size() < 1) && TextUtils.equals("1",play_form)) {
                ToastUtil.showBottomToast("播放失败，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                return false;
            }

            // Form "2" plays in a web page: the player is released and the web entry shown; playH5
            // opens it when tapped.
            if (play_form.equals("2")) {
                superVodPlayerView.resetPlayer();
                superVodPlayerView.release();
                superVodPlayerView.setPlayWlRootVisible();
            } else if (play_form.equals("3")) {
                // Form "3": cp_data is serialized to JSON and parsed back as FlvcdInfo to get a
                // typed object. The header field depends on cp_id, and the data goes to
                // TVParticularsFlvcdUtils, which answers through tvParticularsCallBack; any
                // exception shows the error cover.
                cp_id = tvPlayLinkItemBean.getCp_id();
                try {
                    Gson gson = new Gson();
                    String data = gson.toJson(tvPlayLinkItemBean.getCp_data());
                    cp_data = GsonUtils.json2Bean(data, FlvcdInfo.class);
                    if (cp_data == null) {
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        superVodPlayerView.resetPlayer();
                        return false;
                    }

                    if (cp_id.equals("4")) {
                        play_header = cp_data.getPH();
                    } else if (cp_id.equals("5")) {
                        play_header = cp_data.getPh();
                    } else if (cp_id.equals("2")) {
                        play_header = cp_data.getPLAYHEADER();
                    }

                    cp_data.setSite(site);
                    cp_data.setUrl(tvPlayLinkItemBean.getWurl());
                    // seekTo is passed only when positive, otherwise -1. The current request id
                    // and definition travel with the data so the callback can be matched to this
                    // request.
                    tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,playPassword.get(playPassword.size() - 1),defName);

                } catch (Exception e) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();

                }

                return false;
            }

            // For site "9", a first address without "http" is decrypted in place. The key comes
            // from the digest of the encrypted string itself, split into its first 16 characters
            // and the rest. An empty result leaves the address unchanged.
            if (site.equals("9") && url_list.size() >= 1) {
                String surl = url_list.get(0).getSurl();
                // an address without "http" arrives encrypted and is decrypted in place
                if (!surl.contains("http")) {
                    String key = AesUtils.buildKey(AesUtils.digest(surl).substring(0, 16), AesUtils.digest(surl).substring(16));
                    String url = new AesDecryptor().decrypt(key, surl);
                    if (!TextUtils.isEmpty(url)) {
                        url_list.get(0).setSurl(url);
                    }
                }

            }

            // Form "1": picks the quality and starts the player.
            definitionSelect(url_list);

            return false;
        }
    };
    /**
     * Callbacks of the share dialog. clickAd runs a reward video instead of sharing; a completed
     * video reports share status "2", a failed share reports "0", and dismissal resumes playback.
     */
    PlayShareDialog.ShareCallBack mShareCallBack = new PlayShareDialog.ShareCallBack() {
        @Override
        public void shareSucceed() {
        }
        @Override
        public void clickAd() {
            isAdShowing = true;
            isShare = false;
            AD_JL.setVisibility(View.VISIBLE);
            // Reward video shown in place of sharing. Both the error and the timeout close the
            // dialog and end the ad, and only the timeout reports the share as done.
            ADJLVideoUtils.ins().LoadJLVideo(TVParticularsActivity.this, superVodPlayerView.getPlayMode(), new ADShowChanger() {
                @Override
                public void showError() {
                    if(playShareDialog!=null&&playShareDialog.isShowing()){
                        playShareDialog.cancel();
                    }
                    adTimerOut();
                }
                @Override
                public void timerOut() {
                    if(playShareDialog!=null&&playShareDialog.isShowing()){
                        playShareDialog.cancel();
                    }
                    adTimerOut();
                    API_User.ins().shraUpLoad("TVParticularsActivity", news_id, "2", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
                }
            });
        }

        @Override
        public void defeated() {
            API_User.ins().shraUpLoad("TVParticularsActivity", news_id, "0", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
        }

        @Override
        public void dissMiss() {
            isShare = false;
            superVodPlayerView.onResume();
        }
    };

    /**
     * Response to a definition request for form "3" (sent by selectDefinition and by projection
     * quality changes). The new format data gets the page address and site and is parsed again
     * from seekTo, or from -1 when no seek is set.
     */
    AESKeyResponseCallback getFormatCularTVDateCallBack = new AESKeyResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int code, String errorMsg, int id, boolean isGet) {
            if (code != 200||TextUtils.isEmpty(s)) {
                HashMap<String,String> map = new HashMap<>();
                map.put("errorcode",code+"_"+news_id );
                UMUpLog.upLog(TVParticularsActivity.this,"video_format_parse_error",map);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                superVodPlayerView.resetPlayer();
                ToastUtil.showBottomToast(errorMsg);
                return false;
            }
            try {
                cp_data = GsonUtils.json2Bean(s, FlvcdInfo.class);
                cp_data.setUrl(web_url);
                cp_data.setSite(site);
                tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,playPassword.get(playPassword.size() - 1),defName);
            } catch (Exception e) {
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                superVodPlayerView.resetPlayer();
            }

            return false;
        }
    };



    /**
     * Episode tapped in the strip: hides the loading view, marks the pick as user-selected,
     * switches the episode and hides the end-of-play share panel.
     */
    PichCallBack myPichAdapterCallBack = new PichCallBack() {
        @Override
        public void onPichSelected(int position) {
            superVodPlayerView.hideLoding();
            isPlaySelecting = true;
            Logger.d("spik_log_5");
            setSpik(position, false);
            share_play_finally.setVisibility(View.GONE);
        }
    };

    /**
     * Episode list for types "11" and "13". It refills pichs, appends titles to playNames, marks
     * the current entry and then requests the current episode's play link (setSpik with true). An
     * empty response hides the strip and shows a network toast.
     */
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {

            if (!TextUtils.isEmpty(s)) {
                pichs.clear();
                pichs.addAll(GsonUtils.jsonToList(s, PichVariethBean.class));
                for (PichVariethBean bean : pichs) {
                    playNames.add(bean.getTitle());
                }
                ((PichVarietyAdapter) pichAdapter).setItems(pichs);
                pichAdapter.selectedIndex = playingPosition;
                pichAdapter.notifyDataSetChanged();
                rv_pitch.setVisibility(View.VISIBLE);
                // A type "11" item with one updated entry hides the strip; otherwise the strip
                // stays INVISIBLE until step 702 fades it in, queued here at once when
                // rl_date_ly_1 is already visible.
                if (news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1")) {
                    rl_pitch_root.setVisibility(View.GONE);
                } else {
                    rl_pitch_root.setVisibility(View.INVISIBLE);
                    if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                        myHandler.sendEmptyMessageDelayed(702, 0);
                    }
                }

                Logger.d("spik_log_6");
                setSpik(playingPosition, true);
            } else {
                rv_pitch.setVisibility(View.GONE);
                ToastUtil.showCenterToast("集数列表请求失败，请检查网络");
            }

            return false;
        }
    };

    /**
     * Callbacks of the video ads loaded by loadAD and showqt. showTimer starts the handler
     * countdown, videoOver ends the ad and resumes playback, and videoCSJOver keeps the native ad
     * for onResume and close_ad.
     */
    ADShowVideoChanger adShowVideoChanger = new ADShowVideoChanger() {
        @Override
        public void showError() {
            Logger.d("ADTIME---12"+isFxQt);
            // The first failure of the type "3" ad falls back once to showqt, since isFxQt is
            // cleared; a second failure, or a failure of any other ad, ends the ad through
            // adError.
            if(isFxQt){
                isFxQt = false;
                showqt();
            }else {
                myHandler.sendEmptyMessage(AD_DISSMISS);
                adError();
            }
        }

        @Override
        public void showTimer(int time, int videoTime) {
            Logger.d("ADTIME---10");
            // A timed ad (time 0) without a length gets 15 seconds. All pending ad messages are
            // removed first so only the new countdown runs; time 1 uses the plain AD_TIMER
            // countdown, anything else the skippable video countdown.
            if (time == 0 && videoTime <= 0) {
                videoTime = 15;
            }
            videoAdDuration = videoTime;
            isAdShowing = true;
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
            Logger.d("测试remove","remove5==,type"+time+",videotime="+videoTime);
            myHandler.removeMessages(AD_TIMER_VIDEO);
            myHandler.removeMessages(AD_ERROR);
            myHandler.removeMessages(AD_TIMER);
            if (time == 1) {
                myHandler.sendEmptyMessage(AD_TIMER);
            } else {
                Logger.d("测试remove","send2");
                myHandler.sendEmptyMessage(AD_TIMER_VIDEO);
            }
            close_ad.setVisibility(View.INVISIBLE);
            Logger.d("广告倒计时---" + time + "-" + videoTime);
        }

        @Override
        public void videoOver() {
            // Ad video finished: the skip timer is dropped, the share prompt armed if needed, and
            // isAdDestory set so onResume destroys the stored native ad.
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
            myHandler.sendEmptyMessage(AD_DISSMISS);
            isAdShowing = false;
            isAdDestory = true;
            AD_timer.setVisibility(View.GONE);
            rl_Ad_video.removeAllViews();
            superVodPlayerView.onResume();
            close_ad.setVisibility(View.INVISIBLE);
            Logger.d("ADTIME---1100");
        }

        @Override
        public void videoCSJOver(NativeUnifiedADData nativeUnifiedADData1) {
            // A null report keeps the previously stored native ad.
            if(nativeUnifiedADData1!=null){
                nativeUnifiedADData = nativeUnifiedADData1;
            }
        }

        @Override
        public void videoCBXOver() {

        }
    };

    private NativeUnifiedADData nativeUnifiedADData;

    /**
     * Callbacks of the interstitial-style ads; an error and a timeout both arm the share prompt
     * and end the ad.
     */
    ADShowChanger adShowChanger = new ADShowChanger() {
        @Override
        public void showError() {
            myHandler.sendEmptyMessage(AD_DISSMISS);
            adTimerOut();
            Logger.d("ADTIME---141");
        }

        @Override
        public void timerOut() {
            myHandler.sendEmptyMessage(AD_DISSMISS);
            adTimerOut();
            Logger.d("ADTIME---142");
        }
    };

    //数据加载器
    StringResponseCallback getVideoDateCallback = new StringResponseCallback() {
        // Detail response. It fills the header texts and episode count, builds the episode strip,
        // applies the resume point and, for type "12", requests the current episode's play link.
        // Then it asks for page 1 of the recommendations. Failure ends loading with the error
        // view.
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {
            if (!TextUtils.isEmpty(s) && statusCode == 200) {
                rv_community.setVisibility(View.VISIBLE);
                mTVParticularsBean = GsonUtils.json2Bean(s, TVParticularsBean.class);
                upTime = mTVParticularsBean.getBroadcast_reporting_time();
                tv_title.setText(mTVParticularsBean.getTitle());
                tv_coment_num.setText(mTVParticularsBean.getComment_cnt() + "");
                String temp_string = "";
                String cat = mTVParticularsBean.getCat();

                // Only the first two categories are shown: "a,b,c" becomes "a · b".
                String[] ss = cat.split(",");
                for (int i = 0; i < ss.length; i++) {
                    if (i == 1) {
                        temp_string = temp_string + " · " + ss[i];
                    } else if (i == 0) {
                        temp_string = temp_string + ss[i];

                    }
                }
                // Without a score, or with "0.0", the style text drops its leading separator
                // because no score precedes it.
                if (TextUtils.isEmpty(mTVParticularsBean.getScore()) || mTVParticularsBean.getScore().equals("0.0")) {
                    tv_give_mark.setText(" ");
                    tv_style.setText(temp_string);
                } else {
                    tv_style.setText(" · " + temp_string);
                    tv_give_mark.setText(mTVParticularsBean.getScore());
                }

                if(TextUtils.isEmpty(cat)){
                    // The displayed play count is the server count plus 1; the leading separator
                    // is dropped when there are no categories.
                    tv_number.setText(NumberUtil.formatCount(Long.parseLong(mTVParticularsBean.getRead_count()) + 1) + "次播放 · ");
                }else{
                    tv_number.setText(" · " + NumberUtil.formatCount(Long.parseLong(mTVParticularsBean.getRead_count()) + 1) + "次播放 · ");
                }

                if (Integer.parseInt(mTVParticularsBean.getComment_count()) > 0) {
                    tv_comment_number.setText(mTVParticularsBean.getComment_count() + "");
                    tv_comment_number.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_number.setVisibility(View.GONE);
                }
                news_type = mTVParticularsBean.getNews_type();
                if (HistoryActivity.checkCollect(news_id)) {
                    iv_collect.setBackgroundResource(R.drawable.collect_ic_select);
                } else {
                    iv_collect.setBackgroundResource(R.drawable.collect_ic);
                }
                hit_count = mTVParticularsBean.getHit_count();
                hit_status = mTVParticularsBean.getHit_status();

                if (hit_status == 1) {
                    iv_endorse.setBackgroundResource(R.drawable.endorse_yes_ico);
                    tv_endorse_num.setText(hit_count + "");
                    tv_endorse_num.setTextColor(Color.parseColor("#F1303C"));
                } else {
                    iv_endorse.setBackgroundResource(R.drawable.endorse_no_ico);
                    tv_endorse_num.setText(hit_count + "");
                    tv_endorse_num.setTextColor(Color.parseColor("#666666"));
                }

                if (!TextUtils.isEmpty(mTVParticularsBean.getHint()) && !isShowHitTost) {
                    isShowHitTost = true;
                    myHandler.sendEmptyMessageDelayed(SHOW_HIT, 3000);
                }
                // Equal total and updated counts show the total: total "40", updated "40" gives
                // "全40集" and 40 playable episodes. With updated "12" the label reads "更新至12集" and
                // 12 episodes are playable.
                if (TextUtils.equals(mTVParticularsBean.getTotal_count(), mTVParticularsBean.getUp_count())) {
                    tv_pitch_number.setText("全" + mTVParticularsBean.getTotal_count() + "集");
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getTotal_count());
                } else {
                    tv_pitch_number.setText("更新至" + mTVParticularsBean.getUp_count() + "集");
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count());
                }


                // Order matters: initPicList needs news_type and selectPlayDates set above, and
                // IntelligentJump must set playingPosition and seekTo before setSpik below reads
                // them.
                initPicList();
                IntelligentJump();
                // A type "11" item with one updated entry has no strip. Type "11" keeps the strip
                // header unclickable, so its popup cannot open.
                if (news_type.equals("11") && Integer.parseInt(mTVParticularsBean.getUp_count()) == 1) {
                    rl_pitch_root.setVisibility(View.GONE);
                } else {
                    if(news_type.equals("11")){
                        rl_pitch_root.setClickable(false);
                    }else{
                        rl_pitch_root.setClickable(true);
                    }
                    rl_pitch_root.setVisibility(View.INVISIBLE);
                    if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                        myHandler.sendEmptyMessageDelayed(702, 0);
                    }
                }
                // Only type "12" requests the play link here; types "11" and "13" do so after
                // their episode list arrives.
                if (news_type.equals("12")) {
                    Logger.d("spik_log_9");
                    setSpik(playingPosition, true);
                }
                load_more.loadMoreFinish(false,false);
                // Page 1 of the recommendations; its callback ends the loading screen.
                API_TV.ins().getVideoCorrelation(TAG, news_type, news_id, "", comment_page, getCorrelaCallBack);
            } else {
                // arg1 1 puts LODING_END in error mode; it goes to the front of the queue so it
                // runs before other pending UI steps.
                Message message = new Message();
                message.arg1 = 1;
                message.what = LODING_END;
                myHandler.sendMessageAtFrontOfQueue(message);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                TextView textView = findViewById(R.id.tv_error_video);
                textView.setText(errorMsg + ",点我重试");
                ToastUtil.showBottomToast(errorMsg);
            }
            return false;
        }
    };

    /**
     * Second bus listener, registered in initView. It toggles the ad countdown gate, bumps the
     * comment count, and reacts to network changes.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int eventType, int arg1, int arg2, Object msg) {
            switch (eventType) {
                // Two bus events turn isAdTimer off and on, pausing and resuming the ad countdown
                // ticks.
                case 2359:
                    Logger.print("测试remove", "false");
                    isAdTimer = false;
                    break;
                case 2360:
                    Logger.print("测试remove", "true");
                    isAdTimer = true;
                    break;
                // A posted comment increments the count parsed from the label.
                case 12294:
                    int count = Integer.parseInt(tv_coment_num.getText().toString()) + 1;
                    tv_coment_num.setText(count + "");
                    break;
                // Network change: arg1 101 (wifi connected) restores playback through clickShoot.
                // arg1 102 (wifi lost) shows a toast, and the cellular cover unless the user
                // already chose to continue or allowed cellular playback in preferences.
                case 20487:
                    if (arg1 == 101) {
                        //连接WiFi
                        if (superVodPlayerView != null) {
                            clickShoot();
                            ToastUtil.showCenterToast("wifi已经连接");
                        }
                    } else if (arg1 == 102) {
                        ToastUtil.showCenterToast("wifi已经断开，有可能消耗4G流量");
                        if (superVodPlayerView != null && !alreadyWifiError&&!PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND",false)) {
                            isWifiError = true;
                            superVodPlayerView.setWIFIError();
                        }
                    }
                    break;

            }
        }
    };

    //相关推荐数据加载器
    StringResponseCallback getCorrelaCallBack = new StringResponseCallback() {
        // Recommendation page. Ad placeholders are inserted, page 1 replaces the list, the
        // load-more footer is updated, page 1 ends the loading screen one second later, and the
        // grid spans are recomputed for the new size.
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {
            if (!TextUtils.isEmpty(s) && statusCode == 200) {
                ArrayList<VideoThmeStyleModel> list = GsonUtils.jsonToList(s, VideoThmeStyleModel.class);
                // Only pages of 20 or more entries get placeholders, and only when listAdindex is
                // positive. They are inserted from the highest index down, so earlier insertions
                // do not shift later targets. With 21 entries and listAdindex 2: (21 / 3) / 2 = 3
                // placeholders at indexes 18, 12 and 6.
                if (list.size() > 3 && listAdindex > 0) {
                    if (list.size() >= 20) {
                        int numberAcquired = (list.size() / 3) / listAdindex;
                        for (int i = numberAcquired; i > 0; i--) {
                            VideoThmeStyleModel adModel = new VideoThmeStyleModel();
                            adModel.setShowType(120);
                            list.add(listAdindex * 3 * i, adModel);
                        }
                    }
                }
                if (comment_page == 1) {
                    videoThmeDates.clear();
                }
                if (list != null && list.size() > 0) {
                    videoThmeDates.addAll(list);
                    load_more.loadMoreFinish(true, true);
                } else {
                    load_more.loadMoreFinish(false, false);
                }
            } else {
                load_more.loadMoreFinish(false, false);
            }
            if (comment_page == 1) {
                myHandler.sendEmptyMessageDelayed(LODING_END, 1000);
                if (mVideoThmeStyleAdapter != null) {
                    mVideoThmeStyleAdapter.clearCache();
                }
            }
            // Spans cover positions 1 through the list size.
            setHeadPositionNoti(3, 1, videoThmeDates.size());
            return false;
        }
    };
    /**
     * Series list: a failed response or an empty list hides the title and list; otherwise the list
     * is refilled and the adapter refreshed with the current item id.
     */
    JsonResponseCallback seriesCallBack = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject jsonObject, int code, String errorMsg, int id, boolean isCache) {
            if (jsonObject == null||code != 200) {
                tv_series_name.setText("");
                tv_series_name.setVisibility(View.GONE);
                rv_series.setVisibility(View.GONE);
                return false;
            }
            SeriesInfo info = GsonUtils.json2Bean(jsonObject.toString(), SeriesInfo.class);
            if (info == null || info.getSeries_list().size() == 0) {
                tv_series_name.setText("");
                tv_series_name.setVisibility(View.GONE);
                rv_series.setVisibility(View.GONE);
                return false;
            }
            tv_series_name.setVisibility(View.VISIBLE);
            rv_series.setVisibility(View.VISIBLE);
            tv_series_name.setText(info.getSeries_name());
            seriesListBeans.clear();
            seriesListBeans.addAll(info.getSeries_list());
            seriesListAdapter.setColumn(news_id);
            return false;
        }
    };
    /**
     * "Your like" list: handled like the series list, but the body is parsed as a plain list of
     * entries.
     */
    StringResponseCallback likeCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {
            if (s==null||statusCode != 200) {
                tv_your_like_tite.setText("");
                tv_your_like_tite.setVisibility(View.GONE);
                wl_your_like_list.setVisibility(View.GONE);
                return false;
            }
            ArrayList<SeriesInfo.SeriesListBean> series_list = GsonUtils.jsonToList(s,SeriesInfo.SeriesListBean.class);
            if (series_list.size() == 0) {
                tv_your_like_tite.setText("");
                tv_your_like_tite.setVisibility(View.GONE);
                wl_your_like_list.setVisibility(View.GONE);
                return false;
            }
            tv_your_like_tite.setVisibility(View.VISIBLE);
            wl_your_like_list.setVisibility(View.VISIBLE);

            likeList.clear();
            likeList.addAll(series_list);
            yourLikeAdapter.setColumn(news_id);
            return false;
        }
    };

    /**
     * 智能跳转(跳转到上次播放地方)
     */
    private void IntelligentJump() {
        // Applies the resume point from the intent. A "plid" extra becomes the episode index and
        // "current" the start position; a missing "plid" keeps the current index.
        if (!TextUtils.isEmpty(playNumber)) {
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
        // Resumes after a network prompt. Forms "1" and "3" clear the player's network state,
        // close the cellular dialog and clear isWifiError, which unblocks the start event. Form
        // "2" shows the web entry again.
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

    /**
     * Grid of three columns for recommendations. The tap handler saves history and resets playback
     * before opening the tapped item.
     */
    private void initCommendList() {
        linearLayoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(linearLayoutManager);
        videoThmeDates = new ArrayList<>();
        mVideoThmeStyleAdapter = new ThemeStyleAdapter(this, videoThmeDates, 101, new PichCallBack() {
            @Override
            public void onPichSelected(int position) {
                // Taps inside the 100 ms delay collapse into one open, because the pending message
                // is replaced.
                isError = false;
                statistics(true);
                goEliminate();
                Message message = new Message();
                message.what = SELECT_RECOMMEND_POSITION;
                message.arg1 = position;
                // Dropping any pending SELECT_RECOMMEND_POSITION first means taps within the 100 ms delay collapse
                // into one message that carries the last position.
                myHandler.removeMessages(SELECT_RECOMMEND_POSITION);
                myHandler.sendMessageDelayed(message, 100);
                HashMap<String, String> map = new HashMap<>();
                map.put("position", position + "");
                map.put("newsid", news_id + "");
                UMUpLog.upLog(TVParticularsActivity.this, "detail_recommend", map);
            }
        });
        rv_community.setAdapter(mVideoThmeStyleAdapter);
    }

    /**
     * Picks the strip adapter by news_type: "12" and any unlisted type count episodes by number,
     * "13" and "11" list the pichs entries, and "11" hides the count label. updatePicList(true)
     * then requests the entry list for types "11" and "13".
     */
    private void initPicList() {
        tv_pitch_number.setVisibility(View.VISIBLE);
        v_pitch.setVisibility(View.VISIBLE);
        OffsetLinearLayoutManager linearLayoutManager = new OffsetLinearLayoutManager(this);
        linearLayoutManager.setOrientation(OffsetLinearLayoutManager.HORIZONTAL);
        rv_pitch.setLayoutManager(linearLayoutManager);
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
        // Two horizontal lists with SeriesAdapter: series and "your like". A tap on an entry with
        // an id other than the current one saves history, resets playback, logs the series title
        // (the tapped id when the title is blank) and opens the entry.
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
                if (!TextUtils.isEmpty(likeList.get(position).getNews_id()) && !TextUtils.equals(news_id, likeList.get(position).getNews_id())) {
                    isError = false;
                    statistics(true);
                    goEliminate();
                    HashMap<String, String> map = new HashMap<>();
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
        // Resets per-item playback state and releases the player. It runs before navigating to
        // another item and in onDestroy. The download popup is dropped so it is rebuilt for the
        // next item.
        share_play_finally.setVisibility(View.GONE);
        superVodPlayerView.showProjectionBt(View.INVISIBLE);
        source = 0;
        schedule = 0l;
        isFirst = true;
        isLoadAd = false;
        comment_page = 1;
        vip_count = 0;
        current = "0";
        seekTo = 0;
        isPlayOk = -1;
        tvSelectVideoDowloadPopup = null;
        playNames.clear();
        isSucceed = 0;
        retry = 0;
        next = 0;
        next_num = 0;
        retry_num = 0;
        site = "";
        playTVListPosition = 0;
        if (superVodPlayerView != null) {
            superVodPlayerView.onPause();
            superVodPlayerView.release();
        }
        defName = "高清";
    }

    private void definitionSelect(ArrayList<TVPlayLinkItemBean.url_listItem> suberUrlList) {
        // Chooses the stored preferred definition, "高清" when none is stored, and takes its
        // address, name and headers. Example: entries named ["标清", "高清"] with no preference select
        // index 1.
        String defineTit = "";
        //获取本地清晰度配置
        String videoDef = PreferenceHelper.ins().getStringShareData("VideoDef", null);
        int definitionLoader;
        if (TextUtils.isEmpty(videoDef)) {
            defineTit = "高清";
            definitionLoader = definitionLoader(suberUrlList, defineTit);
        } else {
            defineTit = videoDef;
            definitionLoader = definitionLoader(suberUrlList, defineTit);
        }
        // An empty list keeps news_url as it is (setSpik cleared it), shows a toast for forms "1"
        // and "3", and still starts the player.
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
        // The player is started in both cases. On cellular without permission in preferences, the
        // wifi cover is raised on top of it once.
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
        // Index of the first entry whose definition name matches; 0 when none matches, which also
        // covers an empty list.
        for (int i = 0; i < suberUrlList.size(); i++) {
            if (suberUrlList.get(i).getDef_name().equals(defineTit)) {
                return i;
            }
        }
        return 0;
    }


    //下载视频
    private void dowloadVideo() {
        // Needs both storage permissions. The popup is built once per item, using the vertical
        // picture when present and the horizontal one otherwise. The player pauses while the popup
        // is shown and resumes on dismiss.
        if (isDowload == 0) {
            ToastUtil.showBottomToast("暂时不可下载");
            return;
        }
        PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (tvSelectVideoDowloadPopup == null) {
                            tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(TVParticularsActivity.this,
                                    !TextUtils.isEmpty(mTVParticularsBean.getVer_pic()) ? mTVParticularsBean.getVer_pic() : mTVParticularsBean.getHar_pic()
                                    , mTVParticularsBean.getTitle(), playingPosition, news_id, pl_id,
                                    playNames, news_type, play_header);

                        }
                        playtStatistics("click_dowload");
                        if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()) {
                            // defList is set only by the parser callbacks; without it the popup
                            // receives null for its definition list.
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

    /**
     * Wires the player's console callbacks (retry, share, download, definition, episode pick,
     * progress) and its state events (layout changes, errors, start of playback).
     */
    private void initplayVideChanged() {
        //事件回调
        MySuperPlayerView.MyTCVodControllerLargeCallback myTCVodControllerLargeCallback = new MySuperPlayerView.MyTCVodControllerLargeCallback() {

            @Override
            public void clickErrorPlay(boolean playVideChanged) {
                // true: a fresh resolve of the current episode with retry and next reset, or a
                // detail reload when no details have arrived. false: advance to the next retry or
                // line and request the play link again.
                if (playVideChanged) {
                    if(mTVParticularsBean != null) {
                        next = 0;
                        retry = 0;
                        setSpik(playingPosition, true);
                    }else{
                        API_TV.ins().getVideoDate(TAG, news_id, getVideoDateCallback);
                    }
                } else {
                    playtStatistics("click_error");
                    // A plain address needs a network to retry. Segmented playback or a missing
                    // address skips that check, pauses the player and retries at once.
                    if (!TextUtils.isEmpty(news_url) && !isSubsection) {
                        if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("请先检查您的网络");
                        } else {
                            superVodPlayerView.hideLoding();
                            playing = false;
                            isPlaySelecting = true;
                            // With cp_id "5" and retry_num > 0 the retries are used before the
                            // lines: retry_num 2 and next_num 1 give (retry, next) = (1, 0), (2,
                            // 0), (2, 1), then stay there. Other parsers only advance next. cp_id
                            // "5" with retry_num 0 advances neither.
                            if (!TextUtils.isEmpty(cp_id) && cp_id.equals("5") && retry_num > 0) {
                                if (retry < retry_num) {
                                    retry += 1;
                                } else if (next < next_num) {
                                    next += 1;
                                }
                            } else if (TextUtils.isEmpty(cp_id) || !cp_id.equals("5")) {
                                if (next < next_num) {
                                    next += 1;
                                }
                            }
                            setSpik(playingPosition, true);
                        }
                    } else {
                        superVodPlayerView.onPause();
                        superVodPlayerView.is2003 = true;
                        Logger.d("spik_log_3");
                        if (!TextUtils.isEmpty(cp_id) && cp_id.equals("5") && retry_num > 0) {
                            if (retry < retry_num) {
                                retry += 1;
                            } else if (next < next_num) {
                                next += 1;
                            }
                        } else if (TextUtils.isEmpty(cp_id) || !cp_id.equals("5")) {
                            if (next < next_num) {
                                next += 1;
                            }
                        }
                        setSpik(playingPosition, true);
                    }
                }
            }

            @Override
            public void clickGoPlay() {
                // Play over cellular after the prompt; alreadyWifiError stops the cover from being
                // raised again.
                if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                    ToastUtil.showCenterToast("您的移动网络也失联了...");
                } else {
                    playH5();
                    alreadyWifiError = true;
                }
            }

            @Override
            public void clickShare(MySuperPlayerView.shareType shareType) {
                // The share board opens only when the details carry share info; the navigation bar
                // is hidden again half a second later.
                if (mTVParticularsBean.getShare_info() != null) {
                    AppHelper.showShareBoard(TVParticularsActivity.this, mTVParticularsBean, true, shareType);
                }
                myHandler.sendEmptyMessageDelayed(VIEW_PLAY_HIDE_BAR, 500);
            }

            @Override
            public void collect() {
                setCollect();
            }

            @Override
            public void dowload() {
                // The download popup needs the small window, so the player switches first and the
                // download step runs half a second later.
                superVodPlayerView.settingSmallVideo();
                myHandler.sendEmptyMessageDelayed(VIEW_PLAY_STRTAT_DOWLOAD, 500);
            }

            @Override
            public void feedback() {
                setFeedBackInfo();
                //提供反馈页面入口
                FeedbackAPI.openFeedbackActivity();
                HashMap<String, String> param = new HashMap<>();
                param.put("MANUFACTURER", Build.MANUFACTURER);
                param.put("MODEL", Build.MODEL);
                param.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
                UMUpLog.upLog(TVParticularsActivity.this, "click_feedback", param);
            }

            @Override
            public void onPause() {
                Logger.d("播放器暂停----展示广告");
                // When the ad config has a pause ad, the ad view is cleared and loaded: adtype "1"
                // with ADVideoPauseUtils.loadPauseGDTAd, any other type with loadPauseCSJAd.
                TvADEntry.VideoPauseBean bean = TvADEntry.loadADInfo().getVideopause();
                if (bean != null && !TextUtils.isEmpty(bean.getAdtype())) {
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.removeAllViewsInLayout();
                    if (TextUtils.equals("1", bean.getAdtype())){
                        ADVideoPauseUtils.ins().loadPauseGDTAd(TVParticularsActivity.this, rl_Ad_video);
                    } else {
                        ADVideoPauseUtils.ins().loadPauseCSJAd(TVParticularsActivity.this, rl_Ad_video);
                    }
                }
            }

            @Override
            public void projectionScreen() {
                // Projection needs a resolved address; before one exists the tap does nothing.
                if (TextUtils.isEmpty(news_url)) {
                    return;
                }
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger.showProjection();
                }
            }

            @Override
            public void selectDefinition(String definition) {
                // Definition change keeps the position: seekTo takes the last progress and the
                // player pauses. The format request answers in getFormatCularTVDateCallBack, which
                // parses again from seekTo.
                defName = definition;
                seekTo = (int) schedule;
                superVodPlayerView.onPause();
                superVodPlayerView.is2003 = true;
                superVodPlayerView.setBgImagView();
                API_TV.ins().getTVCULAR(TAG, web_url, definition, retry, next, cp_id, site, mpl_id, getFormatCularTVDateCallBack);
            }

            @Override
            public void selectVideo(int position, boolean autoActice) {
                //跳转到指定剧集
                Message msg = new Message();
                // During segmented playback a manual pick is ignored while TVParticularsFlvcdUtils
                // reports a subsection playing; an automatic pick always goes through.
                msg.what = SELECT_VIDEO_POSITION;
                msg.arg1 = position;
                if (isSubsection) {
                    //如果自动播放下一集
                    if (autoActice) {
                        myHandler.sendMessage(msg);
                    } else {
                        if (!tvParticularsFlvcdUtils.playingSubsection()) {
                            myHandler.sendMessage(msg);
                        }
                    }
                } else {
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void setCalculateSeek(int seekTo) {
                Logger.d("腾讯seek----" + isSubsection + seekTo);
                // Seeks from the console are translated by TVParticularsFlvcdUtils only during
                // segmented playback.
                if (isSubsection) {
                    tvParticularsFlvcdUtils.setCalculateSeek(seekTo, false);
                }
            }

            @Override
            public void setIsSlewing(boolean slewing) {
                isLatching = slewing;
            }

            @Override
            public void setUpSchedule(long current, long dutation) {
                // Progress tick: drives periodic reporting, stores the duration and progress, and
                // pauses the player when GameVideoApplication.mFinalCount is 0.
                int scheduleInt = (int) current;
                scheduleUp(scheduleInt);
                maxCurrent = dutation;
                if (GameVideoApplication.mFinalCount == 0) {
                    superVodPlayerView.onPause();
                }
                schedule = current;
                //到达结束时间后自动播放下一集
                if (PreferenceHelper.ins().getBooleanShareData("auto_play_next", false) && endPlay > 0 && dutation > endPlay && current > endPlay) {
                    if (!isSubsection) {
                        endPlay = 0;
                        if (superVodPlayerView.getPlayMode() == 1) {
                            theNextSetOf();
                        } else {
                            superVodPlayerView.settingSmallVideo();
                            myHandler.sendEmptyMessageDelayed(VIEW_PLAY_GO_NEWXT, 1000);
                        }
                    }
                }
                // Past the first 10 units of segmented playback, the progress is stored in the
                // subsection model.
                if (current > 10 && isSubsection) {
                    tvParticularsFlvcdUtils.getModou().indexDuration = scheduleInt;
                }
            }

            @Override
            public void share() {
                // The end-of-play share panel appears unless a subsection of segmented playback is
                // still playing.
                if (!isSubsection ||!tvParticularsFlvcdUtils.playingSubsection()) {
                    share_play_finally.setVisibility(View.VISIBLE);
                }
            }

            /**
             *  上报失败
             */
            @Override
            public void upError() {
                // Reports the failure, then retries automatically after 500 ms while retries or
                // lines remain. With next_num 1 and next 0 a retry runs; once both counters reach
                // their limits only the report is sent.
                TVParticularsActivity.this.upError(true);
                if(next_num > next || retry_num > retry){
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickErrorPlay(false);
                            Logger.d("重试逻辑---"
                                    + "当前retry：" + retry+ ","
                                    + "当前next" + next+ ","
                                    + "当前nextNum" + next_num+ ","
                                    + "当前retryNum" + retry_num);
                        }
                    },500);
                }
            }

        };
        // State events from the player.
        superVodPlayerView.setMyTCVodControllerLargeCallback(myTCVodControllerLargeCallback);
        superVodPlayerView.setSuperPlayEvt(new SuperPlayerView.SuperPlayEvt() {
            @Override
            public void playChangger(int what) {
                // Layout and playback events from the player: 2807 landscape, 2808 small window,
                // negative codes errors, 2003 and 2004 playback progress events.
                switch (what) {
                    case 2807://横屏
                        // Landscape swaps the screen dimensions for the video root, shows the
                        // console after a second, hides projection and navigation bar and clears
                        // any pause ad.
                        rl_video_root.getLayoutParams().height = AppHelper.getScreenWidth();
                        rl_video_root.getLayoutParams().width = AppHelper.getScreenHeight() + AppHelper.getStatusBarHeight(TVParticularsActivity.this) + AppHelper.getNavigationBarHeight(TVParticularsActivity.this) + 1000;
                        myHandler.sendEmptyMessageDelayed(VIEW_PLAY_SHOW_CONSOLE, 1000);
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.hideProjection();
                        }
                        hideNavigationBar();
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_landscape");
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        break;
                    case 2808://小窗
                        // Small window uses a 16:9 share of the screen height: 1920 gives 1080.
                        rl_video_root.getLayoutParams().height = AppHelper.getScreenHeight() * 9 / 16;
                        myHandler.sendEmptyMessageDelayed(VIEW_PLAY_SHOW_CONSOLE, 1000);
                        superVodPlayerView.hideControl();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.hideProjection();
                        }
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_window");
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        break;
                    case -2301:
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        break;
                    case -2305:
                        // This error forces the small window so the error cover is usable.
                        isError = true;
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        if(superVodPlayerView.getPlayMode() != 1) {
                            //先强行转换为竖屏显示
                            Logger.d("先强行转换为竖屏显示");
                            superVodPlayerView.settingSmallVideo();
                        }
                        break;
                    case 2103:
                        // A loading error is treated as a network failure only when no network is
                        // present.
                        if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("视频加载失败，请检查网络后重试");
                            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                            superVodPlayerView.onPause();
                        }
                        break;
                    case 2003:
                        // While an ad covers the player or another activity is on top, playback
                        // stays paused. The first such event saves history and reports the first
                        // success.
                        if (isAdShowing || !AppHelper.isActivityTop(TVParticularsActivity.this)) {
                            superVodPlayerView.onPause();
                            return;
                        }
                        // Only the first event per screen instance reports, since isSucceed is
                        // never reset to 0 except in goEliminate.
                        if (isSucceed == 0) {
                            playtStatistics("movie_read_succeed_first");
                            statistics(false);
                            isSucceed++;
                        }
                        break;
                    case 2004:
                        // Playback start is held back while an ad shows, the activity is not on
                        // top, a share is pending or the wifi cover is up. A pending share with no
                        // ad opens the share dialog here.
                        if (isAdShowing || !AppHelper.isActivityTop(TVParticularsActivity.this) || isShare || isWifiError) {
                            if (isShare && !isAdShowing) {
                                showShareWindow();
                            }
                            superVodPlayerView.onPause();
                            return;
                        }
                        Logger.d("关闭暂停广告");
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        playing = true;
                        // Segmented playback seeks through TVParticularsFlvcdUtils and shows
                        // controls only on the first subsection; plain playback seeks the player
                        // directly. seekTo is cleared afterwards so the position applies once.
                        if (isSubsection) {
                            tvParticularsFlvcdUtils.subsectionSeek(seekTo);
                            if (tvParticularsFlvcdUtils.getModou().playPosition == 0) {
                                superVodPlayerView.showControl();
                            } else {
                                superVodPlayerView.hideControl();
                            }
                        } else {
                            superVodPlayerView.showControl();
                            if (seekTo > 0) {
                                if (!isSubsection) {
                                    superVodPlayerView.seekTo(seekTo);
                                }
                            }
                        }
                        seekTo = 0;
                        myHandler.sendEmptyMessageDelayed(VIEW_PLAY_ISACROSS_HIDE_BAR, 3000);
                        //投屏逻辑初始化
                        if (mPartiularsProjectionScreenManeger == null) {
                            // The projection controller is created on the first start and
                            // otherwise gets the new address and headers.
                            mPartiularsProjectionScreenManeger = new DetailPlayerController(TVParticularsActivity.this, vp_root, superVodPlayerView, findViewById(R.id.rl_screen_layout), news_url, play_header);
                        } else {
                            mPartiularsProjectionScreenManeger.updateParams(news_url, play_header);
                        }

                        if (GameVideoApplication.mFinalCount == 0) {
                            superVodPlayerView.onPause();
                        }

                        // Success is reported once per episode. The first start of index 0
                        // (isPlayOk -1) reports; a later resume of index 0 does not, unless
                        // setSpik set upForceSucceed for a new pick.
                        if (playingPosition != isPlayOk || upForceSucceed) {
                            upForceSucceed = false;
                            isPlayOk = playingPosition;
                            Logger.d("上报--成功");
                            upForceSucceed = false;
                            upError(false);
                            playtStatistics("movie_read_succeed");
                            MobclickAgent.onEventValue(TVParticularsActivity.this, "movie_video_cv", new HashMap<String, String>(), 1);
                        }
                        // The cellular toast names the current definition and shows once.
                        if (!NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("wifi") && isShowWifiTosat) {
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                            isShowWifiTosat = false;
                        }
                        if (hintUserPlayCu) {
                            Logger.d("记忆播放提示");
                            ToastUtil.showBottomToast("已为您开启记忆播放");
                            hintUserPlayCu = false;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens an item. When local history has the item, its saved episode and progress travel as the
     * "plid" and "current" extras, so playback resumes there.
     */
    public static void instens(Context mContext, String news_id) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        VideoModel videoModel = AppHelper.getLocalHistoryVideoById(news_id);
        if (videoModel == null) {
            intent.putExtra("news_id", news_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            instens(mContext, news_id, videoModel.getPl_id(), videoModel.getCurrent());
        }
    }

    /**
     * True when the episode can be requested by position without the entry list: type "12" with an
     * updated count, or types "11" and "13" with an updated count of "1".
     */
    private boolean isPositionPlay() {
        if (!TextUtils.isEmpty(news_type) && mTVParticularsBean != null) {
            if (!TextUtils.isEmpty(mTVParticularsBean.getUp_count())
                    && (news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1")
                    || news_type.equals("12")
                    || news_type.equals("13") && mTVParticularsBean.getUp_count().equals("1")))
                return true;
        }
        return false;
    }

    /**
     * Starts a pre-roll ad: pauses the player, stops every ad countdown, hides the ad view and
     * loads the episode banner from the ad config. Then it loads the ad for adtype: "2" through
     * ADJLVideoUtils, "1" through ADQPVideoUtils, "3" through FXAdPlayUtils, and anything else as
     * a stream ad in rl_Ad_video.
     */
    private void loadAD(String adtype) {
        myHandler.removeMessages(AD_TIMER);
        Logger.d("测试remove", "remove4");
        myHandler.removeMessages(AD_TIMER_VIDEO);
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
        AD_timer.setVisibility(View.GONE);
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        superVodPlayerView.onPause();
        TvADEntry.JiBean jiBean = TvADEntry.loadADInfo().getJi();
        // Episode banner into mAdSelectBom: config adtype "1" through getGDTBanner, "2" through
        // getCSJBanner, other types load none.
        if (jiBean != null && TextUtils.equals("1", jiBean.getAdtype()))
            ADEpisUtils.ins().getGDTBanner(this, mAdSelectBom).loadAD();
        else if (jiBean != null && TextUtils.equals("2", jiBean.getAdtype()))
            ADEpisUtils.ins().getCSJBanner(this, mAdSelectBom);
        if (TextUtils.equals("2", adtype)) {
            AD_JL.setVisibility(View.VISIBLE);
            isAdShowing = true;
            ADJLVideoUtils.ins().LoadJLVideo(this, superVodPlayerView.getPlayMode(), adShowChanger);
        } else if (TextUtils.equals("1", adtype)) {
            AD_JL.setVisibility(View.VISIBLE);
            isAdShowing = true;
            ADQPVideoUtils.ins().LoadQPVideo(this, superVodPlayerView.getPlayMode(), adShowChanger);
        } else if (TextUtils.equals("3", adtype)) {
            // Type "3" ad: isFxQt lets one failure fall back to showqt.
            adTimer = 5;
            isAdTimer = true;
            isFxQt = true;
            isAdDestory = false;
            if (fxAdPlayUtils == null)
                fxAdPlayUtils = new FXAdPlayUtils();
            fxAdPlayUtils.onCreate(rl_Ad_video, this, adShowVideoChanger, superVodPlayerView.getPlayMode() != 1);
        } else {
            // Stream ad: the countdown starts at 5 seconds with an immediate close reveal once
            // skippable, and isAdShowing holds playback until the ad ends.
            adTimer = 5;
            skipAdDuration = 0;
            close_ad.setVisibility(View.INVISIBLE);
            rl_Ad_video.removeAllViews();
            rl_Ad_video.removeAllViewsInLayout();
            Logger.print("测试remove", "true");
            isAdTimer = true;
            isAdDestory = false;
            isAdShowing = true;
            ADPlayerUtils.ins().loadVideoStreamGDTAd(this, "1", "YOUR_GDT_POS_ID", adShowVideoChanger, rl_Ad_video, superVodPlayerView.getPlayMode() != 1);
        }
    }

    /**
     * Play-anyway entry. Forms "1" and "3" resume at once after the first prompt. Before that, a
     * network dialog is shown, whose cancel resumes only when cellular playback was allowed and
     * records that the prompt was seen. Form "2" opens the web player with the page address.
     */
    private void playH5() {
        if (play_form.equals("1") || play_form.equals("3")) {
            if (PreferenceHelper.ins().getBooleanShareData("WHETHER_PROMPT", false))
                clickShoot();
            else {
                netWifiDialog = DialogUtils.networkPlayDialog(this, false);
                netWifiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                            clickShoot();
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                        }
                        PreferenceHelper.ins().storeBooleanShareData("WHETHER_PROMPT", true);
                        PreferenceHelper.ins().commit();
                    }
                });
            }
        } else if (play_form.equals("2")) {
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("title", mTVParticularsBean.getTitle());
            extraMap.put("web_url", web_url);
            UMUpLog.upLog(TVParticularsActivity.this, "play_jump_h5");
            MyVideoPlayActivity.startVideoWebView(this, mTVParticularsBean.getTitle(), web_url);
        }
    }

    /**
     * The fade runs in a posted runnable, after the view's pending layout.
     */
    private void showAnimation(final View view) {
        view.post(new Runnable() {

            @Override
            public void run() {

                view.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha",
                        0.0f, 1.0f);
                alpha.setDuration(300);
                AnimatorSet set = new AnimatorSet();
                set.play(alpha);
                set.start();
            }
        });
    }

    /**
     * Download starts after the ad ends or fails, and only when StatusUtil.isEnabled() is false.
     */
    private void showDowLoadAD() {
        ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this, superVodPlayerView.getPlayMode(), new ADShowChanger() {
            @Override
            public void showError() {
                adTimerOut();
                if (!StatusUtil.isEnabled())
                    dowloadVideo();
            }

            @Override
            public void timerOut() {
                adTimerOut();
                if (!StatusUtil.isEnabled())
                    dowloadVideo();
            }
        });
    }

    /**
     * Recomputes grid spans. A position p with 1 < p < size whose entry videoThmeDates[p - 1] is
     * an ad placeholder (showType 120) gets the full row; other positions from start to end get
     * one column; all others, such as 0, get the full row.
     */
    private void setHeadPositionNoti(int spanCount, final int start, final int end) {
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                rv_community.setItemAnimator(new DefaultItemAnimator());
                if ((position > 1) && (position) < videoThmeDates.size() && videoThmeDates.get(position - 1).getShowType() == 120)
                    return spanCount;
                else if (position >= start && position <= end)
                    return 1;
                else {
                    return spanCount;
                }
            }
        });
        if (mVideoThmeStyleAdapter != null)
            mVideoThmeStyleAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the collection. The preference key "newsid" plus the item id mirrors the state, and
     * adding stores the episode index and player progress with the item.
     */
    private void setCollect() {
        if (HistoryActivity.checkCollect(news_id)) {
            Logger.d("click_uncollect");
            playtStatistics("click_uncollect");
            iv_collect.setBackgroundResource(R.drawable.collect_ic);
            HistoryActivity.deleteCollect(news_id);
            superVodPlayerView.setCollect(0);
            PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, false);
        } else {
            PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, true);
            Logger.d("click_collect");
            playtStatistics("click_collect");
            superVodPlayerView.setCollect(1);
            iv_collect.setBackgroundResource(R.drawable.collect_ic_select);
            HistoryActivity.addCollectModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getHar_pic(), mTVParticularsBean.getNews_type(), String.valueOf(playingPosition), String.valueOf(TCVodControllerBase.mCurrent), mTVParticularsBean.getUp_count(), mTVParticularsBean.getTotal_count());
        }
        PreferenceHelper.ins().commit();
    }

    /**
     * Attaches channel, item, title, site and one-based episode to the feedback form; the channel
     * comes from the package's Walle channel and falls back to DeviceUtil with "4".
     */
    private void setFeedBackInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication())))
                jsonObject.put("channel", DeviceUtil.getChannelName(AppHelper.getApplication(), "4"));
            else
                jsonObject.put("channel", WalleChannelReader.getChannel(AppHelper.getApplication()));
            jsonObject.put("newsid", news_id);
            jsonObject.put("title", mTVParticularsBean.getTitle());
            jsonObject.put("site_name", site_name);
            jsonObject.put("number", playingPosition + 1);
            FeedbackAPI.setAppExtInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the play link for an episode and returns whether a request was sent. Picking the
     * current episode without needShare returns false at once.
     */
    private boolean setSpik(int playingPosition, boolean needShare) {
        Logger.d("打印下一集跳转" + playingPosition + "--" + this.playingPosition);
        // Repeat clicks on the current episode do nothing unless a reload is asked for.
        if (playingPosition == this.playingPosition && !needShare)
            return false;
        // Headers start empty for every request, so the previous episode's headers are never
        // reused.
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        play_header = new HashMap<>();
        // A new episode, or the first call after the details or goEliminate, resets retries and
        // lines and re-enables the ad. A reload of the same episode keeps retry and next as
        // clickErrorPlay advanced them, so the request asks for the next line.
        if (playingPosition != this.playingPosition || isFirst) {
            this.playingPosition = playingPosition;
            isLoadAd = true;
            retry = 0;
            next = 0;
            retry_num = 0;
            next_num = 0;
            upForceSucceed = true;
            play_form = "";
            site = "";
            // The resume position belongs to the resumed episode only: with playNumber "2",
            // switching to index 5 clears seekTo, while index 2 keeps it.
            if (!TextUtils.isEmpty(playNumber) && Integer.parseInt(playNumber) != playingPosition) {
                seekTo = 0;
            }
        } else {
            isShare = false;
            isLoadAd = false;
        }
        // retry_num and next_num are zeroed in both cases; the response fills them again.
        schedule = 0;
        isFirst = false;
        retry_num = 0;
        next_num = 0;
        pl_id = "";
        mpl_id = "";
        news_url = "";
        playing = false;
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CUT_URL);
        superVodPlayerView.onPause();
        superVodPlayerView.hideLoding();
        Logger.d("spk1");
        // With an entry list the entry's playlink number is sent; otherwise positional items send
        // index + 1; anything else shows an error and returns false.
        if (pichs != null && pichs.size() > playingPosition) {
            Logger.d("spk2");
            // Each request appends the current list size, so every id is unique. The last entry
            // belongs to the request sent just below.
            playPassword.add(playPassword.size());
            Logger.print("传入play---" + playPassword.get(playPassword.size() - 1));
            API_TV.ins().getTvURL(TAG, mTVParticularsBean.getNews_id(), retry, next, pichs.get(playingPosition).getPlaylink_num(), defName, getTVDateCallBack);
        } else {
            Logger.d("spk3");
            if (isPositionPlay()) {
                Logger.d("spk4");
                playPassword.add(playPassword.size());
                Logger.print("传入play---" + playPassword.get(playPassword.size() - 1));
                API_TV.ins().getTvURL(TAG, mTVParticularsBean.getNews_id(), retry, next, "" + (playingPosition + 1), defName, getTVDateCallBack);
            } else {
                ToastUtil.showToast("没有找到该剧集，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                return false;
            }
        }
        // Refreshes the strip's selection without requesting the list again.
        updatePicList(false);
        return true;
    }

    /**
     * Logs which share button was used.
     */
    private void setShareSource(String source) {
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("source", source);
        UMUpLog.upLog(this, "click_video_over_share_button", extraMap);
    }

    /**
     * Reports when progress has moved just past upTime since the anchor. With upTime 60 and anchor
     * 5, progress 66 (difference 61) reports and re-anchors. A jump to 200 (difference 134) does
     * not report but re-anchors, and a backward seek (negative difference) re-anchors too.
     */
    private void scheduleUp(int current) {
        if ((current - upLog) > upTime && (current - upLog) < upTime + 5) {
            Logger.log("打印计时上报--" + upTime);
            upLog = current;
            API_User.ins().upTime("", upTime, news_id, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int errcode, String errmsg, int page, boolean isAESEncode) {
                    return false;
                }

            });
        }
        if ((current - upLog) > upTime || (current - upLog) < 0 || upLog == 0) {
            Logger.log("打印计时上报--CCCC");
            upLog = current;
        }
    }

    /**
     * Records that the share prompt appeared, then replaces any open share dialog with a new one
     * for the current link.
     */
    private void showShareWindow() {
        UMUpLog.upLog(TVParticularsActivity.this, "showShraeDialog");
        API_User.ins().shraUpLoad("TVParticularsActivity", news_id, "1", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
        if (playShareDialog != null && playShareDialog.isShowing()) {
            Logger.d("强制分享222");
            playShareDialog.cancel();
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        } else {
            Logger.d("强制分享333");
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        }
    }

    /**
     * 加载贴片视频广告
     */
    private void showqt() {
        // Fallback stream ad after a type "3" failure, with the same countdown setup as the stream
        // branch of loadAD.
        Logger.d("ADTIME-----0000");
        adTimer = 5;
        skipAdDuration = 0;
        close_ad.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        rl_Ad_video.removeAllViewsInLayout();
        isAdTimer = true;
        isAdDestory = false;
        Logger.d("ADTIME-----1111");
        ADPlayerUtils.ins().loadVideoStreamGDTAd(this, "1", "5052729040420102", adShowVideoChanger, rl_Ad_video,
                superVodPlayerView.getPlayMode() != 1);
    }

    /**
     * 开始播放
     *
     * @param news_url
     * @param url_list
     * @return
     */
    private SuperPlayerModel startPlayer(String news_url, ArrayList<TVPlayLinkItemBean.url_listItem> url_list) {
        // Builds the model for a plain address and plays it. Forms other than "1" and "3" return
        // null without playing, and form "2" shows the web entry unless the user just picked an
        // episode. During projection, the address goes to the projection controller instead.
        this.news_url = news_url;
        isSubsection = false;
        if (play_form.equals("1") || play_form.equals("3")) {
            superVodPlayerView.resetPlayer();
        } else if (play_form.equals("2")) {
            if (!isPlaySelecting)
                superVodPlayerView.setPlayWlRootVisible();
            return null;
        } else {
            return null;
        }
        SuperPlayerModel playerModel = new SuperPlayerModel();
        playerModel.title = mTVParticularsBean.getTitle();
        playerModel.videoURL = news_url;
        playerModel.play_load_time = play_load_time;
        playerModel.duration = -1;
        // Headers are attached only when present; duration and indexDuration stay -1.
        if (play_header != null && play_header.size() > 0)
            playerModel.mHeader = play_header;
        playerModel.indexDuration = -1;
        playerModel.isCollect = Integer.parseInt(mTVParticularsBean.getIs_collect());
        ArrayList<TCVideoQulity> videoList = new ArrayList<>();
        for (TVPlayLinkItemBean.url_listItem itemBean : url_list) {
            TCVideoQulity videoQulity = new TCVideoQulity();
            videoQulity.name = itemBean.getDef_rate();
            videoQulity.title = itemBean.getDef_name();
            videoQulity.url = itemBean.getSurl();
            videoList.add(videoQulity);
        }
        // Quality switching shows each entry's address, and download options only when downloads
        // are allowed.
        superVodPlayerView.setVideoQualityList(videoList, playTVListPosition, isDowload == 1);
        if (!isProjetionPlay)
            superVodPlayerView.playWithMode(playerModel, selectPlayDates, playingPosition, vip_count, true);
        else {
            // mCurrent is zeroed so the projected video does not seek to the old position.
            TCVodControllerBase.mCurrent = 0;//避免打开视频时seekto
            mPartiularsProjectionScreenManeger.onTitleChanged(news_url);

        }
        return playerModel;
    }

    /**
     * 统计
     */
    private void statistics(boolean isEnd) {
        // Saves a history entry when details exist. Progress is the player's mCurrent, or the
        // intent's current when mCurrent is 0. The date text joins year, zero-based month and day
        // without padding.
        if (mTVParticularsBean == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        HistoryActivity.addHisModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getHar_pic(), mTVParticularsBean.getHar_pic(),
                mTVParticularsBean.getNews_type(), String.valueOf(playingPosition), TextUtils.equals("0", String.valueOf(TCVodControllerBase.mCurrent)) ? current : String.valueOf(TCVodControllerBase.mCurrent)
                    ,String.valueOf(maxCurrent), mTVParticularsBean.getDesc(), ""+y+m+d, mTVParticularsBean.getUp_count(), mTVParticularsBean.getTotal_count());
    }

    /**
     * 更新集列表的选中状态
     *
     * @param reload 是否重新请求剧集列表
     */
    private void updatePicList(boolean reload) {
        // Type "12" refreshes the numbered strip. Types "11" and "13" request the entry list when
        // reload is true, otherwise they only move the selection.
        if (pichAdapter != null) {
            if (news_type.equals("12")) {
                pichAdapter.selectedIndex = playingPosition;
                pichAdapter.tailCount = vip_count;
                pichAdapter.setCount(selectPlayDates);
                pichAdapter.notifyDataSetChanged();
            } else if (news_type.equals("13") || news_type.equals("11")) {
                if (reload) {
                    API_TV.ins().getEpisodeList("TVParticularsActivity", news_id, stringResponseCallback);
                } else {
                    pichAdapter.selectedIndex = playingPosition;
                    pichAdapter.notifyDataSetChanged();
                }
            }
        }
        // Scrolls the strip near the current episode.
        scrollToPosition(playingPosition, false);
    }

    /**
     * Stops every ad countdown and queues AD_ERROR, which hides the timer, clears the ad view and
     * resumes the player.
     */
    public void adError() {
        isAdShowing = false;
        myHandler.removeMessages(AD_ERROR);
        myHandler.removeMessages(AD_TIMER);
        Logger.d("\u6d4b\u8bd5remove", "remove6");
        myHandler.removeMessages(AD_TIMER_VIDEO);
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
        myHandler.sendEmptyMessage(AD_ERROR);
    }

    /**
     * Ends an ad without the handler: hides ad views and resumes the player.
     */
    public void adTimerOut() {
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        AD_timer.setVisibility(View.GONE);
        AD_JL.setVisibility(View.GONE);
        superVodPlayerView.onResume();
        isAdShowing = false;
    }

    /**
     * Names the 15-minute slot of the current time as "HHmm_HHmm" for report keys. At 10:37:20,
     * 38240 seconds since midnight / 900 gives slot 42, which starts at 37800 seconds:
     * "1030_1045".
     */
    public String getTimeQuantum() {
        try {
            long time = 900;//15分钟
            long vastTime;
            long betweenTime;
            String startTime;
            String endTime;

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);


            long time0 = cal.getTime().getTime() / 1000;//秒

            long time1 = System.currentTimeMillis() / 1000;//秒

            long time2 = time1 - time0;

            betweenTime = time2 / time;
            vastTime = betweenTime * time;

            long lastTime = vastTime + time0;//15分钟时间戳

            long beforeTime = (vastTime + time) + time0;//15分钟剩余时间戳

            long startTime1 = (lastTime) * 1000;

            long endTime1 = (beforeTime) * 1000;

            startTime = new SimpleDateFormat("HHmm").format(new Date(startTime1));
            endTime = new SimpleDateFormat("HHmm").format(new Date(endTime1));
            String normalTime = startTime + "_" + endTime;

            return normalTime;
        } catch (Exception e) {
            // Any failure gives the fixed key "Nal".
            return "Nal";
        }
    }

    /**
     * 开始真正播放
     */
    public void goflvcdPlay(SuperPlayerModel playerModel, FlvcdDefInfo defInfo) {
        // Plays a segmented model from the parser. The quality list carries names only, with empty
        // addresses, because a definition change goes through selectDefinition and a new format
        // request.
        isSubsection = true;
        defName = defInfo.getDef();
        news_url = playerModel.videoURL;
        playerModel.title = mTVParticularsBean.getTitle();
        playTVListPosition = defInfo.getSelectPosition();
        ArrayList<TCVideoQulity> videoList = new ArrayList<>();
        for (String itemBean : defInfo.getDefs()) {
            TVPlayLinkItemBean.url_listItem url_listItem = Utils.selectDef(itemBean);
            TCVideoQulity videoQulity = new TCVideoQulity();
            videoQulity.name = url_listItem.getDef_rate();
            videoQulity.title = url_listItem.getDef_name();
            videoQulity.url = "";
            videoList.add(videoQulity);
        }
        superVodPlayerView.playWithMode(playerModel, selectPlayDates, playingPosition, vip_count, false);
        superVodPlayerView.setVideoQualityList(videoList, playTVListPosition, isDowload == 1 ? true : false);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        // Bus events aimed at this activity: share, re-parse, restart, ad countdown gate, and
        // projection start, end and control.
        if (what == 21776) {
            // 分享
            SHARE_MEDIA media = (SHARE_MEDIA) obj;
            // The WEIXIN target needs its client installed; otherwise a toast is shown and nothing
            // is shared.
            if (media == SHARE_MEDIA.WEIXIN && !shareUtil.checkWXInstalled()) {
                ToastUtil.showToast(AppHelper.getString3(R.string.uninstallWx));
                return;
            }
            shareUtil.shareWeb(media, mTVParticularsBean.getShare_info().getShare_title(),
                    mTVParticularsBean.getShare_info().getShare_desc(),
                    mTVParticularsBean.getShare_info().getShare_image(),
                    mTVParticularsBean.getShare_info().getShare_url());
            return;
        }
        if (what == 21876) {
            // 分段播放卡顿时从当前进度重新解析
            if (isSubsection && !isAdShowing) {
                if (AppHelper.logEnabled) {
                    ToastUtil.showToast("\u542f\u7528\u5907\u7528\u5361\u987f\u89e3\u51b3\u65b9\u6848");
                }
                // Re-parse from the current progress: the player pauses and
                // TVParticularsFlvcdUtils parses cp_data again from schedule under the latest
                // request id. It is skipped while an ad shows or playback is not segmented.
                seekTo = (int) schedule;
                superVodPlayerView.onPause();
                superVodPlayerView.is2003 = true;
                superVodPlayerView.setBgImagView();
                tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo, cp_id,
                        playPassword.get(playPassword.size() - 1), defName);
            }
            return;
        }
        switch (what) {
            // 2356 runs onRestart; 2357 and 2358 turn the ad countdown gate on and off.
            case 2356:
                onRestart();
                break;
            case 2357:
                Logger.print("\u6d4b\u8bd5remove", new Object[]{"true"});
                isAdTimer = true;
                Logger.d("ADPlayerUtils", "\u6253\u5f00\u8ba1\u65f6" + AD_timer.getText().toString().trim());
                break;
            case 2358:
                Logger.print("\u6d4b\u8bd5remove", new Object[]{"false"});
                Logger.d("ADPlayerUtils", "\u6682\u505c\u8ba1\u65f6" + AD_timer.getText().toString().trim());
                isAdTimer = false;
                break;
            // Projection start needs the controller and the player and runs once: a second start
            // while projecting is ignored. The local player is reset and the projection callbacks
            // wired.
            case 67585:
                // 投屏开始
                if (mPartiularsProjectionScreenManeger == null || superVodPlayerView == null) {
                    return;
                }
                if (isProjetionPlay) {
                    return;
                }
                tvStatistics(true);
                UMUpLog.upLog(this, "tv_play_success");
                isProjetionPlay = true;
                mPartiularsProjectionScreenManeger.hideProjection();
                superVodPlayerView.resetPlayer();
                superVodPlayerView.setProjection((String) obj, new MySuperPlayerView.projetionCallBack() {
                    @Override
                    public void backDeiv(TCVideoQulity qulity) {
                        isProjetionPlay = true;
                    }

                    @Override
                    public void delect() {
                        // Leaving projection resumes locally at the projected position when a
                        // model exists, otherwise it only resumes the player; the controller is
                        // then released.
                        seekTo = (int) mPartiularsProjectionScreenManeger.getCurrentPosition();
                        if (superPlayerModel != null && !TextUtils.isEmpty(superPlayerModel.videoURL)) {
                            superVodPlayerView.playWithMode(superPlayerModel, selectPlayDates, playingPosition, vip_count, true);
                            superVodPlayerView.delectProjection();
                        } else {
                            superVodPlayerView.onResume();
                        }
                        mPartiularsProjectionScreenManeger.hideProjection();
                        isProjetionPlay = false;
                        mPartiularsProjectionScreenManeger.release();
                        ToastUtil.showBottomToast("\u6295\u5c04\u5173\u95ed");
                    }

                    @Override
                    public void schedule(int position) {
                        // Progress from the projection screen is forwarded only while projecting.
                        if (isProjetionPlay) {
                            mPartiularsProjectionScreenManeger.onPageSelected(position);
                        }
                    }

                    @Override
                    public void selectDeiv() {
                        mPartiularsProjectionScreenManeger.showProjection();
                        isProjetionPlay = true;
                    }

                    @Override
                    public void selectMalv(TCVideoQulity qulity) {
                        Logger.d("\u6295\u5c4f\u9009\u62e9\u6e05\u6670\u5ea6" + play_form);
                        ToastUtil.showToast("\u6b63\u5728\u4e3a\u60a8\u5207\u6362\u6e05\u6670\u5ea6...");
                        isProjetionPlay = true;
                        // Quality change while projecting: form "1" sends the new address
                        // directly, form "3" requests new format data first.
                        if (play_form.equals("1")) {
                            mPartiularsProjectionScreenManeger.onTitleChanged(qulity.url);
                        } else if (play_form.equals("3")) {
                            API_TV.ins().getTVCULAR(TAG, web_url, qulity.name, retry, next, cp_id, site, mpl_id,
                                    getFormatCularTVDateCallBack);
                        }
                    }

                    @Override
                    public void volume(int volume) {
                        // 投屏时音量限定在0~100，并按5取整
                        if (isProjetionPlay) {
                            // Projection volume is clamped to 0–100 and rounded down to a multiple
                            // of 5: 47 gives 45, 130 gives 100, -3 gives 0. Outside projection the
                            // raw value is passed on.
                            if (volume > 100) {
                                volume = 100;
                            } else if (volume < 0) {
                                volume = 0;
                            } else {
                                volume = volume / 5 * 5;
                            }
                        }
                        mPartiularsProjectionScreenManeger.setPlayMode(volume);
                    }
                });
                break;
            // Projection end restores local playback and releases the controller.
            case 67586:
                // 投屏结束
                objectionPlayStop();
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger.release();
                }
                isProjetionPlay = false;
                break;
            // Projection control: arg1 0 stops projection, 1001 advances to the next episode.
            case 67587:
                if (arg1 == 0) {
                    objectionPlayStop();
                } else if (arg1 == 1001) {
                    theNextSetOf();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the navigation bar: API 12–18 use hide-navigation with fullscreen, 19 and later add
     * layout-fullscreen and sticky immersive mode. Failures are ignored.
     */
    public void hideNavigationBar() {
        try {

            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                v.setBackgroundColor(getResources().getColor(R.color.black));
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
                decorView.setBackgroundColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        // Starts loading: details, series and "like" lists, and the recommendation ad spacing. A
        // failure while starting them shows a toast and closes the screen.
        playtStatistics("movie_read");
        //影片数据获取
        try {
            API_TV.ins().getVideoDate(TAG, news_id, getVideoDateCallback);
            API_TV.ins().getSeriesList(TAG, news_id, seriesCallBack);
            API_TV.ins().getlikeList(TAG, news_id, likeCallBack);//点赞列表

            //视频推荐
            TvADEntry.RecommendBean tvAdRecommendBean = TvADEntry.loadADInfo().getRecommend();
            // A non-numeric index in the ad config throws and closes the screen through the catch
            // below.
            if (tvAdRecommendBean != null && tvAdRecommendBean.getIndex() != null) {
                listAdindex = Integer.parseInt(tvAdRecommendBean.getIndex());
            }
        } catch (Exception e) {
            if (!isFinishing()) {
                ToastUtil.showToast("界面加载异常，请重试！");
                finish();
            }
        }
    }


    @Override
    protected void initHeadView() {
        // Disables swipe-back, which would conflict with the horizontal lists, and sets up the
        // series and recommendation lists.
        super.initHeadView();
        setSwipeBackEnable(false);
        initSeries();
        initCommendList();

    }

    @Override
    public void initView() {
        // Reads the intent and wires the screen. initHeadView runs before initplayVideChanged and
        // the event registrations, so lists exist before callbacks use them.
        super.initView();
        shareUtil = new UMShareUtil(this, shareListener);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("current"))) {
            current = getIntent().getStringExtra("current");
        }

        playNumber = getIntent().getStringExtra("plid");
        // The resume toast is armed when both extras are present and at least one is not "0":
        // "plid" "3" with current "0" arms it, both "0" does not.
        if ((!"0".equals(playNumber) || !"0".equals(current)) && !TextUtils.isEmpty(playNumber) && !TextUtils.isEmpty(current)) {
            hintUserPlayCu = true;
        }
        news_id = getIntent().getStringExtra("news_id");
        comentHelp = new CommentPresenter(this, tv_coment_num, rl_comment, rl_input_touch, news_id);//评论
        Logger.d("打印页面news_id" + news_id);
        // The parser helper reports into tvParticularsCallBack and drives the same player view.
        tvParticularsFlvcdUtils = new TVParticularsFlvcdUtils(this, tvParticularsCallBack, superVodPlayerView);
        // Registers the activity itself for bus events; onDestroy unregisters it.
        EvtRunManager.Companion.startEvent(this);

        initHeadView();

        initplayVideChanged();//播放器回调
        EvtRunManager.Companion.startEvent(eventListener);

        // The footer starts hidden (8 is View.GONE) and loads more automatically.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, true);
        rv_community.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
            @Override
            public void onScrollY(int dy) {
                // Marks the list as scrolled away; back at the first position, the episode banner
                // ad is reloaded when ADEpisUtils.isCsj is set.
                int ny = rv_community.computeVerticalScrollOffset();
                int sty = linearLayoutManager.findFirstVisibleItemPosition();
                if (ny != 0 && sty != 0 && !isLoadEspiAD) {
                    isLoadEspiAD = true;
                    Logger.d("rv_community", "广告消失");
                }
                if (sty == 0 && isLoadEspiAD) {
                    if (ADEpisUtils.isCsj) {
                        isLoadEspiAD = false;
                        Logger.d("rv_community", "重新加载csj选集广告");
                        ADEpisUtils.ins().getCSJBanner(TVParticularsActivity.this, mAdSelectBom);
                    }
                }
            }
        });
    }

    //    关掉投屏
    public void objectionPlayStop() {
        // Ends projection and resumes local playback.
        isProjetionPlay = false;
        superVodPlayerView.onResume();
        superVodPlayerView.delectProjection();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("打印code--" + requestCode + "resultCode" + resultCode);
        // Passes activity results to UMShareAPI so share logins can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Click handler for the screen's buttons.
        switch (v.getId()) {
            case R.id.iv_share:
            case R.id.share:
                //分享
                if (mTVParticularsBean.getShare_info() != null) {
                    AppHelper.showShareBoard(this, mTVParticularsBean, false, null);
                }
                playtStatistics("click_share");
                break;
            case R.id.collect:
            case R.id.iv_collect:
                setCollect();
                break;
            case R.id.ll_intro:
                //点击简介
                if (mTVParticularsBean != null) {
                    tvParticularsIntroPopup = new TVParticularsIntroPopup(this, mTVParticularsBean, tvPlayLinkItemBean);
                    tvParticularsIntroPopup.show(vp_root);
                }
                playtStatistics("click_synopsis");
                break;
            case R.id.share_wx:
                // Share buttons post event 21776 with the target, handled in handleMessage.
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.WEIXIN);
                setShareSource("wx");
                break;
            case R.id.share_wx_pyq:
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
                setShareSource("wx_pyq");
                break;
            case R.id.share_qq://qq分享
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.QQ);
                setShareSource("qq");
                break;
            case R.id.share_qzone://qzone分享
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.QZONE);
                setShareSource("qzone");
                break;
            case R.id.iv_dowload:

                // With downloads off, fast repeat taps are ignored. The ad still runs, and
                // dowloadVideo then only shows the toast.
                if (isDowload == 0) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                }

                AD_JL.setVisibility(View.VISIBLE);
                showDowLoadAD();

                break;

            case R.id.iv_endorse:
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                // Like needs a login. The request sends the opposite of the current state; success
                // is an empty body with status 200, after which the count and icon flip locally.
                API_TV.ins().getVideoAdmire("", news_id, hit_status == 1 ? 0 : 1, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int pid, String error_msg, int code, boolean obj) {
                        if (TextUtils.isEmpty(response) && pid == 200) {
                            if (hit_status == 1) {
                                hit_status = 0;
                                hit_count--;
                            } else {
                                hit_status = 1;
                                hit_count++;
                            }
                            if (hit_status == 1) {
                                iv_endorse.setBackgroundResource(R.drawable.endorse_yes_ico);
                                tv_endorse_num.setText(hit_count + "");
                                tv_endorse_num.setTextColor(Color.parseColor("#F1303C"));
                            } else {
                                iv_endorse.setBackgroundResource(R.drawable.endorse_no_ico);
                                tv_endorse_num.setText(hit_count + "");
                                tv_endorse_num.setTextColor(Color.parseColor("#666666"));
                            }
                        } else {
                            ToastUtil.showBottomToast(error_msg + "");
                        }
                        return false;
                    }
                });
                break;
            case R.id.iv_back_share:
                // Back from full screen returns to the small window; from the small window it
                // closes the screen.
                if (superVodPlayerView.getPlayMode() != 1) {
                    superVodPlayerView.settingSmallVideo();
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
            case R.id.rl_error:
                // Retry after a load failure.
                findViewById(R.id.rl_error).setVisibility(View.GONE);
                initData();
                playtStatistics("click_error");
                break;
            case R.id.rl_jj:
                tv_comment.setTextColor(Color.parseColor("#212121"));
                tv_coment_num.setTextColor(Color.parseColor("#212121"));
                tv_jj.setTextColor(Color.parseColor("#F1303C"));
                vp_root.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pitch_root:
                // Episode popup: a pick switches the episode and scrolls the strip from its start.
                tvSelectVideoPopup = new TVSelectVideoPopup(this, selectPlayDates, playingPosition, new VarietyAdapter.OnVarietySelectListener() {
                    @Override
                    public void select(int current) {
                        isPlaySelecting = true;
                        Logger.d("spik_log_7");
                        setSpik(current, false);
                        scrollToPosition(current, true);
                    }
                }, vip_count, pichs);
                tvSelectVideoPopup.show(vp_root);
                playtStatistics("click_preference");
                break;
            case R.id.rl_coment:
                tv_jj.setTextColor(Color.parseColor("#212121"));
                tv_comment.setTextColor(Color.parseColor("#F1303C"));
                tv_coment_num.setTextColor(Color.parseColor("#F1303C"));
                vp_root.setVisibility(View.GONE);
                break;
            case R.id.rebroad:
                setShareSource("rebroad");
                // Replays from the first episode. When index 0 is already current, setSpik's
                // same-position check returns without a new request.
                playing = false;
                setSpik(0, false);
                share_play_finally.setVisibility(View.GONE);
                break;
            case R.id.tv_bug_up:
                HashMap<String, String> map = new HashMap<>();
                map.put("MANUFACTURER", Build.MANUFACTURER);   // 手机制造商
                map.put("MODEL", Build.MODEL);
                map.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);// 手机型号
                UMUpLog.upLog(this, "click_feedback", map);
                setFeedBackInfo();
                FeedbackAPI.openFeedbackActivity();
                break;
            case com.aldano.fanqie.R.id.close_ad:
                // Ends the current ad the same way for a tap and for the countdown's automatic
                // click, destroying the stored native ad.
                myHandler.sendEmptyMessage(AD_DISSMISS);
                close_ad.setVisibility(View.INVISIBLE);
                isAdShowing = false;
                Logger.d("ADTIME" + "---1177");

                myHandler.removeMessages(0x450);
                myHandler.removeMessages(0x451);
                AD_timer.setVisibility(View.GONE);
                rl_Ad_video.removeAllViews();

                superVodPlayerView.onResume();
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.destroy();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back order: leave full screen (refused while locked), close the episode, intro and
        // download popups, then pause and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (superVodPlayerView.getPlayMode() == 2) {
                if (isLatching) {
                    ToastUtil.showToast("请先解除控制台锁");
                } else {
                    superVodPlayerView.mMyControllerlarge.backWindow();
                }
                return true;
            }

            if (tvSelectVideoPopup != null && tvSelectVideoPopup.isShowing()) {
                tvSelectVideoPopup.dismiss();
                return true;
            }

            if (tvParticularsIntroPopup != null && tvParticularsIntroPopup.isShowing()) {
                tvParticularsIntroPopup.dismiss();
                return true;
            }

            if (tvSelectVideoDowloadPopup != null && tvSelectVideoDowloadPopup.isShowing()) {
                tvSelectVideoDowloadPopup.dismiss();
                return true;
            }

            superVodPlayerView.onPause();

            if (!isFinishing()) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown: starts pending downloads of the popup, drops every handler message, cancels
        // requests under TAG, unregisters both listeners and releases the player.
        super.onDestroy();
        if (tvSelectVideoDowloadPopup != null) {
            tvSelectVideoDowloadPopup.startDowload();
        }
        myHandler.removeMessages(0x451);
        myHandler.removeCallbacksAndMessages(null);
        if (superVodPlayerView != null) {
            HttpUtils.ins().cancelTag(TAG);
            EvtRunManager.Companion.delect(eventListener);
            superVodPlayerView.resetPlayer();
            superVodPlayerView.release();
            superVodPlayerView.resetPlayer();
            EvtRunManager.Companion.delect(this);//取消监听
            goEliminate();
            System.gc();
        }
    }

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // Next recommendation page; the last entry's id is sent as the page cursor.
        comment_page++;
        //获取更多推荐
        API_TV.ins().getVideoCorrelation(TAG, news_type, news_id, videoThmeDates.get(videoThmeDates.size() - 1).getNews_id(), comment_page, getCorrelaCallBack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the screen for a new item from the start. Views must exist, and the episode
        // index is reset.
        if (iv_loding_root == null) return;
        loding_Animation.start();
        iv_loding_root.setVisibility(View.VISIBLE);

        news_id = intent.getStringExtra("news_id");
        Logger.d("打印页面news_id" + news_id);
        playNumber = "0";
        playingPosition=0;
        superVodPlayerView.resetPlayer();
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
        initData();
    }


    @Override
    protected void onPause() {
        // Saves history on every pause.
        super.onPause();
        superVodPlayerView.onPause();
        if (mPartiularsProjectionScreenManeger != null)
            mPartiularsProjectionScreenManeger.hideProjection();
        statistics(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AD_JL.setVisibility(View.GONE);
        // Resumes one second later only when nothing should keep playback paused: projection, a
        // pending share, the end panel, the wifi cover, the web form or an open download popup.
        if (!isProjetionPlay
                && !isShare
                && share_play_finally.getVisibility() != View.VISIBLE
                && !isWifiError && !"2".equals(play_form) && (tvSelectVideoDowloadPopup == null || !tvSelectVideoDowloadPopup.isShowing())) {
            superVodPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (AppHelper.isActivityValid(TVParticularsActivity.this))
                        superVodPlayerView.onResume();
                }
            }, 1000);
        }
        // play mode 2: full screen
        if (superVodPlayerView.getPlayMode() == 2) {
            hideNavigationBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the stored native ad. Its video restarts after 100 ms unless the ad ended, in
        // which case it is destroyed.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdDestory && nativeUnifiedADData != null) {
                        nativeUnifiedADData.startVideo();
                    }
                }
            }, 100);

            if (isAdDestory) {
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.destroy();
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen hides the navigation bar again whenever window focus changes.
        if (superVodPlayerView != null && superVodPlayerView.getPlayMode() == 2)
            hideNavigationBar();
    }

    /**
     * 播放统计
     */
    public void playtStatistics(String message) {
        // Analytics event. Without details, only the event name is logged under an error event;
        // otherwise item, site, one-based episode, retry and line are attached.
        Logger.d("MobclickAgent.onEvent--------" + message);
        if (mTVParticularsBean == null) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("event", message);
            UMUpLog.upLog(this, "movie_up_error_event", mHashMap);
        } else {
            if (mTVParticularsBean != null) {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("type", mTVParticularsBean.getTongJiNews_type());
                mHashMap.put("movieid", news_id);
                mHashMap.put("site_name", site_name);
                mHashMap.put("title", mTVParticularsBean.getTitle());
                mHashMap.put("number", "" + (playingPosition + 1));
                mHashMap.put("next", "" + next);
                mHashMap.put("retry", "" + retry);
                mHashMap.put("info", mTVParticularsBean.getTitle() + "_" + site_name + "_" + (playingPosition + 1));
                mHashMap.put("NextAndRetry", "" + (retry+next));
                Logger.d("点击---" + message);
                UMUpLog.upLog(this, message, mHashMap);
            } else {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("type", mTVParticularsBean.getTongJiNews_type());
                mHashMap.put("movieid", news_id);
                mHashMap.put("site_name", site_name);
                mHashMap.put("title", mTVParticularsBean.getTitle());
                mHashMap.put("number", "" + (playingPosition + 1));
                mHashMap.put("next", "" + next);
                mHashMap.put("retry", "" + retry);
                mHashMap.put("NextAndRetry", "" + (retry+next));
                mHashMap.put("info", mTVParticularsBean.getTitle() + "_" + site_name + "_" + (playingPosition + 1));
                Logger.d("点击---" + message);
                UMUpLog.upLog(this, message, mHashMap);
            }
        }
    }


    public void scrollToPosition(final int position, final boolean isTop) {
        ////自动跳转1.12   2.11 3.13
        if (isTop) {
            // isTop first jumps to the start. Types "12" and "11" keep the current episode off the
            // edge. With 20 episodes, index 10 scrolls to 11, index 19 scrolls to 19 and index 20
            // to 19, each after 300 ms; indexes below 4 scroll to 0. Type "13" scrolls to the
            // index after 500 ms.
            rv_pitch.scrollToPosition(0);
        }
        if (news_type.equals("12") || news_type.equals("11")) {
            if (position < 4) {
                rv_pitch.scrollToPosition(0);
            } else {
                rv_pitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectPlayDates - position >= 2) {
                            rv_pitch.scrollToPosition(position + 1);
                        } else if (selectPlayDates - position >= 1) {
                            rv_pitch.scrollToPosition(position);
                        } else if (selectPlayDates - position >= 0) {
                            rv_pitch.scrollToPosition(position - 1);
                        }
                    }
                }, 300);
            }
        } else if (news_type.equals("13")) {
            rv_pitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv_pitch.scrollToPosition(position);
                }
            }, 500);
        }
    }


    /**
     * 自动播放下一集
     */
    public void theNextSetOf() {
        // At the last episode (index 9 of 10) projection stops; otherwise progress is zeroed and
        // the next episode starts.
        if (playingPosition + 1 > selectPlayDates - 1) {
            objectionPlayStop();
        } else {
            TCVodControllerBase.mCurrent=0;
            Logger.d("spik_log_11");
            setSpik(playingPosition + 1, false);
            ToastUtil.showBottomToast("自动播放下一集");
        }
    }

    /**
     * 判断统计
     */
    public void tvStatistics(boolean bool) {
        // Logs projection success or failure with item, one-based episode, title and address.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("newsid", news_id);
        mHashMap.put("playNumber", "" + (playingPosition + 1));
        mHashMap.put("playName", "" + tv_title.getText().toString());
        mHashMap.put("url", "" + news_url);
        if (bool) {
            UMUpLog.upLog(this, "tv_play_success", mHashMap);
        } else {
            UMUpLog.upLog(this, "tv_play_error", mHashMap);
        }
    }




    /**
     * 错误上报
     */
    public void upError(  boolean bool) {
        // true reports a failure to analytics, keyed by the 15-minute slot, and sends status "0"
        // to the server; false sends status "1" only. A missing site, cp_id or title is replaced
        // by a fixed marker.
        if (bool == true) {
            if (!TextUtils.isEmpty(site)) {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                try {
                    mHashMap.put(getTimeQuantum(), "" + news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + (playingPosition + 1));
                } catch (Exception e) {
                    mHashMap.put(getTimeQuantum(), "" + news_id + "_Nal");
                }
                MobclickAgent.onEventValue(this, "movie_video_cv_faild_" + site, mHashMap, 1);
            } else {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put(getTimeQuantum(), "" + news_id);
                UMUpLog.upLog(this, "movie_error_not_site", mHashMap);
            }
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            try {
                mHashMap.put(getTimeQuantum(), "" + news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + (TextUtils.isEmpty(site_name) ? "siteNal" : site_name) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + (playingPosition + 1));
            } catch (Exception e) {
                mHashMap.put(getTimeQuantum(), "" + news_id + "_Nal");
            }
            MobclickAgent.onEventValue(this, "movie_video_cv_faild", mHashMap, 1);
            playtStatistics("movie_read_error");
        }
        try {
            Logger.d("打印上报进度" + schedule);
            // Segmented playback reports the subsection position, otherwise 0; headers are sent as
            // a string.
            API_User.ins().playErrorUpdate("TVParticularsActivity", news_id, pl_id, mpl_id, bool ? "0" : "1", mTVParticularsBean != null ? mTVParticularsBean.getTitle() : "", site, (playingPosition + 1), play_form, cp_id, isSubsection ? tvParticularsFlvcdUtils.getModou().playPosition : 0,news_url,Utils.transMapToString(play_header),retry,next,(int) schedule, null);
        } catch (Exception e) {
            Logger.d("上报出错");
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            // Exception text longer than 220 characters is cut to 200.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().length() > 220) {
                mHashMap.put("exception", e.getMessage().substring(0, 200));
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                mHashMap.put("exception", e.getMessage());
            } else {
                mHashMap.put("exception", "null");
            }
            mHashMap.put(getTimeQuantum(), "" + news_id);
            UMUpLog.upLog(this, "movie_error_up_error", mHashMap);
        }
    }

    public void upLoactionError(int position, String errorLog) {
        String log = "";
        // The parser log is sent only when it contains "error_code"; otherwise an empty log goes
        // with the error code.
        if (!TextUtils.isEmpty(errorLog)) {
            if (errorLog.contains("error_code")) {
                log = errorLog;
            }
        }
        try {
            API_User.ins().playLocationErrorUpdate("TVParticularsActivity", news_id, pl_id, mpl_id, "0", mTVParticularsBean.getTitle(), site, (playingPosition + 1), play_form, cp_id, tvParticularsFlvcdUtils.getModou() == null ? 0 : tvParticularsFlvcdUtils.getModou().playPosition, position, log, null);
        } catch (Exception e) {
            Logger.d("上报出错");
        }
    }


    public static void instens(Context context, String news_id, String pl_id, String position) {
        // Opens an item with a resume point; "plid" carries the episode and "current" the
        // progress.
        Intent mIntent = new Intent(context, TVParticularsActivity.class);
        mIntent.putExtra("news_id", news_id);
        mIntent.putExtra("current", position);
        mIntent.putExtra("plid", pl_id);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    private void definitionSelect(String url, ArrayList<TVPlayLinkItemBean.url_listItem> list) {
        // Starts the player on a parsed address. On cellular without permission in preferences it
        // also raises the wifi cover once.
        if (!NetworkUtil.getNetworkType(this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
            superPlayerModel = startPlayer(url, list);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        } else {
            superPlayerModel = startPlayer(url, list);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
