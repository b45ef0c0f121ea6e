package com.video.lizhi.future.video.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.aldano.library.base.event.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppHelper;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.detail.support.DetailPlayerController;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADVideoPauseUtils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.HashMap;

public class TVParticularsActivity extends TVLayoutActivity  implements LoadMoreHandler, View.OnClickListener, EventListener {
    private String TAG = TVParticularsActivity.class.getSimpleName();
    private TVParticularsBean mTVParticularsBean;
    private int playingPosition;//当前选中的节目
    private boolean playing;

    private int seekTo;
    private String news_url,web_url;
    private String mpl_id;
    private String defName;//当前清晰度
    private boolean isWifiError;
    private boolean alreadyWifiError;
    private boolean isPlaySelecting;//是否正在播放点选的视频
    private boolean isSubsection;//是否为分段视频解析
    private long schedule;//当前播放进度
    private boolean isError;
    private Boolean isLatching;
    private int isSucceed, isPlayOk;
    private String site;
    private boolean isAdShowing;//广告是否显示
    private HashMap<String, String> play_header;
    private boolean upForceSucceed;
    private boolean hintUserPlayCu;//是否提示用户开启记忆播放
    private String news_id;
    private String cp_id;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private int next_num;//播放线路数
    private int retry_num;//重试次数
    private int next;//当前播放线路
    private int retry;//当前播放重试次数
    private int endPlay;
    private long maxCurrent;//当前视频播放的最大值
    private boolean isShare;
    private int upLog;
    private DetailPlayerController mPartiularsProjectionScreenManeger;
    private boolean isShowWifiTosat;
    Handler myHandler;
    AESKeyResponseCallback getFormatCularTVDateCallBack;
    StringResponseCallback getVideoDateCallback;

