package com.video.lizhi.future.video.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.runtime.event.EventListener;
import com.aldano.library.util.StatusUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.ThemeStyleAdapter;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.ad.ADQPVideoUtils;
import com.video.lizhi.utils.ad.FXAdPlayUtils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TV影视播放页
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, EventListener {

    private String TAG = "TVParticularsActivity";
    private String news_id, news_type, news_url;
    private GridLayoutManager linearLayoutManager;
    private TVParticularsBean mTVParticularsBean;
    private ThemeStyleAdapter mVideoThmeStyleAdapter;
    private List<VideoThmeStyleModel> videoThmeDates;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private ArrayList<Integer> playPassword;
    private String pl_id;
    private String mpl_id, web_url, playNumber;
    private String play_form;
    private String site;
    private String site_name;
    private int playingPosition;
    private PlayShareDialog playShareDialog;
    private long schedule;
    private AlertDialog netWifiDialog;
    private boolean playing;
    private int seekTo;
    private boolean upForceSucceed;
    private int next, retry, retry_num, next_num;
    private int adTimer;
    private boolean isLoadAd;
    private boolean isAdShowing;
    private HashMap<String, String> play_header;
    private ArrayList<PichVariethBean> pichs;
    private boolean isAdTimer, isFxQt, isAdDestory;
    private int skipAdDuration;
    private String defName;
    private boolean isFirst, isShare;
    private int upLog, upTime;
    private FXAdPlayUtils fxAdPlayUtils;
    Handler myHandler;
    AESKeyResponseCallback getTVDateCallBack;
    PlayShareDialog.ShareCallBack mShareCallBack;
    ADShowVideoChanger adShowVideoChanger;
    ADShowChanger adShowChanger;

    /**
     * With no local history, the page opens by id alone. FLAG_ACTIVITY_NEW_TASK allows a
     * non-Activity context to start it. Otherwise it resumes the saved pl_id and position.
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
     * Type "12" is played by position whenever up_count is set. Types "11" and "13" are played by
     * position only when up_count is "1". Anything else, or a missing type or bean, gives false.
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
     * Pending handler messages 1101 and 1103 to 1105 are cleared and the ad views emptied first,
     * so an earlier ad's timers cannot act on this one. The player is paused while the ad runs.
     */
    private void loadAD(String adtype) {
        myHandler.removeMessages(1101);
        Logger.d("测试remove", "remove4");
        myHandler.removeMessages(1103);
        myHandler.removeMessages(1104);
        myHandler.removeMessages(1105);
        AD_timer.setVisibility(View.GONE);
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        superVodPlayerView.onPause();
        TvADEntry.JiBean jiBean = TvADEntry.loadADInfo().getJi();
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
            // Type "3" restarts the ad counter at 5.
            adTimer = 5;
            isAdTimer = true;
            isFxQt = true;
            isAdDestory = false;
            if (fxAdPlayUtils == null)
                fxAdPlayUtils = new FXAdPlayUtils();
            // The last argument is true whenever the play mode is not 1.
            fxAdPlayUtils.onCreate(rl_Ad_video, this, adShowVideoChanger, superVodPlayerView.getPlayMode() != 1);
        } else {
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

    private void playH5() {
        // Forms "1" and "3" play in the app, form "2" opens a web view, and any other form does
        // nothing.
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
                        // Set on every cancel, so the network dialog is shown at most once.
                        // Playback after it starts only when OPERATOR_RAMIND is set.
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

    private void showAnimation(final View view) {
        // Posting defers the fade until the view has been laid out. The fade goes from alpha 0 to
        // 1 over 300 ms.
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
     * After the ad fails or times out, the download starts only when StatusUtil.isEnabled() is
     * false.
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
     * Span rules: the item after one with showType 120 (from position 2 on) fills the row.
     * Positions start to end inclusive take one column. Everything else fills the row.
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
        // Redraws the adapter so the new span lookup takes effect.
        if (mVideoThmeStyleAdapter != null)
            mVideoThmeStyleAdapter.notifyDataSetChanged();
    }

    private void setCollect() {
        if (HistoryActivity.checkCollect(news_id)) {
            Logger.d("click_uncollect");
            playtStatistics("click_uncollect");
            iv_collect.setBackgroundResource(R.drawable.collect_ic);
            HistoryActivity.deleteCollect(news_id);
            superVodPlayerView.setCollect(0);
            // This preference key mirrors the collect state, so it must change together with the
            // HistoryActivity record.
            PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, false);
        } else {
            PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, true);
            Logger.d("click_collect");
            playtStatistics("click_collect");
            superVodPlayerView.setCollect(1);
            iv_collect.setBackgroundResource(R.drawable.collect_ic_select);
            HistoryActivity.addCollectModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getHar_pic(), mTVParticularsBean.getNews_type(), String.valueOf(playingPosition), String.valueOf(TCVodControllerBase.mCurrent));
        }
        // One commit covers both branches.
        PreferenceHelper.ins().commit();
    }

    private void setFeedBackInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // An empty channel from the APK falls back to DeviceUtil with default "4".
            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication())))
                jsonObject.put("channel", DeviceUtil.getChannelName(AppHelper.getApplication(), "4"));
            else
                jsonObject.put("channel", WalleChannelReader.getChannel(AppHelper.getApplication()));
            jsonObject.put("newsid", news_id);
            jsonObject.put("title", mTVParticularsBean.getTitle());
            jsonObject.put("site_name", site_name);
            // Reported 1-based, so playingPosition 0 is sent as 1.
            jsonObject.put("number", playingPosition + 1);
            FeedbackAPI.setAppExtInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the same episode is asked for without needShare, or when no link can be
     * found. Returns true once a URL request is sent.
     */
    private boolean setSpik(int playingPosition, boolean needShare) {
        Logger.d("打印下一集跳转" + playingPosition + "--" + this.playingPosition);
        if (playingPosition == this.playingPosition && !needShare)
            return false;
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        play_header = new HashMap<>();
        // A new episode, or the first call, clears the retry and next counters and the chosen form
        // and site, and allows an ad. The same episode asked again for sharing reloads it without
        // an ad.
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
            // The saved seek point is kept only when playNumber names the episode being opened.
            if (!TextUtils.isEmpty(playNumber) && Integer.parseInt(playNumber) != playingPosition) {
                seekTo = 0;
            }
        } else {
            isShare = false;
            isLoadAd = false;
        }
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
        // Uses the episode's own playlink_num when the list covers this index. Otherwise types
        // allowed by isPositionPlay send the 1-based number, so index 4 asks for "5".
        if (pichs != null && pichs.size() > playingPosition) {
            Logger.d("spk2");
            // Each request appends a value from 0 to 99. The last entry belongs to the request
            // sent just below.
            playPassword.add((int) (Math.random() * 100));
            Logger.print("传入play---" + playPassword.get(playPassword.size() - 1));
            API_TV.ins().getTvURL(TAG, mTVParticularsBean.getNews_id(), retry, next, pichs.get(playingPosition).getPlaylink_num(), defName, getTVDateCallBack);
        } else {
            Logger.d("spk3");
            if (isPositionPlay()) {
                Logger.d("spk4");
                playPassword.add((int) (Math.random() * 100));
                Logger.print("传入play---" + playPassword.get(playPassword.size() - 1));
                API_TV.ins().getTvURL(TAG, mTVParticularsBean.getNews_id(), retry, next, "" + (playingPosition + 1), defName, getTVDateCallBack);
            } else {
                ToastUtil.showToast("没有找到该剧集，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                return false;
            }
        }
        updatePicList(false);
        return true;
    }

    private void setShareSource(String source) {
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("source", source);
        UMUpLog.upLog(this, "click_video_over_share_button", extraMap);
    }

    private void scheduleUp(int current) {
        // An upload happens only when the time since the last mark is strictly between upTime and
        // upTime + 5. With upTime 60 and upLog 100, a current of 161 to 164 reports and moves the
        // mark to the current value.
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
        // Moves the mark without reporting when the window was skipped, the position went
        // backwards, or nothing was marked yet. With upTime 60 and upLog 100, a current of 170
        // just sets upLog to 170.
        if ((current - upLog) > upTime || (current - upLog) < 0 || upLog == 0) {
            Logger.log("打印计时上报--CCCC");
            upLog = current;
        }
    }

    private void showShareWindow() {
        UMUpLog.upLog(TVParticularsActivity.this, "showShraeDialog");
        API_User.ins().shraUpLoad("TVParticularsActivity", news_id, "1", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
        // A showing dialog is cancelled and replaced, so the new one carries the current episode's
        // link data.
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
}
