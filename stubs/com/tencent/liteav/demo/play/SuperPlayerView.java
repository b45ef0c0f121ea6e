// Stands in for the player UI module's view: plays on the TXVodPlayer stand-in, shows the title, passes events on.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmall;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/** Play mode 1 is the window (small controller shown), 2 full screen (large controller shown). */
public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {
    protected TCVodControllerLarge mVodControllerLarge;
    protected TCVodControllerSmall mVodControllerSmall;
    protected TXVodPlayer mVodPlayer;
    protected SuperPlayerModel superPlayerModel;
    private TextView titleView;
    private SuperPlayEvt superPlayEvt;
    private int playMode = 1;

    public SuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** Layout inflated into this view; its controllers and video view are found by type. 0 inflates nothing. */
    public int getLayoutId() {
        return 0;
    }

    protected void initView(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        TXCloudVideoView videoView = find(this, TXCloudVideoView.class);
        if (videoView == null) {
            videoView = new TXCloudVideoView(context);
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        ((ViewGroup) videoView.getParent()).addView(titleView, ((ViewGroup) videoView.getParent()).indexOfChild(videoView) + 1);
        mVodControllerLarge = find(this, TCVodControllerLarge.class);
        mVodControllerSmall = find(this, TCVodControllerSmall.class);
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setVodListener(this);
        showControllerForMode();
    }

    public void setSuperPlayEvt(SuperPlayEvt superPlayEvt) {
        this.superPlayEvt = superPlayEvt;
    }

    public void playWithMode(SuperPlayerModel model) {
        playWithMode(model, false);
    }

    public void playWithMode(SuperPlayerModel model, boolean isBackPlay) {
        superPlayerModel = model;
        titleView.setText(model.title);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setHeaders(model.mHeader);
        config.setTimeout(model.play_load_time);
        mVodPlayer.setConfig(config);
        mVodPlayer.startPlay(model.videoURL);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void onPause() {
        mVodPlayer.pause();
        updatePlayState(false);
    }

    public void onResume() {
        mVodPlayer.resume();
        updatePlayState(mVodPlayer.isPlaying());
    }

    public void seekTo(int seconds) {
        mVodPlayer.seek(seconds);
    }

    public void resetPlayer() {
        mVodPlayer.stopPlay(true);
        updatePlayState(false);
    }

    public void release() {
        resetPlayer();
    }

    /** For the controllers: a pause the user asked for. */
    public void userPause() {
        onPause();
        onPauseLet();
    }

    /** For the controllers: switch between window (1) and full screen (2); reported as 2808 or 2807. */
    public void switchPlayMode(int mode) {
        playMode = mode;
        showControllerForMode();
        setMyTCVodControllerLarge(mode);
        if (superPlayEvt != null) {
            superPlayEvt.playChangger(mode == 2 ? 2807 : 2808);
        }
    }

    /** For the controllers: a definition the user chose. */
    public void selectQuality(TCVideoQulity quality, boolean ishLsView) {
        mMyQualitySelect(quality, ishLsView);
    }

    public void mMyCalculateSeek(int siteSec) {
        seekTo(siteSec);
    }

    /** Plays the chosen definition's address from the current position; HLS segment lists (ishLsView) are the caller's. */
    protected void mMyQualitySelect(TCVideoQulity quality, boolean ishLsView) {
        if (!ishLsView && !TextUtils.isEmpty(quality.url)) {
            int position = TCVodControllerBase.mCurrent;
            mVodPlayer.startPlay(quality.url);
            mVodPlayer.seek(position);
        }
    }

    protected void onPauseLet() {
    }

    protected void setMyTCVodControllerLarge(int modestata) {
    }

    /** Every player event, before the SuperPlayEvt listener hears it. */
    protected void tCVodControllerBaseCallBack(int upBack) {
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            int current = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000;
            TCVodControllerBase.mCurrent = current;
            for (TCVodControllerBase c : controllers()) {
                c.updateVideoProgress(current, param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            updatePlayState(true);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            updatePlayState(false);
            for (TCVodControllerBase c : controllers()) {
                c.updateReplay(true);
            }
        }
        tCVodControllerBaseCallBack(event);
        if (superPlayEvt != null) {
            superPlayEvt.playChangger(event);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    private void updatePlayState(boolean playing) {
        for (TCVodControllerBase c : controllers()) {
            c.updatePlayState(playing);
        }
    }

    private void showControllerForMode() {
        if (mVodControllerLarge != null) {
            mVodControllerLarge.setVisibility(playMode == 2 ? VISIBLE : GONE);
        }
        if (mVodControllerSmall != null) {
            mVodControllerSmall.setVisibility(playMode == 1 ? VISIBLE : GONE);
        }
    }

    private List<TCVodControllerBase> controllers() {
        List<TCVodControllerBase> list = new ArrayList<>();
        if (mVodControllerLarge != null) {
            list.add(mVodControllerLarge);
        }
        if (mVodControllerSmall != null) {
            list.add(mVodControllerSmall);
        }
        return list;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface SuperPlayEvt {
        void playChangger(int what);
    }
}
