package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.detail.support.CommentPresenter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.popup.adapter.VarietyAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one video: loads its data, episodes and likes, hosts the player, share, like
 * and download actions, and pages related recommendations into the list below.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, EventListener {
    private TVParticularsBean mTVParticularsBean;
    private TVSelectVideoPopup tvSelectVideoPopup;
    private TVParticularsIntroPopup tvParticularsIntroPopup;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;

    private int hit_count;
    private int hit_status;
    private int selectPlayDates;
    private List<VideoThmeStyleModel> videoThmeDates;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private String news_id;
    boolean isProjetionPlay;

    private int upLog;
    private GridLayoutManager linearLayoutManager;
    private UMShareUtil shareUtil;
    private boolean isLoadEspiAD;
    private int listAdindex;

    private String TAG = "TVParticularsActivity";
    private NativeUnifiedADData nativeUnifiedADData;
    private String news_type;
    private int playingPosition;
    private ArrayList<PichVariethBean> pichs;
    private boolean playing;
    private boolean isPlaySelecting;
    private int vip_count;
    private int comment_page;
    private Boolean isLatching;
    private boolean isAdShowing;
    private int isDowload;
    private boolean hintUserPlayCu;
    UMShareListener shareListener;
    TVParticularsCallBack tvParticularsCallBack;

    @Override
    public void initData() {
        playtStatistics("movie_read");
        //影片数据获取
        try {
            API_TV.ins().getVideoDate(TAG, news_id, getVideoDateCallback);
            API_TV.ins().getSeriesList(TAG, news_id, seriesCallBack);
            API_TV.ins().getlikeList(TAG, news_id, likeCallBack);//点赞列表

            //视频推荐
            TvADEntry.RecommendBean tvAdRecommendBean = TvADEntry.loadADInfo().getRecommend();
            // Integer.parseInt throws on a non-numeric index, and the catch below then closes the
            // whole screen even though the three requests above were already sent.
            if (tvAdRecommendBean != null && tvAdRecommendBean.getIndex() != null) {
                listAdindex = Integer.parseInt(tvAdRecommendBean.getIndex());
            }
        } catch (Exception e) {
            // Any failure while starting the loads ends the screen with a toast; the isFinishing
            // check avoids a second finish.
            if (!isFinishing()) {
                ToastUtil.showToast("界面加载异常，请重试！");
                finish();
            }
        }
    }


    @Override
    protected void initHeadView() {
        super.initHeadView();
        setSwipeBackEnable(false);
        initSeries();
        initCommendList();

    }

    @Override
    public void initView() {
        super.initView();
        shareUtil = new UMShareUtil(this, shareListener);
        // current keeps its earlier value when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("current"))) {
            current = getIntent().getStringExtra("current");
        }

        playNumber = getIntent().getStringExtra("plid");
        // Set only when both extras are present and at least one is not "0": plid "0" with current
        // "3" sets it, both "0" leaves it false.
        if ((!"0".equals(playNumber) || !"0".equals(current)) && !TextUtils.isEmpty(playNumber) && !TextUtils.isEmpty(current)) {
            hintUserPlayCu = true;
        }
        news_id = getIntent().getStringExtra("news_id");
        // news_id must be read from the intent before the comment presenter is built, since it is
        // passed in here.
        comentHelp = new CommentPresenter(this, tv_coment_num, rl_comment, rl_input_touch, news_id);//评论
        Logger.d("打印页面news_id" + news_id);
        tvParticularsFlvcdUtils = new TVParticularsFlvcdUtils(this, tvParticularsCallBack, superVodPlayerView);
        EvtRunManager.Companion.startEvent(this);

        initHeadView();

        initplayVideChanged();//播放器回调
        // Both this activity and eventListener are registered; onDestroy removes both.
        EvtRunManager.Companion.startEvent(eventListener);

        // 8 is the value of View.GONE, so the footer starts hidden.
        load_more.onFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.showLoading(true, true);
        rv_community.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
            @Override
            public void onScrollY(int dy) {
                int ny = rv_community.computeVerticalScrollOffset();
                int sty = linearLayoutManager.findFirstVisibleItemPosition();
                // The first scroll away from the top item marks the episode banner as gone.
                if (ny != 0 && sty != 0 && !isLoadEspiAD) {
                    isLoadEspiAD = true;
                    Logger.d("rv_community", "广告消失");
                }
                // Back at the top, the banner is reloaded and the flag cleared only for CSJ;
                // otherwise the flag stays set and no reload happens.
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
        // Clear the flag and resume local playback before the projection is removed.
        isProjetionPlay = false;
        superVodPlayerView.onResume();
        superVodPlayerView.delectProjection();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("打印code--" + requestCode + "resultCode" + resultCode);
        // Share SDK results come back through this method, so they must be forwarded for the share
        // callbacks to fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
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

                // The fast-click filter only applies while isDowload is 0; other states let every
                // tap through.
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
                // Sends 0 to withdraw a like when hit_status is 1, otherwise 1 to add one.
                API_TV.ins().getVideoAdmire("", news_id, hit_status == 1 ? 0 : 1, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int pid, String error_msg, int code, boolean obj) {
                        // Success is an empty response with pid 200; the count then moves by one,
                        // e.g. status 1 with count 10 becomes status 0 with count 9.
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
                            // On failure the local state and count stay unchanged.
                            ToastUtil.showBottomToast(error_msg + "");
                        }
                        return false;
                    }
                });
                break;
            case R.id.iv_back_share:
                // Outside mode 1 the first back tap only shrinks the player; the screen closes
                // only from mode 1.
                if (superVodPlayerView.getPlayMode() != 1) {
                    superVodPlayerView.settingSmallVideo();
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
            case R.id.rl_error:
                // Retrying hides the error view and repeats every request from initData.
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
                tvSelectVideoPopup = new TVSelectVideoPopup(this, selectPlayDates, playingPosition, new VarietyAdapter.OnVarietySelectListener() {
                    @Override
                    public void select(int current) {
                        // The flag is set before setSpik so the episode switch is known to come
                        // from the picker.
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
                playing = false;
                // Replay restarts from episode 0.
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
                // Closing the ad stops both ad timers, clears the ad view, resumes the player and
                // then releases the native ad.
                myHandler.sendEmptyMessage(1887);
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

    Handler myHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In mode 2 back is always consumed: a toast while the controls are locked, otherwise
            // the large controller leaves its window.
            if (superVodPlayerView.getPlayMode() == 2) {
                if (isLatching) {
                    ToastUtil.showToast("请先解除控制台锁");
                } else {
                    superVodPlayerView.mMyControllerlarge.backWindow();
                }
                return true;
            }

            // Each open popup takes the back press in this order, one per press, before the screen
            // is closed.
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

            // The player is paused before finishing.
            superVodPlayerView.onPause();

            if (!isFinishing()) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Downloads chosen in the download popup are started when the screen is destroyed.
        if (tvSelectVideoDowloadPopup != null) {
            tvSelectVideoDowloadPopup.startDowload();
        }
        myHandler.removeMessages(0x451);
        // Request cancelling, listener removal and player release only run when the player view
        // exists.
        if (superVodPlayerView != null) {
            // Only requests sent with TAG are cancelled; the like request is sent with its own
            // tag.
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

    private String current;
    private String playNumber;

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // The page number is advanced before the request, and the news_id of the last loaded item
        // is sent as the cursor, so videoThmeDates must be non-empty here; on an empty list
        // get(-1) throws.
        comment_page++;
        //获取更多推荐
        API_TV.ins().getVideoCorrelation(TAG, news_type, news_id, videoThmeDates.get(videoThmeDates.size() - 1).getNews_id(), comment_page, getCorrelaCallBack);
    }

    //数据加载器
    StringResponseCallback getVideoDateCallback;

    //相关推荐数据加载器
    StringResponseCallback getCorrelaCallBack;

    ResponseCallback seriesCallBack;

    StringResponseCallback likeCallBack;
    EventListener eventListener;

    private CommentPresenter comentHelp;
}
