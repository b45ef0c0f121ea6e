package com.video.lizhi.future.video.activity;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.aldano.library.event.callback.ResultCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.PichEpisodeAdapter;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, ResultCallback {
    private String TAG = "TVParticularsActivity";
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    /**
     * 播放地址
     */
    private String web_url;
    private String cp_id;
    private String news_id;
    private String mpl_id;
    /**
     * 电视剧类型
     */
    private String news_type;
    /**
     * 播放第N集
     */
    private int playingPosition;
    private int selectPlayDates;
    private String current;
    /**
     * 集列表
     */
    private PichEpisodeAdapter pichAdapter;
    private TVParticularsBean mTVParticularsBean;
    private String play_form;
    private int vip_count;
    /**
     * 是否是分段
     */
    private boolean isSubsection;
    /**
     * 当前播放进度
     */
    private int seekTo;

    private long schedule,maxCurrent;
    private String site;
    private ArrayList<Integer> playPassword;
    private String defName;
    private FlvcdInfo cp_data;
    private HashMap<String, String> play_header;
    private boolean isPlaySelecting;
    private String news_url;

    /**
     * 是否在投屏播放
     */
    boolean isProjetionPlay;
    private SuperPlayerModel superPlayerModel;
    private int playTVListPosition;

    private int retry, next;

    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private UMShareUtil shareUtil;
    private boolean isAdShowing;
    private int adTimer;
    private int isDowload;
    private boolean isAdTimer;
    private boolean isAdDestory;
    private int skipAdDuration;
    private int play_load_time;
    private int upLog;
    Handler myHandler;
    AESKeyResponseCallback getFormatCularTVDateCallBack;
    StringResponseCallback stringResponseCallback;
    ADShowVideoChanger adShowVideoChanger;

    /**
     * 加载贴片视频广告
     */
    private void showqt() {
        Logger.d("ADTIME-----0000");
        // Each ad load restarts the countdown at 5 with no skip time and the close button hidden.
        adTimer = 5;
        skipAdDuration = 0;
        close_ad.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        rl_Ad_video.removeAllViewsInLayout();
        isAdTimer = true;
        isAdDestory = false;
        Logger.d("ADTIME-----1111");
        // The last argument is true whenever the player mode is not 1.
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
        this.news_url = news_url;
        // Direct URL playback turns off the segmented stall re-parse.
        isSubsection = false;
        // play_form must be non-null. "1" and "3" play the URL; "2" only shows the web root view
        // (unless a selection is in progress) and returns null, like any other value.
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
        if (play_header != null && play_header.size() > 0)
            playerModel.mHeader = play_header;
        playerModel.indexDuration = -1;
        // is_collect must be numeric or parseInt throws NumberFormatException.
        playerModel.isCollect = Integer.parseInt(mTVParticularsBean.getIs_collect());
        ArrayList<TCVideoQulity> videoList = new ArrayList<>();
        for (TVPlayLinkItemBean.url_listItem itemBean : url_list) {
            TCVideoQulity videoQulity = new TCVideoQulity();
            videoQulity.name = itemBean.getDef_rate();
            videoQulity.title = itemBean.getDef_name();
            videoQulity.url = itemBean.getSurl();
            videoList.add(videoQulity);
        }
        superVodPlayerView.setVideoQualityList(videoList, playTVListPosition, isDowload == 1);
        if (!isProjetionPlay)
            superVodPlayerView.playWithMode(playerModel, selectPlayDates, playingPosition, vip_count, true);
        else {
            TCVodControllerBase.mCurrent = 0;//避免打开视频时seekto
            // While projecting, the URL goes to the projection manager and the local player is
            // left reset.
            mPartiularsProjectionScreenManeger.onTitleChanged(news_url);

        }
        return playerModel;
    }

    /**
     * 统计
     */
    private void statistics(boolean isEnd) {
        if (mTVParticularsBean == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        HistoryActivity.addHisModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getHar_pic(), mTVParticularsBean.getHar_pic(),
                mTVParticularsBean.getNews_type(), String.valueOf(playingPosition), TextUtils.equals("0", String.valueOf(TCVodControllerBase.mCurrent)) ? current : String.valueOf(TCVodControllerBase.mCurrent)
                    ,String.valueOf(maxCurrent), mTVParticularsBean.getDesc(), ""+y+m+d);
    }

    /**
     * 更新集列表的选中状态
     *
     * @param reload 是否重新请求剧集列表
     */
    private void updatePicList(boolean reload) {
        if (pichAdapter != null) {
            // Type "12" reselects locally with the VIP count and play dates; "11" and "13" either
            // refetch the list or just move the selection. Other types change nothing, but the
            // list still scrolls even without an adapter.
            if (news_type.equals("12")) {
                pichAdapter.selectedPosition = playingPosition;
                pichAdapter.vipCount = vip_count;
                pichAdapter.setSelectPlayDates(selectPlayDates);
                pichAdapter.notifyDataSetChanged();
            } else if (news_type.equals("13") || news_type.equals("11")) {
                if (reload) {
                    API_TV.ins().getEpisodeList("TVParticularsActivity", news_id, stringResponseCallback);
                } else {
                    pichAdapter.selectedPosition = playingPosition;
                    pichAdapter.notifyDataSetChanged();
                }
            }
        }
        scrollToPosition(playingPosition, false);
    }

    public void adError() {
        isAdShowing = false;
        // Pending timer messages 1101 to 1105 are dropped before 1102 is posted, so only this
        // fresh 1102 runs.
        myHandler.removeMessages(1102);
        myHandler.removeMessages(1101);
        Logger.d("\u6d4b\u8bd5remove", "remove6");
        myHandler.removeMessages(1103);
        myHandler.removeMessages(1104);
        myHandler.removeMessages(1105);
        myHandler.sendEmptyMessage(1102);
    }

    public void adTimerOut() {
        // Hides the ad container and resumes the main player.
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        AD_timer.setVisibility(View.GONE);
        AD_JL.setVisibility(View.GONE);
        superVodPlayerView.onResume();
        isAdShowing = false;
    }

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

            // Worked example: at 10:07:30 local time time2 is 36450 s, 36450 / 900 = 40, so
            // vastTime is 36000 and the result is "1000_1015". In the last slot of the day the end
            // is the next midnight, giving "2345_0000".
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
            return "Nal";
        }
    }

    /**
     * 开始真正播放
     */
    public void goflvcdPlay(SuperPlayerModel playerModel, FlvcdDefInfo defInfo) {
        // Marks segmented playback, so the 21876 stall handler re-parses only for streams started
        // here.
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
            // Quality entries carry only names and titles here; switching quality does not use a
            // URL from this list.
            videoQulity.url = "";
            videoList.add(videoQulity);
        }
        superVodPlayerView.playWithMode(playerModel, selectPlayDates, playingPosition, vip_count, false);
        superVodPlayerView.setVideoQualityList(videoList, playTVListPosition, isDowload == 1 ? true : false);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 21776) {
            // 分享
            SHARE_MEDIA media = (SHARE_MEDIA) obj;
            // Sharing to WeChat needs the client installed. Other targets go straight through, and
            // share_info must be non-null.
            if (media == SHARE_MEDIA.WEIXIN && !shareUtil.checkWXInstalled()) {
                ToastUtil.showToast(AppHelper.getString(R.string.uninstallWx));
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
                if (AppHelper.isDebug) {
                    ToastUtil.showToast("\u542f\u7528\u5907\u7528\u5361\u987f\u89e3\u51b3\u65b9\u6848");
                }
                // Resume from the last reported progress. playPassword must be non-empty here or
                // get(size - 1) throws, and cp_data and defName come from the last segmented
                // parse.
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
            case 2356:
                onRestart();
                break;
            case 2357:
                Logger.print("\u6d4b\u8bd5remove", new Object[]{"true"});
                // 2357 lets the ad countdown run; 2358 below pauses it.
                isAdTimer = true;
                Logger.d("ADPlayerUtils", "\u6253\u5f00\u8ba1\u65f6" + AD_timer.getText().toString().trim());
                break;
            case 2358:
                Logger.print("\u6d4b\u8bd5remove", new Object[]{"false"});
                Logger.d("ADPlayerUtils", "\u6682\u505c\u8ba1\u65f6" + AD_timer.getText().toString().trim());
                isAdTimer = false;
                break;
            case 67585:
                // 投屏开始
                if (mPartiularsProjectionScreenManeger == null || superVodPlayerView == null) {
                    return;
                }
                // A repeated start event while already projecting is ignored, so the statistics
                // and the success log fire once per session.
                if (isProjetionPlay) {
                    return;
                }
                tvStatistics(true);
                UMUpLog.upLog(this, "tv_play_success");
                isProjetionPlay = true;
                // Local playback is stopped and reset before the device takes over.
                mPartiularsProjectionScreenManeger.stop();
                superVodPlayerView.resetPlayer();
                superVodPlayerView.setProjection((String) obj, new MySuperPlayerView.projetionCallBack() {
                    @Override
                    public void backDeiv(TCVideoQulity qulity) {
                        isProjetionPlay = true;
                    }

                    @Override
                    public void delect() {
                        // Reads the device position into seekTo before local playback restarts.
                        // Without a model URL, the paused player is only resumed.
                        seekTo = (int) mPartiularsProjectionScreenManeger.getPosition();
                        if (superPlayerModel != null && !TextUtils.isEmpty(superPlayerModel.videoURL)) {
                            superVodPlayerView.playWithMode(superPlayerModel, selectPlayDates, playingPosition, vip_count, true);
                            superVodPlayerView.delectProjection();
                        } else {
                            superVodPlayerView.onResume();
                        }
                        // The projection manager is stopped and released on every exit path from
                        // projection.
                        mPartiularsProjectionScreenManeger.stop();
                        isProjetionPlay = false;
                        mPartiularsProjectionScreenManeger.release();
                        ToastUtil.showBottomToast("\u6295\u5c04\u5173\u95ed");
                    }

                    @Override
                    public void schedule(int position) {
                        if (isProjetionPlay) {
                            mPartiularsProjectionScreenManeger.seekTo(position);
                        }
                    }

                    @Override
                    public void selectDeiv() {
                        mPartiularsProjectionScreenManeger.selectDevice();
                        isProjetionPlay = true;
                    }

                    @Override
                    public void selectMalv(TCVideoQulity qulity) {
                        Logger.d("\u6295\u5c4f\u9009\u62e9\u6e05\u6670\u5ea6" + play_form);
                        ToastUtil.showToast("\u6b63\u5728\u4e3a\u60a8\u5207\u6362\u6e05\u6670\u5ea6...");
                        isProjetionPlay = true;
                        // Form "1" sends the chosen quality URL to the device; form "3" requests a
                        // fresh link through the callback. Other forms change nothing.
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
                            if (volume > 100) {
                                volume = 100;
                            } else if (volume < 0) {
                                volume = 0;
                            } else {
                                // Integer division rounds down to a multiple of 5, e.g. 47 becomes
                                // 45. Clamping happens only while projecting; otherwise the raw
                                // value is passed on.
                                volume = volume / 5 * 5;
                            }
                        }
                        mPartiularsProjectionScreenManeger.setVolume(volume);
                    }
                });
                break;
            case 67586:
                // 投屏结束
                objectionPlayStop();
                // The manager may be null here, unlike in the start branch, which returns early.
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger.release();
                }
                isProjetionPlay = false;
                break;
            case 67587:
                // arg1 0 ends projection; 1001 moves on to the next episode. Other values are
                // ignored.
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

    public void hideNavigationBar() {
        try {

            // API 12 to 18 gets only the legacy flags. API 19 and later uses immersive sticky
            // mode, so the bars hide again after a swipe. API 11 and below is left untouched, and
            // any exception is swallowed.
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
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

}
