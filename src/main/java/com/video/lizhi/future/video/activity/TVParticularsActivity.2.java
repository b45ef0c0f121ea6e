package com.video.lizhi.future.video.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;
import com.google.gson.Gson;
import com.aldano.library.event.listener.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ErrorReportUtils;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.PichEpisodeAdapter;
import com.video.lizhi.adapter3.PichVarietyAdapter;
import com.video.lizhi.adapter3.SeriesAdapter;
import com.video.lizhi.adapter3.ThemeStyleAdapter;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.ad.FXAdPlayUtils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Detail and player screen for one video item. It loads the details, resolves play addresses, runs
 * pre-roll ad countdowns and fills the episode, series, recommendation and "your like" lists.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler,
        View.OnClickListener, EventListener {

    /**
     * Reports the episode position the user picked in the episode list.
     */
    public interface PichCallBack {
        void onPichSelected(int position);
    }

    private String TAG = "TVParticularsActivity";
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

    private final int AD_TIMER = 1101;
    private final int AD_ERROR = 1102;
    private final int AD_TIMER_VIDEO = 1103;
    private final int AD_TIMER_VIDEO_DURATION = 1104;
    private final int SKIP_TIMER_VIDEO_DURATION = 1105;

    private String news_id;

    private String cp_id;
    private FlvcdInfo cp_data;

    private String news_type;
    private TVParticularsBean mTVParticularsBean;
    /**
     * Zero-based episode index; the title shows it plus one.
     */
    private int playingPosition = 0;
    private int source = 0;
    private ArrayList<PichVariethBean> pichs = new ArrayList<>();
    private PichEpisodeAdapter pichAdapter;
    private int selectPlayDates;
    private boolean playing = false;
    private int playTVListPosition = 0;
    boolean isProjetionPlay = false;

    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private SuperPlayerModel superPlayerModel;
    private PlayShareDialog playShareDialog;
    private TVParticularsIntroPopup tvParticularsIntroPopup;
    private TVSelectVideoPopup tvSelectVideoPopup;

    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;
    private String web_url;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private String pl_id;
    /**
     * Start position for the next play; 0 means none is set.
     */
    private int seekTo = 0;
    private String mpl_id = "0";
    private String news_url;
    private String current = "0";
    private String playNumber = "0";
    private String defName = "高清";
    private FlvcdDefInfo defList;
    private boolean isWifiError = false;
    private boolean alreadyWifiError = false;
    private String play_form = "1";
    private boolean isPlaySelecting = false;
    private int vip_count = 0;

    //相关推荐
    private int comment_page = 1;
    private List<VideoThmeStyleModel> videoThmeDates;
    private ThemeStyleAdapter mVideoThmeStyleAdapter;

    private boolean isSubsection = false;
    private long schedule = 0;
    private boolean isError = false;
    private boolean isShowHitTost = false;
    private Boolean isLatching = false;

    private int isSucceed = 0;
    private int isPlayOk = -1;

    private String site = "";
    private String site_name = "";

    private ArrayList<String> playNames = new ArrayList<String>();
    /**
     * Ids of parse requests in issue order; only the last one is current.
     */
    private ArrayList<Integer> playPassword = new ArrayList<>();

    private boolean isAdShowing = false;

    private boolean isLoadAd = true;
    private int listAdindex = 0;

    /**
     * Seconds before a pre-roll ad can be closed or ends.
     */
    private int adTimer = 5;

    private int isDowload = 0;

    private HashMap<String, String> play_header = new HashMap<>();

    private boolean upForceSucceed = false;
    private boolean hintUserPlayCu = false;
    private int next = 0;
    private int retry = 0;
    private int next_num = 0;
    private int retry_num = 0;
    private long maxCurrent = 0;

    private boolean isAdTimer = false;
    private boolean isFxQt = false;
    private boolean isAdDestory = false;

    private int videoAdDuration = 0;
    private int skipAdDuration = 0;

    private boolean isShare = false;
    private boolean isFirst = true;
    private boolean isLoadEspiAD = false;
    private int play_load_time = 5;

    private int upLog = 0;

    private boolean isShowWifiTosat = true;
    private int upTime = 60;

    private int endPlay;
    private int hit_count;
    private int hit_status;

    private ArrayList<SeriesInfo.SeriesListBean> seriesListBeans = new ArrayList<>();
    private SeriesAdapter seriesListAdapter;

    private SeriesAdapter yourLikeAdapter;
    private ArrayList<SeriesInfo.SeriesListBean> likeList = new ArrayList<>();

    private FXAdPlayUtils fxAdPlayUtils = null;

    /**
     * All timers and delayed UI steps go through this handler, which is created on the activity's
     * thread. Each tick removes its own pending copy before sending, so one chain runs per message
     * code.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AD_DISSMISS:
                    Logger.d("ADTIME--强行弹窗--");
                    // Leaving an ad turns on the share requirement only when the current link asks
                    // for it.
                    if (tvPlayLinkItemBean!=null&&tvPlayLinkItemBean.getNeed_share()==1){
                        isShare = true;
                    }
                    break;
                case AD_TIMER:
                    // Ticks arriving after the activity starts finishing neither touch views nor
                    // reschedule, which ends the chain.
                    if (isFinishing()) return;
                    AD_timer.setVisibility(View.VISIBLE);
                    AD_timer.setText(adTimer + " 秒");
                    // One tick per second. With adTimer = 5 the label shows 5, 4, 3, 2, 1, 0, and
                    // the 0 tick removes the ad and resumes the player. Removing pending ticks
                    // before each send keeps only one countdown chain alive.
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
                case AD_TIMER_VIDEO:
                    if (isFinishing()) return;
                    AD_timer.setVisibility(View.VISIBLE);
                    Logger.print("测试remove","isAdTimer=="+isAdTimer);
                    // When isAdTimer is false (event 2359), the tick reschedules itself without
                    // counting down, so the countdown pauses until event 2360.
                    if (isAdTimer){
                        // With adTimer = 5 and videoAdDuration = 15 the label runs "15 | 5秒可关闭"
                        // down to "11 | 1秒可关闭". The next tick shows "10 | 关闭" and hands over to
                        // the duration tick. The close button appears skipAdDuration seconds after
                        // that.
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
                case AD_TIMER_VIDEO_DURATION:
                    if (isFinishing()) return;
                    if (isAdTimer){
                        if (videoAdDuration >= 0) {
                            AD_timer.setText(videoAdDuration + " | 关闭");
                        } else {
                            AD_timer.setVisibility(View.GONE);
                        }
                        // When the remaining time reaches 0 the ad is closed through the close
                        // button's own click handler, so both paths run the same teardown.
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
                case SKIP_TIMER_VIDEO_DURATION:
                    myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
                    close_ad.setVisibility(View.VISIBLE);
                    break;
                case VIEW_PLAY_SELECT_VIDEO:
                    setSpik(msg.arg1, false);
                    break;
                case VIEW_PLAY_STRTAT_DOWLOAD:
                    // Download is offered only when the last play-link response set is_down to a
                    // non-zero value.
                    if (isDowload == 0) return;
                    showDowLoadAD();
                    break;
                case VIEW_PLAY_HIDE_BAR:
                    hideNavigationBar();
                    break;
                case VIEW_PLAY_ISACROSS_HIDE_BAR:
                    if (superVodPlayerView.getPlayMode() == 1) {
                        superVodPlayerView.hideControl();
                    }
                    break;
                case VIEW_PLAY_GO_NEWXT:
                    theNextSetOf();
                    break;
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
                case LODING_END:

                    // arg1 0 means the page loaded: the loader fades out and the list scrolls back
                    // by 10000 pixels to reach the top. Any other arg1 shows the error view, which
                    // retries when clicked.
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
                case SELECT_VIDEO_POSITION:
                    // Positions at or past selectPlayDates - vip_count take a slower path.
                    // Example: selectPlayDates 30 and vip_count 2 send positions 28 and 29 to the
                    // small player first, then play after one second with the seek reset.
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
                case SELECT_RECOMMEND_POSITION:
                    // Guards against a position from a list that has since been cleared or
                    // shortened.
                    if (msg.arg1 < videoThmeDates.size()) {
                        TVParticularsActivity.instens(TVParticularsActivity.this, videoThmeDates.get(msg.arg1).getNews_id());
                    }
                    break;

                case 701:
                    // The episode bar is revealed only when rl_date_ly_1 is hidden at this point.
                    // The response callbacks send 702 directly when it is visible.
                    if(headRootView.findViewById(R.id.rl_date_ly_1).getVisibility()==View.VISIBLE){
                        return;
                    }
                    myHandler.sendEmptyMessageDelayed(702, 100);
                    break;
                case 702:
                    Logger.d("显示选集---");

                    // Only an INVISIBLE bar is animated in; GONE means the bar is not used for
                    // this item.
                    if(headRootView.findViewById(R.id.rl_pitch_root).getVisibility()==View.INVISIBLE){
                        showAnimation(rl_pitch_root);
                    }
                    break;
                case SHOW_HIT:
                    ToastUtil.showCenterTopToast("" + mTVParticularsBean.getHint());
                    break;
            }
        }
    };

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

    TVParticularsCallBack tvParticularsCallBack = new TVParticularsCallBack() {
        @Override
        public void flvcdError(int errorcode, String msg, int passwordId) {
            // Only the newest parse request may report errors. Its id is the last entry of
            // playPassword, so results from superseded requests are dropped here. The list must
            // not be empty, or get(size - 1) throws.
            if (playPassword.get(playPassword.size() - 1) != passwordId) return;
            Logger.d("pler_" + errorcode);
            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
            if (ErrorReportUtils.isReportDisabled()) return;
            upLoactionError(errorcode, msg);
        }
        @Override
        public void flvcdPlay(String url, FlvcdDefInfo flvcdInfo, String msg, int passwordId) {
            // A result from an older request is not played. Because flvcdError applies the same id
            // check, it returns early for this id and only the error cover stays.
            if (passwordId != playPassword.get(playPassword.size() - 1)) {
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                flvcdError(-10032, msg, passwordId);
                return;
            }
            // An empty address is reported under the current id, so unless reporting is disabled
            // the error is uploaded with code -10033.
            if (TextUtils.isEmpty(url)) {
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                flvcdError(-10033, msg, passwordId);
                return;
            }
            // Headers are replaced only by a non-empty map; otherwise the headers from the
            // previous source are kept for this play.
            if (flvcdInfo.getNgheader() != null && flvcdInfo.getNgheader().size() != 0) {
                play_header = flvcdInfo.getNgheader();
            }
            // While casting, only the new address goes to the projection controller; no definition
            // list is built.
            if (isProjetionPlay) {
                news_url = url;
                superPlayerModel.videoURL = news_url;
                mPartiularsProjectionScreenManeger.onTitleChanged(url);
            } else {
                // The server's start offset is applied only when forced skipping is on and no seek
                // position is set yet. A resume position therefore wins over the skip.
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
                playTVListPosition = flvcdInfo.getSelectPosition();
                ArrayList list = new ArrayList<>();
                // Each definition entry is turned into a display label in the same order, so the
                // list index matches getDefs().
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
            // Off wifi, and unless the user has turned off the operator reminder, playback does
            // not start and the wifi warning is shown instead. alreadyWifiError stops the warning
            // from repeating.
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

    AESKeyResponseCallback getTVDateCallBack = new AESKeyResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int code, String errorMsg, int id, boolean isGet) {
            if (code != 200||TextUtils.isEmpty(s)) {
                HashMap<String,String> map = new HashMap<>();
                map.put("errorcode",code+"_"+news_id );
                UMUpLog.upLog(TVParticularsActivity.this,"video_parse_error",map);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                superVodPlayerView.resetPlayer();
                ToastUtil.showBottomToast(errorMsg);
                return false;
            }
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
            retry_num = tvPlayLinkItemBean.getRetry_num();
            next_num = tvPlayLinkItemBean.getNext_num();
            pl_id = tvPlayLinkItemBean.getPl_id();
            url_list = tvPlayLinkItemBean.getUrl_list();
            mpl_id = tvPlayLinkItemBean.getMpl_id();
            play_form = tvPlayLinkItemBean.getPlay_form();
            web_url = tvPlayLinkItemBean.getWurl();
            // && binds tighter than ||, so the second branch reads: play_form "2", or (ad already
            // loaded and no retry or next yet). An ad is loaded at most once, on the first
            // response before any retry or next. After a retry with play_form other than "2",
            // neither branch runs and the ad views are left as they are.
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

            superVodPlayerView.setSource(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_name()) ? "" : tvPlayLinkItemBean.getShow_site_name(),
                    mTVParticularsBean.getTitle() + " " + (mTVParticularsBean.getNews_type().equals("12") ? "第" + (playingPosition + 1) + "集" : ""));

            // A seek position of 0 means "not set". With auto-advance enabled, the episode starts
            // at the server's start offset.
            if(seekTo==0){
                if(PreferenceHelper.ins().getBooleanShareData("auto_play_next",false)){
                    seekTo=tvPlayLinkItemBean.getStart();
                }
            }

            if(seekTo==0){
                // Forced skipping lifts an unset seek position to the start offset. Here the flag
                // is compared as the string "1".
                if( TextUtils.equals("1",tvPlayLinkItemBean.getForce_skip())){
                    if(seekTo<tvPlayLinkItemBean.getStart()){
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                }
            }
            if(tvPlayLinkItemBean.getNeed_share()==1){
                if (superVodPlayerView.getPlayMode() != 1) {
                    Logger.d("竖屏显示");
                    superVodPlayerView.settingSmallVideo();
                }
                isShare =true;
            }
            endPlay = tvPlayLinkItemBean.getEnd();

            // Form "1" needs at least one address; without one the cover shows NOT_URL and nothing
            // is played.
            if ((url_list == null || url_list.size() < 1) && TextUtils.equals("1",play_form)) {
                ToastUtil.showBottomToast("播放失败，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                return false;
            }

            // Form "2" drops the native player and shows the web playback root instead.
            if (play_form.equals("2")) {
                superVodPlayerView.resetPlayer();
                superVodPlayerView.release();
                superVodPlayerView.setPlayWlRootVisible();
            } else if (play_form.equals("3")) {
                cp_id = tvPlayLinkItemBean.getCp_id();
                try {
                    // cp_data is serialized back to JSON so it can be read again as FlvcdInfo. A
                    // null result shows the error cover.
                    Gson gson = new Gson();
                    String data = gson.toJson(tvPlayLinkItemBean.getCp_data());
                    cp_data = GsonUtils.json2Bean(data, FlvcdInfo.class);
                    if (cp_data == null) {
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        superVodPlayerView.resetPlayer();
                        return false;
                    }

                    // The header getter depends on cp_id. Any other cp_id keeps the play_header
                    // that is already set.
                    if (cp_id.equals("4")) {
                        play_header = cp_data.getPH();
                    } else if (cp_id.equals("5")) {
                        play_header = cp_data.getPh();
                    } else if (cp_id.equals("2")) {
                        play_header = cp_data.getPLAYHEADER();
                    }

                    cp_data.setSite(site);
                    cp_data.setUrl(tvPlayLinkItemBean.getWurl());
                    // seekTo of 0 is passed as -1, meaning no seek. The latest request id goes
                    // along so the callbacks above can drop stale results.
                    tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,playPassword.get(playPassword.size() - 1),defName);

                } catch (Exception e) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();

                }

                return false;
            }

            if (site.equals("9") && url_list.size() >= 1) {
                String surl = url_list.get(0).getSurl();
                // an address without "http" arrives encrypted and is decrypted in place
                if (!surl.contains("http")) {
                    // The key comes from the digest of the encrypted string itself: its first 16
                    // characters and the rest are passed separately. If decryption yields an empty
                    // string, the encrypted value is left in place.
                    String key = AesUtils.buildKey(AesUtils.digest(surl).substring(0, 16), AesUtils.digest(surl).substring(16));
                    String url = new AesDecryptor().decrypt(key, surl);
                    if (!TextUtils.isEmpty(url)) {
                        url_list.get(0).setSurl(url);
                    }
                }

            }

            // Only forms other than "2" and "3" reach this point; they play straight from
            // url_list.
            definitionSelect(url_list);

            return false;
        }
    };
    PlayShareDialog.ShareCallBack mShareCallBack = new PlayShareDialog.ShareCallBack() {
        @Override
        public void shareSucceed() {
        }
        @Override
        public void clickAd() {
            isAdShowing = true;
            isShare = false;
            // The rewarded video replaces the share requirement. Both outcomes close the share
            // dialog and end the ad.
            AD_JL.setVisibility(View.VISIBLE);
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
            // Closing the share dialog clears the share requirement and resumes playback.
            isShare = false;
            superVodPlayerView.onResume();
        }
    };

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
                // A null parse result throws at setUrl and lands in the catch, which shows the
                // error cover.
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
                // A type "11" item with up_count "1" hides the episode bar.
                if (news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1")) {
                    rl_pitch_root.setVisibility(View.GONE);
                } else {
                    rl_pitch_root.setVisibility(View.INVISIBLE);
                    if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                        myHandler.sendEmptyMessageDelayed(702, 0);
                    }
                }

                Logger.d("spik_log_6");
                // Selects the current episode once the list is known; true marks this as the
                // initial selection.
                setSpik(playingPosition, true);
            } else {
                rv_pitch.setVisibility(View.GONE);
                ToastUtil.showCenterToast("集数列表请求失败，请检查网络");
            }

            return false;
        }
    };

    ADShowVideoChanger adShowVideoChanger = new ADShowVideoChanger() {
        @Override
        public void showError() {
            Logger.d("ADTIME---12"+isFxQt);
            // The first failure with isFxQt set falls back to showqt once. The flag is cleared, so
            // a second failure dismisses the ad.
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
            if (time == 0 && videoTime <= 0) {
                // A video ad that reports no length gets a 15-second default.
                videoTime = 15;
            }
            videoAdDuration = videoTime;
            isAdShowing = true;
            // All pending ad ticks are cleared first, so a second showTimer call restarts the
            // countdown rather than running two in parallel.
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION);
            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
            Logger.d("测试remove","remove5==,type"+time+",videotime="+videoTime);
            myHandler.removeMessages(AD_TIMER_VIDEO);
            myHandler.removeMessages(AD_ERROR);
            myHandler.removeMessages(AD_TIMER);
            // Type 1 uses the plain seconds countdown; any other type uses the video countdown
            // with a delayed close button.
            if (time == 1) {
                myHandler.sendEmptyMessage(AD_TIMER);
            } else {
                Logger.d("测试remove","send2");
                myHandler.sendEmptyMessage(AD_TIMER_VIDEO);
            }
            // The close button stays hidden until SKIP_TIMER_VIDEO_DURATION fires.
            close_ad.setVisibility(View.INVISIBLE);
            Logger.d("广告倒计时---" + time + "-" + videoTime);
        }

        @Override
        public void videoOver() {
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
            // A null result keeps the previously held ad data.
            if(nativeUnifiedADData1!=null){
                nativeUnifiedADData = nativeUnifiedADData1;
            }
        }

        @Override
        public void videoCBXOver() {

        }
    };

    private NativeUnifiedADData nativeUnifiedADData;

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

    StringResponseCallback getVideoDateCallback = new StringResponseCallback() {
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

                // Only the first two categories are shown, e.g. "a,b,c" gives "a · b".
                String[] ss = cat.split(",");
                for (int i = 0; i < ss.length; i++) {
                    if (i == 1) {
                        temp_string = temp_string + " · " + ss[i];
                    } else if (i == 0) {
                        temp_string = temp_string + ss[i];

                    }
                }
                // An empty score or "0.0" hides the score, and the category text then drops its
                // leading separator.
                if (TextUtils.isEmpty(mTVParticularsBean.getScore()) || mTVParticularsBean.getScore().equals("0.0")) {
                    tv_give_mark.setText(" ");
                    tv_style.setText(temp_string);
                } else {
                    tv_style.setText(" · " + temp_string);
                    tv_give_mark.setText(mTVParticularsBean.getScore());
                }

                if(TextUtils.isEmpty(cat)){
                    // One is added so the count includes the current view. read_count must be
                    // numeric or parseLong throws.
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

                // The hint toast is shown once per activity, three seconds after the first
                // successful response.
                if (!TextUtils.isEmpty(mTVParticularsBean.getHint()) && !isShowHitTost) {
                    isShowHitTost = true;
                    myHandler.sendEmptyMessageDelayed(SHOW_HIT, 3000);
                }
                // If every episode is out, the total is shown; otherwise the latest one. Example:
                // total 40 and up_count 12 show "更新至12集" and set selectPlayDates to 12.
                if (TextUtils.equals(mTVParticularsBean.getTotal_count(), mTVParticularsBean.getUp_count())) {
                    tv_pitch_number.setText("全" + mTVParticularsBean.getTotal_count() + "集");
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getTotal_count());
                } else {
                    tv_pitch_number.setText("更新至" + mTVParticularsBean.getUp_count() + "集");
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count());
                }


                initPicList();
                IntelligentJump();
                // A type "11" item with a single episode hides the episode bar; other type "11"
                // items show it but it cannot be clicked.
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
                if (news_type.equals("12")) {
                    Logger.d("spik_log_9");
                    setSpik(playingPosition, true);
                }
                load_more.loadMoreFinish(false,false);
                API_TV.ins().getVideoCorrelation(TAG, news_type, news_id, "", comment_page, getCorrelaCallBack);
            } else {
                Message message = new Message();
                message.arg1 = 1;
                message.what = LODING_END;
                // Sent to the front of the queue so the error view is handled before any message
                // already pending.
                myHandler.sendMessageAtFrontOfQueue(message);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                TextView textView = findViewById(R.id.tv_error_video);
                textView.setText(errorMsg + ",点我重试");
                ToastUtil.showBottomToast(errorMsg);
            }
            return false;
        }
    };

    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int eventType, int arg1, int arg2, Object msg) {
            switch (eventType) {
                case 2359:
                    Logger.print("测试remove", "false");
                    isAdTimer = false;
                    break;
                case 2360:
                    Logger.print("测试remove", "true");
                    isAdTimer = true;
                    break;
                case 12294:
                    // The comment counter is read back from its label; the label must hold a plain
                    // integer.
                    int count = Integer.parseInt(tv_coment_num.getText().toString()) + 1;
                    tv_coment_num.setText(count + "");
                    break;
                case 20487:
                    if (arg1 == 101) {
                        //连接WiFi
                        if (superVodPlayerView != null) {
                            clickShoot();
                            ToastUtil.showCenterToast("wifi已经连接");
                        }
                    } else if (arg1 == 102) {
                        ToastUtil.showCenterToast("wifi已经断开，有可能消耗4G流量");
                        // The wifi warning is shown at most once and not at all if the operator
                        // reminder was turned off.
                        if (superVodPlayerView != null && !alreadyWifiError&&!PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND",false)) {
                            isWifiError = true;
                            superVodPlayerView.setWIFIError();
                        }
                    }
                    break;

            }
        }
    };

    StringResponseCallback getCorrelaCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {
            if (!TextUtils.isEmpty(s) && statusCode == 200) {
                ArrayList<VideoThmeStyleModel> list = GsonUtils.jsonToList(s, VideoThmeStyleModel.class);
                // An ad row (showType 120) is placed after every 3 * listAdindex items, but only
                // for lists of 20 or more. Example: 21 items with listAdindex 1 gives 7 ads at
                // indexes 21, 18, ..., 3. Inserting from the highest index down keeps the lower
                // indexes pointing at the original items.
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
                // Page 1 replaces the recommendations; later pages append to them.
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
            // Only the first page ends the loading screen, one second after the data arrives.
            if (comment_page == 1) {
                myHandler.sendEmptyMessageDelayed(LODING_END, 1000);
                if (mVideoThmeStyleAdapter != null) {
                    mVideoThmeStyleAdapter.clearCache();
                }
            }
            setHeadPositionNoti(3, 1, videoThmeDates.size());
            return false;
        }
    };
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
            // A failed request or an empty list hides the whole series block.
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
    StringResponseCallback likeCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String s, int statusCode, String errorMsg, int id, boolean isCache) {
            // A null body or non-200 status hides the whole block; an empty list hides it too.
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

}
