package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.aldano.library.core.event.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppHelper;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import java.util.ArrayList;
import java.util.HashMap;

public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler,
        View.OnClickListener, EventListener {
    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private NativeUnifiedADData nativeUnifiedADData;
    private String news_id, pl_id, cp_id, mpl_id;
    private String playNumber;
    private String news_url;

    private String play_form;
    private boolean isSubsection;//分段播放状态
    private long schedule;//上报播放进度

    private String site;
    private String site_name;
    private String news_type;//视频类型


    private TVParticularsBean mTVParticularsBean;
    boolean isProjetionPlay;
    private boolean isAdDestory, isShare;

    private HashMap<String, String> play_header;

    private SuperPlayerModel superPlayerModel;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;

    private int playingPosition, selectPlayDates;//播放位置
    private boolean alreadyWifiError;//WIFI只执行一次
    private boolean isWifiError;
    private int next, retry;//下一节-重试


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null view here means the layout is not bound yet, so there is no player state to reset
        // and the intent is ignored.
        if (iv_loding_root == null) return;
        loding_Animation.start();
        iv_loding_root.setVisibility(View.VISIBLE);

        news_id = intent.getStringExtra("news_id");
        Logger.d("打印页面news_id" + news_id);
        // A new title always starts again at its first episode, index 0.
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
        // The player resumes only when nothing else owns the screen: no projection, no share, no
        // end-of-share panel, no pending mobile-data warning, play_form not "2", and no download
        // popup showing.
        if (!isProjetionPlay
                && !isShare
                && share_play_finally.getVisibility() != View.VISIBLE
                && !isWifiError && !"2".equals(play_form) && (tvSelectVideoDowloadPopup == null || !tvSelectVideoDowloadPopup.isShowing())) {
            superVodPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The resume runs 1000 ms later, so the activity may be finishing by then.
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

        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeUnifiedADData.startVideo();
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
        if (superVodPlayerView != null && superVodPlayerView.getPlayMode() == 2)
            hideNavigationBar();
    }

    /**
     * 播放统计
     */
    public void playtStatistics(String message) {
        Logger.d("MobclickAgent.onEvent--------" + message);
        // Without a loaded bean, only the event name is reported, under "movie_up_error_event".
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
                // Episode numbers are reported 1-based, so playingPosition 0 is sent as "1".
                // NextAndRetry is the sum of the two counters; next 2 and retry 1 give "3".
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
            rv_pitch.scrollToPosition(0);
        }
        // news_type must be set before this is called, because equals on null throws. Types other
        // than 11, 12 and 13 scroll only when isTop is true.
        if (news_type.equals("12") || news_type.equals("11")) {
            if (position < 4) {
                rv_pitch.scrollToPosition(0);
            } else {
                rv_pitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The target depends on how many episodes lie past position. With 20
                        // episodes, position 10 scrolls to 11, 19 scrolls to 19, and 20 scrolls to
                        // 19. A negative gap scrolls nowhere.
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
        // selectPlayDates is the episode count, so the last index is count - 1. With 10 episodes,
        // playingPosition 9 stops playback instead of advancing.
        if (playingPosition + 1 > selectPlayDates - 1) {
            objectionPlayStop();
        } else {
            // This shared static counter is reset to 0 before switching episodes.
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


    public interface PichCallBack {
        void onPichSelected(int pich);
    }




    /**
     * 错误上报
     */
    public void upError(  boolean bool) {
        if (bool == true) {
            // The per-site event name carries the site, so failures are counted per site. Without
            // a site, only news_id is logged under "movie_error_not_site".
            if (!TextUtils.isEmpty(site)) {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                try {
                    // If building the label throws, the value falls back to news_id followed by
                    // "_Nal".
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
            // This site-independent failure event is sent whether or not site is set.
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
            // This call runs for success and failure alike. A true bool sends "0" and a false bool
            // sends "1". The segment position is sent only while isSubsection is set, and schedule
            // is truncated to int.
            API_User.ins().playErrorUpdate("TVParticularsActivity", news_id, pl_id, mpl_id, bool ? "0" : "1", mTVParticularsBean != null ? mTVParticularsBean.getTitle() : "", site, (playingPosition + 1), play_form, cp_id, isSubsection ? tvParticularsFlvcdUtils.getModou().playPosition : 0,news_url,Utils.transMapToString(play_header),retry,next,(int) schedule, null);
        } catch (Exception e) {
            Logger.d("上报出错");
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            // Messages over 220 characters are cut to their first 200. A 210-character message is
            // sent whole.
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
        if (!TextUtils.isEmpty(errorLog)) {
            // Only logs that contain "error_code" are forwarded. Anything else is sent as an empty
            // string.
            if (errorLog.contains("error_code")) {
                log = errorLog;
            }
        }
        // Any exception from building the report, including a null bean, is only logged.
        try {
            API_User.ins().playLocationErrorUpdate("TVParticularsActivity", news_id, pl_id, mpl_id, "0", mTVParticularsBean.getTitle(), site, (playingPosition + 1), play_form, cp_id, tvParticularsFlvcdUtils.getModou() == null ? 0 : tvParticularsFlvcdUtils.getModou().playPosition, position, log, null);
        } catch (Exception e) {
            Logger.d("上报出错");
        }
    }


    /**
     * The extras are read under the keys "news_id", "current" and "plid". FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start this screen.
     */
    public static void instens(Context context, String news_id, String pl_id, String position) {
        Intent mIntent = new Intent(context, TVParticularsActivity.class);
        mIntent.putExtra("news_id", news_id);
        mIntent.putExtra("current", position);
        mIntent.putExtra("plid", pl_id);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    private void definitionSelect(String url, ArrayList<TVPlayLinkItemBean.url_listItem> list) {
        // On mobile data without the OPERATOR_RAMIND preference, the player is still prepared. The
        // data warning is shown only while alreadyWifiError is false, and isWifiError then keeps
        // onRestart from resuming playback.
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