    private void initplayVideChanged() {
        //事件回调
        MySuperPlayerView.MyTCVodControllerLargeCallback myTCVodControllerLargeCallback = new MySuperPlayerView.MyTCVodControllerLargeCallback() {

            @Override
            public void clickErrorPlay(boolean playVideChanged) {
                if (playVideChanged) {
                    if(mTVParticularsBean != null) {
                        // An explicit replay starts again from the first line with no retries
                        // used. If the detail bean has not loaded yet, the details are requested
                        // instead, since setSpik needs them.
                        next = 0;
                        retry = 0;
                        setSpik(playingPosition, true);
                    }else{
                        API_TV.ins().getVideoDate(TAG, news_id, getVideoDateCallback);
                    }
                } else {
                    playtStatistics("click_error");
                    if (!TextUtils.isEmpty(news_url) && !isSubsection) {
                        // Both "not_net" and "normal" count as having no usable network, so no
                        // retry counters change.
                        if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("请先检查您的网络");
                        } else {
                            superVodPlayerView.hideLoding();
                            playing = false;
                            isPlaySelecting = true;
                            // Retry rule: when cp_id is "5" and retry_num > 0, the same line is
                            // retried until retry reaches retry_num, and only then does next move
                            // to the next line. Any other cp_id only advances the line. Neither
                            // counter passes its cap. With retry_num=2 and next_num=1, taps give
                            // (retry,next) = (1,0), (2,0), (2,1), then stay at (2,1) while setSpik
                            // still reloads.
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
                        // Same retry and line rule as above. This branch handles an empty news_url
                        // or segmented playback, where the player is paused and is2003 is set
                        // before the reload.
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
                if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                    ToastUtil.showCenterToast("您的移动网络也失联了...");
                } else {
                    playH5();
                    alreadyWifiError = true;
                }
            }

            @Override
            public void clickShare(MySuperPlayerView.shareType shareType) {
                // The share board opens only when share info exists, but the delayed message is
                // posted either way.
                if (mTVParticularsBean.getShare_info() != null) {
                    AppHelper.showShareBoard(TVParticularsActivity.this, mTVParticularsBean, true, shareType);
                }
                myHandler.sendEmptyMessageDelayed(18003, 500);
            }

            @Override
            public void collect() {
                setCollect();
            }

            @Override
            public void dowload() {
                superVodPlayerView.settingSmallVideo();
                myHandler.sendEmptyMessageDelayed(18002, 500);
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
                TvADEntry.VideoPauseBean bean = TvADEntry.loadADInfo().getVideopause();
                if (bean != null && !TextUtils.isEmpty(bean.getAdtype())) {
                    // The previous pause ad is removed before loading a new one. Ad type "1" uses
                    // the GDT loader, and every other non-empty type uses the CSJ loader.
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
                // Projection needs a resolved play URL.
                if (TextUtils.isEmpty(news_url)) {
                    return;
                }
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger.showProjectionScreen();
                }
            }

            @Override
            public void selectDefinition(String definition) {
                defName = definition;
                // The current position is carried into the reload so the new definition resumes
                // there. The long is truncated to int. It is consumed once in the 2004 branch and
                // then reset to 0.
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
                msg.what = 18007;
                msg.arg1 = position;
                // In segmented mode a manual pick is ignored while a segment is playing, but an
                // automatic next episode is always posted.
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
                int scheduleInt = (int) current;
                scheduleUp(scheduleInt);
                maxCurrent = dutation;
                // Whenever mFinalCount is 0, progress updates keep the player paused.
                if (GameVideoApplication.mFinalCount == 0) {
                    superVodPlayerView.onPause();
                }
                schedule = current;
                //到达结束时间后自动播放下一集
                if (PreferenceHelper.ins().getBooleanShareData("auto_play_next", false) && endPlay > 0 && dutation > endPlay && current > endPlay) {
                    if (!isSubsection) {
                        endPlay = 0;
                        // In play mode 1 the next episode starts at once. In any other mode the
                        // player first drops to the small window and the switch is delayed by one
                        // second.
                        if (superVodPlayerView.getPlayMode() == 1) {
                            theNextSetOf();
                        } else {
                            superVodPlayerView.settingSmallVideo();
                            myHandler.sendEmptyMessageDelayed(18005, 1000);
                        }
                    }
                }
                // The segment index position is recorded only after more than 10 units of
                // progress.
                if (current > 10 && isSubsection) {
                    tvParticularsFlvcdUtils.getModou().indexDuration = scheduleInt;
                }
            }

            @Override
            public void share() {
                if (!isSubsection ||!tvParticularsFlvcdUtils.playingSubsection()) {
                    share_play_finally.setVisibility(View.VISIBLE);
                }
            }

            /**
             *  上报失败
             */
            @Override
            public void upError() {
                TVParticularsActivity.this.upError(true);
                // Automatic retry happens only while a line or a retry is left. With next=2,
                // next_num=2, retry_num=0 nothing is scheduled and the error cover stays.
                // Otherwise the error cover is cleared and the manual retry path runs after 500
                // ms.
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
        superVodPlayerView.setMyTCVodControllerLargeCallback(myTCVodControllerLargeCallback);
        superVodPlayerView.setSuperPlayEvt(new SuperPlayerView.SuperPlayEvt() {
            @Override
            public void playChangger(int what) {
                switch (what) {
                    case 2807://横屏
                        // Height and width take the screen width and height crossed over. The
                        // width also adds the status bar and navigation bar heights plus 1000 of
                        // slack.
                        rl_video_root.getLayoutParams().height = AppHelper.getScreenWidth();
                        rl_video_root.getLayoutParams().width = AppHelper.getScreenHeight() + AppHelper.getStatusBarHeight(TVParticularsActivity.this) + AppHelper.getNavigationBarHeight(TVParticularsActivity.this) + 1000;
                        myHandler.sendEmptyMessageAtTime(18006, 1000);
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.onPlayModeChanged();
                        }
                        hideNavigationBar();
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_landscape");
                        // Any pause ad is cleared when the play mode changes.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        break;
                    case 2808://小窗
                        // The height is screen height * 9 / 16 in integer math, so a height of
                        // 1920 gives 1080.
                        rl_video_root.getLayoutParams().height = AppHelper.getScreenHeight() * 9 / 16;
                        myHandler.sendEmptyMessageAtTime(18006, 1000);
                        superVodPlayerView.hideControl();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.onPlayModeChanged();
                        }
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_window");
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        break;
                    case -2301:
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        break;
                    case -2305:
                        isError = true;
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        // After this error, any mode other than 1 is forced back to the small
                        // window.
                        if(superVodPlayerView.getPlayMode() != 1) {
                            //先强行转换为竖屏显示
                            Logger.d("先强行转换为竖屏显示");
                            superVodPlayerView.settingSmallVideo();
                        }
                        break;
                    case 2103:
                        // This event shows an error only when there is no usable network.
                        // Otherwise it is ignored.
                        if (NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("视频加载失败，请检查网络后重试");
                            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                            superVodPlayerView.onPause();
                        }
                        break;
                    case 2003:
                        // Starting while an ad shows or while the activity is in the background is
                        // paused right away.
                        if (isAdShowing || !AppHelper.isActivityTop(TVParticularsActivity.this)) {
                            superVodPlayerView.onPause();
                            return;
                        }
                        // The first-success statistics are sent only once, because isSucceed
                        // counts up past 0.
                        if (isSucceed == 0) {
                            playtStatistics("movie_read_succeed_first");
                            statistics(false);
                            isSucceed++;
                        }
                        break;
                    case 2004:
                        // Playback is held paused while an ad is showing, the activity is not on
                        // top, a share is pending or a Wi-Fi error is up. The share window opens
                        // only when no ad covers it.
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
                        if (isSubsection) {
                            // Segmented playback seeks through the segment helper. Controls show
                            // only when the first segment is playing.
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
                        // The pending seek applies once, so later events of this kind do not jump
                        // back.
                        seekTo = 0;
                        myHandler.sendEmptyMessageDelayed(18004, 3000);
                        //投屏逻辑初始化
                        if (mPartiularsProjectionScreenManeger == null) {
                            mPartiularsProjectionScreenManeger = new DetailPlayerController(TVParticularsActivity.this, vp_root, superVodPlayerView, findViewById(R.id.rl_screen_layout), news_url, play_header);
                        } else {
                            mPartiularsProjectionScreenManeger.updatePlayUrl(news_url, play_header);
                        }

                        if (GameVideoApplication.mFinalCount == 0) {
                            superVodPlayerView.onPause();
                        }

                        // Success is reported once per episode. isPlayOk holds the last reported
                        // position, and upForceSucceed forces one more report.
                        if (playingPosition != isPlayOk || upForceSucceed) {
                            upForceSucceed = false;
                            isPlayOk = playingPosition;
                            Logger.d("上报--成功");
                            upForceSucceed = false;
                            upError(false);
                            playtStatistics("movie_read_succeed");
                            MobclickAgent.onEventValue(TVParticularsActivity.this, "movie_video_cv", new HashMap<String, String>(), 1);
                        }
                        // The mobile-data notice is shown once, then isShowWifiTosat is cleared.
                        if (!NetworkUtil.getNetworkType(TVParticularsActivity.this).equals("wifi") && isShowWifiTosat) {
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                            isShowWifiTosat = false;
                        }
                        // The memory-playback hint is shown a single time.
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

}
