/*
 * MySuperPlayerView extends the Tencent SuperPlayerView with its own layout and casts the base
 * class's large and small controllers to the app's subtypes. Almost every public call is mirrored
 * onto both controllers. Player and controller events arrive through onPlayEvent and
 * tCVodControllerBaseCallBack, where they drive the loading indicator, a snapshot background and a
 * reconnect watchdog run by superHandler. isPlaying, is2003, duration and local_progress_ms are
 * shared between those paths. The context must be an Activity, because a failed controller setup
 * shows a toast and finishes it.
 */
package com.video.lizhi.utils.views.tencentview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.NetworkUtil;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A player view that keeps the custom large and small controllers in step and forwards their user
 * actions to a host callback.
 */
public class MySuperPlayerView extends SuperPlayerView implements View.OnClickListener {

    /**
     * Cast to Activity on every failure path so the host screen can be finished, so any other
     * context type would throw there.
     */
    private Context mContext;
    public MyTCVodControllerLarge mMyControllerlarge;
    public MyTCVodControllerSmall mMyTCVodControllerSmall;
    /**
     * Host callback. It is set only by setMyTCVodControllerLargeCallback and only when both
     * controllers exist; mMyQualitySelect and onPauseLet call it without a null check.
     */
    private MyTCVodControllerLargeCallback mMyTCVodControllerLargeCallback;
    /**
     * Projection listener, read each time mScreenControlCallBack fires, so replacing it through
     * setProjection takes effect at once.
     */
    private projetionCallBack mprojetionCallBack;
    /**
     * 投影回调
     */
    public TCVodControllerBase.ScreenControlCallBack mScreenControlCallBack;

    public MySuperPlayerView(Context context) {
        super(context);
        mContext = context;
    }

