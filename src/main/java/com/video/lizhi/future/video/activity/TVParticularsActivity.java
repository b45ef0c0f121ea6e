package com.video.lizhi.future.video.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.listener.EventListener;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.umeng.socialize.UMShareListener;
import com.video.lizhi.adapter3.PichEpisodeAdapter;
import com.video.lizhi.adapter3.SeriesAdapter;
import com.video.lizhi.adapter3.ThemeStyleAdapter;
import com.video.lizhi.detail.support.CommentPresenter;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ad.FXAdPlayUtils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click handler, load-more handler and event listener, so those callbacks
 * run on this instance and read its fields directly.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, EventListener {

    /**
     * Reports a selection by position only, so the index is meaningful only against the list the
     * caller is showing.
     */
    public interface PichCallBack {
        void onPichSelected(int index);
    }

    private CommentPresenter comentHelp;
    private FlvcdInfo cp_data;
    private String cp_id;
    private FlvcdDefInfo defList;
    private int endPlay;
    private int hit_count;
    private int hit_status;

    private GridLayoutManager linearLayoutManager;

    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private TVParticularsBean mTVParticularsBean;
    private ThemeStyleAdapter mVideoThmeStyleAdapter;
    private NativeUnifiedADData nativeUnifiedADData;

    private AlertDialog netWifiDialog;
    private String news_id;

    private String news_type;
    private String news_url;
    private PichEpisodeAdapter pichAdapter;
    private String pl_id;

    private PlayShareDialog playShareDialog;
    private int selectPlayDates;
    private SeriesAdapter seriesListAdapter;
    private UMShareUtil shareUtil;
    private SuperPlayerModel superPlayerModel;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVParticularsIntroPopup tvParticularsIntroPopup;

    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private TVSelectVideoPopup tvSelectVideoPopup;
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;

    private List<VideoThmeStyleModel> videoThmeDates;
    private String web_url;
    private SeriesAdapter yourLikeAdapter;

    /**
     * This is an instance field, not a static constant, so each activity holds its own copy.
     */
    private String TAG = "TVParticularsActivity";
    /**
     * These constants are blank finals. Every constructor path must assign each of them exactly
     * once, and they cannot change afterwards.
     */
    private final int VIEW_PLAY_SELECT_VIDEO;
    private final int VIEW_PLAY_STRTAT_DOWLOAD;
    private final int VIEW_PLAY_HIDE_BAR;
    private final int VIEW_PLAY_ISACROSS_HIDE_BAR;
    private final int VIEW_PLAY_GO_NEWXT;
    private final int VIEW_PLAY_SHOW_CONSOLE;
    private final int SELECT_VIDEO_POSITION;
    private final int SELECT_RECOMMEND_POSITION;
    private final int AD_DISSMISS;
    private final int LODING_END;
    private final int SHOW_HIT;
    private final int AD_TIMER;
    private final int AD_ERROR;
    private final int AD_TIMER_VIDEO;
    private final int AD_TIMER_VIDEO_DURATION;
    private final int SKIP_TIMER_VIDEO_DURATION;
    /**
     * Fields without an initializer start at their defaults: numbers at 0, flags at false and
     * references at null. For example, url_list and play_header are null until created.
     */
    private int playingPosition;
    private int source;
    private ArrayList<PichVariethBean> pichs;
    private boolean playing;
    private int playTVListPosition;
    /**
     * Package-visible, unlike the private state fields around it.
     */
    boolean isProjetionPlay;
    private int seekTo;
    private String mpl_id;
    private String current;
    private String playNumber;
            private String defName;
    private boolean isWifiError;
    private boolean alreadyWifiError;
    private String play_form;
    private boolean isPlaySelecting;
    private int vip_count;
    private int comment_page;
    private boolean isSubsection;
    private long schedule;
    private boolean isError;
    private boolean isShowHitTost;
    /**
     * Boxed Boolean, so it starts as null rather than false. Unboxing it in a condition before it
     * is assigned throws NullPointerException.
     */
    private Boolean isLatching;
    private int isSucceed;
    private int isPlayOk;
    private String site;
    private String site_name;
    private ArrayList<String> playNames;
    private ArrayList<Integer> playPassword;
    private boolean isAdShowing;
    private boolean isLoadAd;
    private int listAdindex;
    private int adTimer;
    private int isDowload;
    private HashMap<String, String> play_header;
    private boolean upForceSucceed;
    private boolean hintUserPlayCu;

    private int next;
    private int retry;
    private int next_num;
    private int retry_num;
    private long maxCurrent;
    private boolean isAdTimer;
    private boolean isFxQt;
    private boolean isAdDestory;
    private int videoAdDuration;
    private int skipAdDuration;

    private boolean isShare;
    private boolean isFirst;//初始化一次数据
    private boolean isLoadEspiAD;

    private int play_load_time;
    private int upLog;
    private boolean isShowWifiTosat;
    private int upTime;

    private ArrayList<SeriesInfo.SeriesListBean> seriesListBeans;
    private ArrayList<SeriesInfo.SeriesListBean> likeList;

    private FXAdPlayUtils fxAdPlayUtils;

    /**
     * These handler and callback fields have no access modifier, so classes in the same package
     * can read or replace them. Each stays null until it is assigned.
     */
    Handler myHandler;
    UMShareListener shareListener;
    TVParticularsCallBack tvParticularsCallBack;
    AESKeyResponseCallback getTVDateCallBack;
    PlayShareDialog.ShareCallBack mShareCallBack;
    AESKeyResponseCallback getFormatCularTVDateCallBack;
    PichCallBack myPichAdapterCallBack;
    StringResponseCallback stringResponseCallback;
    ADShowVideoChanger adShowVideoChanger;
    ADShowChanger adShowChanger;
    StringResponseCallback getVideoDateCallback;
    EventListener eventListener;
    StringResponseCallback getCorrelaCallBack;
    JsonResponseCallback seriesCallBack;
    StringResponseCallback likeCallBack;

}