    public MySuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MySuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        // The layout must declare controllers of the MyTCVodController types, or the casts in init
        // fail and the Activity is finished.
        return R.layout.layout_mytencent_play;
    }

    /**
     * init must run before initScreenCallBack, because the second one attaches the callback to the
     * controllers that init assigns.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        mContext = context;
        init();
        initScreenCallBack();
        // Raises the SDK log level and turns console output off; the same pair is repeated in init
        // and when playback starts (event 2004).
        TXCLog.setLevel(100);
        TXCLog.setConsoleEnabled(false);
        TXCLog.log(10, "testHttp", "http:");
    }

    private void init() {
        TXCLog.setConsoleEnabled(false);
        TXCLog.setLevel(100);
        // Casts only when a field is still unset; any exception here, such as a
        // ClassCastException, toasts, finishes the Activity and stops setup.
        if (mMyControllerlarge == null || mMyTCVodControllerSmall == null) {
            try {
                mMyControllerlarge = (MyTCVodControllerLarge) mVodControllerLarge;
                mMyTCVodControllerSmall = (MyTCVodControllerSmall) mVodControllerSmall;
                mMyControllerlarge.setSmall(mMyTCVodControllerSmall);
            } catch (Exception e) {
                ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
                ((Activity) mContext).finish();
                return;
            }
        }
        // Casting null does not throw, so a null base controller passes the try block and is
        // caught by this second check instead.
        if (mMyControllerlarge == null || mMyTCVodControllerSmall == null) {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
            return;
        }
    }


    /**
     * Builds a callback that forwards seek position and volume to the projection listener,
     * checking for null on each call.
     */
    private void initScreenCallBack() {
        mScreenControlCallBack = new TCVodControllerBase.ScreenControlCallBack() {
            @Override
            public void schedule(int schedule) {
                if (mprojetionCallBack != null) {
                    mprojetionCallBack.schedule(schedule);
                }
            }

            @Override
            public void volume(int volume) {
                if (mprojetionCallBack != null) {
                    mprojetionCallBack.volume(volume);
                }
            }

        };
        // Without both controllers the callback is built but never attached.
        if (mMyControllerlarge == null || mMyTCVodControllerSmall == null) {
            return;
        }
        if (mScreenControlCallBack != null) {
            mMyControllerlarge.setControlCallBack(mScreenControlCallBack);
            mMyTCVodControllerSmall.setControlCallBack(mScreenControlCallBack);
        }
    }

    /**
     * Like most methods here, only the large controller is null-checked; init finishes the
     * Activity when either one is missing, so the small one is assumed set.
     */
    public void removeBgImagView() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.reMoveBgImag();
            mMyTCVodControllerSmall.reMoveBgImag();
        }
    }

    /**
     * 取消显示加载提示图
     */
    public void hideLoding() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.hidePlayLoding();
            mMyTCVodControllerSmall.hidePlayLoding();
        }

    }

    /**
     * Pauses through the onPause override first, which also clears the replay state, and then
     * shows the network-error panel on both controllers.
     */
    public void setWIFIError() {
        onPause();
        if (mMyControllerlarge != null) {
            mMyTCVodControllerSmall.setIntNetError();
            mMyControllerlarge.setIntNetError();
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }

    }

    /**
     * 隐藏控件
     */
    public void hideControl() {
        if (mMyControllerlarge != null) {
            // Mode 1 targets the small controller; any other mode targets the large one.
            if (getPlayMode() == 1) {
                mMyTCVodControllerSmall.hide();
            } else {
                mMyControllerlarge.hide();
            }
        }
    }

    /**
     * 显示操作控件
     */
    public void showControl() {
        if (mMyControllerlarge != null) {
            if (getPlayMode() == 1) {
                mMyTCVodControllerSmall.show();
            } else {
                mMyControllerlarge.show();
            }
        }
    }

    /**
     * Counterpart of setWIFIError: it hides the caution panel in both controllers by view id and
     * then resumes playback.
     */
    public void setIntNetConnect() {
        if (mMyControllerlarge != null) {
            mMyTCVodControllerSmall.findViewById(R.id.rl_intnet_caution_rootview).setVisibility(View.GONE);
            mMyControllerlarge.findViewById(R.id.rl_intnet_caution_rootview).setVisibility(View.GONE);
            onResume();
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * 设置直播类型与起止时间
     */
    public void setLiveTimes(int livetype, String startTime, String endTime) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setLiveTimes(livetype, startTime, endTime);
            mMyTCVodControllerSmall.setLiveTimes(livetype, startTime, endTime);
        }
    }

    /**
     * Clears is2003 before seeking, so the next start event (2004) schedules removal of the
     * snapshot background again.
     */
    public void mMyClaenBgSeek(int  siteSec) {
        is2003 = false;
        seekTo( siteSec);
    }

    @Override
    public void mMyCalculateSeek(int  siteSec) {
        if (mMyTCVodControllerLargeCallback != null) {
            is2003 = true;
            setBgImagView();
            mMyTCVodControllerLargeCallback.setCalculateSeek( siteSec);
        }
    }

    /**
     * True while a snapshot background should stay visible. Event 2004 skips its delayed removal
     * while this is set; event 2003 and mMyClaenBgSeek clear it.
     */
    public boolean is2003 = false;

    /**
     * The snapshot arrives asynchronously; the listener then shows the loading indicator and sets
     * the frame as the background of both controllers.
     */
    public void setBgImagView() {
        mVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                if (mMyControllerlarge != null) {
                    Logger.print((Object) "super----error11");
                    mMyControllerlarge.showPlayLoding();
                    mMyTCVodControllerSmall.showPlayLoding();
                }
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.setBgImag(bmp);
                    mMyTCVodControllerSmall.setBgImag(bmp);
                }

            }
        });
    }

    @Override
    protected void mMyQualitySelect(TCVideoQulity quality, boolean ishLsView) {
        super.mMyQualitySelect(quality, ishLsView);
        if (ishLsView) {
            mMyTCVodControllerLargeCallback.selectDefinition(quality.title);
        } else {
            is2003 = true;
            setBgImagView();
        }
    }

    @Override
    protected void onPauseLet() {
        mMyTCVodControllerLargeCallback.onPause();
    }

    /**
     * Share targets passed to clickShare on the host callback.
     */
    public enum shareType {
        QQ, QQZM, WX, PYQ, ROOT, FZ
    }

    /**
     * 显示投影按钮
     */
    public void showProjectionBt(int visibility) {
        // visibility is a View visibility constant, applied to the projection icon of both
        // controllers.
        if (mMyControllerlarge != null) {
            mMyControllerlarge.iv_tv_ic_white.setVisibility(visibility);
            mMyTCVodControllerSmall.iv_tv_ic_white.setVisibility(visibility);
        }

    }

    /**
     * Implemented by the host and handed to both controllers. This class itself calls only
     * setCalculateSeek, selectDefinition and onPause.
     */
    public interface MyTCVodControllerLargeCallback {
        public void collect();

        public void upError();

        public void share();

        public void projectionScreen();

        public void dowload();

        public void selectVideo(int position, boolean isAuto);

        public void setIsSlewing(boolean isSlewing);

        public void clickErrorPlay(boolean isWifiServers);

        public void clickShare(shareType type);

        public void clickGoPlay();

        public void onPause();

        /**
         * @param switcsources (清晰度)
         */
        public void selectDefinition(String switcsources);


        public void setUpSchedule(long pos, long duration);

        public void feedback();

        public void setCalculateSeek(int  siteSec);
    }

    /**
     * Reconnect watchdog. When message 2106 fires and playback has not started, it sends event
     * 21876. For example, event 2007 at t=0 schedules a check at 5000 ms; if 2004 or 2014 sets
     * isPlaying first, the check does nothing. Each reschedule removes the pending message first,
     * so at most one is queued.
     */
    Handler superHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2106) {
                if (!isPlaying) {
                    Logger.debug("TXVodPlayer onPlayEvent----执行重连");
                    EventManager.getInstance().sendEvent(21876, 0, 0, null);
                }
            }
        }
    };
    /**
     * Set by start events 2004 and 2014 and cleared by events 2007 and 2106; the watchdog reads
     * it.
     */
    private boolean isPlaying = false;

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        super.onNetStatus(player, status);
        // Any exception while building the speed text is dropped, and the last shown value stays.
        try {

            int net = status.getInt("NET_SPEED");
            StringBuilder sb = new StringBuilder();
            // NET_SPEED is shown as KB/s up to 1024 and converted above that: 1536 gives
            // "1.5MB/S", 2048 gives "2.0MB/S", and 1024 stays "1024KB/S" because the test is
            // strict.
            if (net > 1024) {
                sb.append(new DecimalFormat(".0").format(net / 1024f)).append("MB/S");
            } else {
                sb.append(net).append("KB/S");
            }
            if (mMyControllerlarge != null && mMyTCVodControllerSmall != null) {
                mMyControllerlarge.tv_internet_speed.setText(sb.toString());
                mMyTCVodControllerSmall.tv_internet_speed.setText(sb.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Duration in milliseconds, overwritten after every play event; a Bundle without the key
     * yields 0.
     */
    int duration = 0;

    public int getDuration() {
        // Whole seconds by integer division, so 125900 ms gives 125.
        return duration / 1000;
    }

    /**
     * Progress from the previous 2005 event, used to compute how far playback advanced.
     */
    int local_progress_ms = 0;

    /**
     * 设置播放位置
     */
    public void playWithMode(SuperPlayerModel model, int timelong, int index, int position, boolean isShoucang) {
        if (TextUtils.isEmpty(model.videoURL)) {
            setVideoCover(PlayError.NOT_URL);
            return;
        }
        playWithMode(model, isShoucang);
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setPlayPosition(timelong, index, model.placeholderImage, position);
            mMyTCVodControllerSmall.setPlayPosition(timelong, index, model.placeholderImage, position);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * 设置是否收藏
     */
    public void setCollect(int collect) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setCollect(collect);
            mMyTCVodControllerSmall.setCollect(collect);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    public void delectProjection() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.delectProjecttion();
            mMyTCVodControllerSmall.delectProjecttion();
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVodControllerLarge != null && mVodControllerSmall != null) {
            mVodControllerLarge.updateReplay(false);
            mVodControllerSmall.updateReplay(false);
        }
    }

    @Override
    protected void setMyTCVodControllerLarge(int modestata) {
        super.setMyTCVodControllerLarge(modestata);
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyTCVodStratCallBack(modestata);
            mMyTCVodControllerSmall.setMyTCVodStratCallBack(modestata);

        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // When the model has a duration, every event's progress is shifted by indexDuration
        // seconds and its duration is replaced before the base class sees the Bundle. For example,
        // indexDuration 600 and progress 5000 ms give 605000 ms, and duration 1800 gives 1800000
        // ms.
        if (superPlayerModel != null && superPlayerModel.duration > -1) {
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            progress += superPlayerModel.indexDuration * 1000;
            param.putInt("EVT_PLAY_PROGRESS_MS", progress);
            param.putInt("EVT_PLAY_DURATION_MS", superPlayerModel.duration * 1000);

        } else if (event == 2005) {
            // 播放进度
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            // The increase since the last progress event goes to the large controller. For
            // example, 10000 ms followed by 10500 ms gives 500. Backward or zero steps are
            // ignored, but the stored progress is still updated.
            int diff = (int) (progress - local_progress_ms);
            if (diff > 0 && mMyControllerlarge != null) {
                mMyControllerlarge.disPosition(diff);
            }
            local_progress_ms = progress;
        }
        super.onPlayEvent(player, event, param);
        // Read after super so it reflects any duration rewritten above.
        duration = param.getInt("EVT_PLAY_DURATION_MS");

    }

    @Override
    public void playWithMode(SuperPlayerModel liveMode, boolean isBackPlay) {
        super.playWithMode(liveMode, isBackPlay);
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setCollect(liveMode.isCollect);
            mMyTCVodControllerSmall.setCollect(liveMode.isCollect);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Error states passed to the controllers' setloading by setVideoCover.
     */
    public enum PlayError {
        NOT_URL, CUT_URL, PLAY_ERROR, CLEAN_ERROR
    }

    /**
     * Only the large controller receives the source list and the selected index; the small one
     * gets just the switch state.
     */
    public void setLiveType(int switchState,ArrayList<TvListBean> urls,int selectNum) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setLiveType(switchState,urls,selectNum);
            mMyTCVodControllerSmall.setLiveType(switchState);
        }

    }

    /**
     * Calls the large controller directly, so init must have succeeded.
     */
    public void setLocalView() {
        mMyControllerlarge.setLocalView();
    }

    public void setPlayWlRootVisible() {
        mMyTCVodControllerSmall.setPlayWlRootVisible();
    }

    public void setSource(String source, String sourceName) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setSource(source, sourceName);
            mMyTCVodControllerSmall.setSource(source, sourceName);
        }
    }

    /**
     * Stops and releases the player before drawing the error state, so no further playback events
     * reach the overlay.
     */
    public void setVideoCover(PlayError playError) {
        resetPlayer();
        release();
        hideLoding();
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setloading(playError);
            mMyTCVodControllerSmall.setloading(playError);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * The field is assigned only on success, which is why mMyCalculateSeek checks it for null.
     */
    public void setMyTCVodControllerLargeCallback(MyTCVodControllerLargeCallback mTCVodControllerLargeCallback) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyTCVodControllerLargeCallback(mTCVodControllerLargeCallback);
            mMyTCVodControllerSmall.setMyTCVodControllerLargeCallback(mTCVodControllerLargeCallback);
            mMyTCVodControllerLargeCallback = mTCVodControllerLargeCallback;
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 设置小窗口
     */

    public void settingSmallVideo() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.deletWindow();
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * 设置大窗口
     */
    public void settingLargeVideo() {
        if (mMyControllerlarge != null) {
            // Full screen is requested through the small controller, although the guard checks the
            // large one.
            mMyTCVodControllerSmall.fullScreen();
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Stored before the null check, so mScreenControlCallBack can forward to it even when the
     * controllers are missing.
     */
    public void setProjection(String tvName, projetionCallBack mprojetionCallBack) {
        this.mprojetionCallBack = mprojetionCallBack;
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setProjection(tvName, mprojetionCallBack);
            mMyTCVodControllerSmall.setProjection(tvName, mprojetionCallBack);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    public void setVideoQualityList(ArrayList<TCVideoQulity> videoQualityList, int position, boolean isDLan) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyVideoQualityList(videoQualityList, position, isDLan);
            // The small controller takes the list and position but not the isDLan flag.
            mMyTCVodControllerSmall.setMyVideoQualityList(videoQualityList, position);
        } else {
            ToastUtil.showToast("页面初始化失败，请检查您的网络，稍后重试");
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected void tCVodControllerBaseCallBack(int upBack) {
        super.tCVodControllerBaseCallBack(upBack);
        switch (upBack) {
            // Loading: shows the indicator, marks playback stopped and restarts the 5000 ms
            // watchdog.
            case 2007://加载中
                if (mMyControllerlarge != null) {
                    Logger.print((Object) "super----error8");
                    mMyControllerlarge.showPlayLoding();
                    mMyTCVodControllerSmall.showPlayLoding();
                }
                isPlaying = false;
                superHandler.removeMessages(2106);
                superHandler.sendEmptyMessageDelayed(2106, 5000L);
                break;
            case -2301:
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                break;
            case 2014:
                isPlaying = true;
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                break;
            // Restarts the watchdog with a shorter 2000 ms delay.
            case 2106:
                isPlaying = false;
                superHandler.removeMessages(2106);
                superHandler.sendEmptyMessageDelayed(2106, 2000L);
                break;
            case 2103://重连
                // For the "not_net" and "normal" states it hides the loading indicator; every case
                // then ends the method.
                if (NetworkUtil.getNetworkState(mContext).equals("not_net") ||
                        NetworkUtil.getNetworkState(mContext).equals("normal")) {
                    if (mMyControllerlarge != null) {
                        mMyControllerlarge.hidePlayLoding();
                        mMyTCVodControllerSmall.hidePlayLoding();
                    }
                    return;
                }
                break;
            case 2003:
                Logger.print((Object) "super----error1");
                if (mMyTCVodControllerSmall != null) {
                    Logger.print((Object) "super----error2");
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                } else {
                    Logger.print((Object) "super----error3");
                }
                // Posted so the background is cleared and is2003 reset after the current event
                // handling finishes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeBgImagView();
                        is2003 = false;
                    }
                });
                break;
            // Start of playback. Without a pending snapshot, the background is removed 200 ms
            // later; with is2003 set, it stays until event 2003.
            case 2004://开始播放
                isPlaying = true;
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                if (!is2003) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeBgImagView();
                        }
                    }, 200);
                }
                TXCLog.setLevel(100);
                TXCLog.setConsoleEnabled(false);
                break;
        }
    }

    /**
     * Projection listener. schedule and volume are reached through mScreenControlCallBack, and
     * setProjection hands the listener to both controllers.
     */
    public interface projetionCallBack {
        void selectDeiv();

        void delect();

        void backDeiv(TCVideoQulity malvQuality);

        void selectMalv(TCVideoQulity definition);

        void schedule(int schedule);

        void volume(int schedule);

    }
}
