package com.video.lizhi.utils.views.tencentview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 小窗和全屏两个控制层共用的界面：控制条、加载、错误封面、流量提示、网页播放、投屏面板和清晰度列表
 */
class MyVodControllerViews implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final ViewGroup root;
    final View iv_tv_ic_white;
    final TextView tv_internet_speed;
    private final View ll_top, ll_bar, pb_loding, rl_error, rl_caution, rl_wl_root, ll_projection;
    private final ImageView iv_bg;
    private final TextView tv_title, tv_source, tv_play, tv_current, tv_duration, tv_quality, tv_error, tv_collect, tv_lock, tv_projection_name;
    private final SeekBar sb_progress;
    private final LinearLayout ll_quality;

    private MySuperPlayerView.MyTCVodControllerLargeCallback callback;
    private MySuperPlayerView.projetionCallBack projetionCallBack;
    private TCVodControllerBase.ScreenControlCallBack controlCallBack;
    private MySuperPlayerView.PlayError playError;
    private ArrayList<TCVideoQulity> qualities = new ArrayList<>();
    private int episodeCount, episodeIndex, volume = 50;
    private long current, duration;
    private boolean playing, projecting, locked, live;
    /** 分段播放时进度是整部片子的时间轴，拖动要交给分段解析处理 */
    boolean subsection;

    MyVodControllerViews(ViewGroup root, boolean large) {
        this.root = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.layout_my_vod_controller, root);
        iv_tv_ic_white = root.findViewById(R.id.iv_tv_ic_white);
        tv_internet_speed = root.findViewById(R.id.tv_internet_speed);
        ll_top = root.findViewById(R.id.ll_vod_top);
        ll_bar = root.findViewById(R.id.ll_vod_bar);
        pb_loding = root.findViewById(R.id.pb_vod_loding);
        rl_error = root.findViewById(R.id.rl_vod_error);
        rl_caution = root.findViewById(R.id.rl_intnet_caution_rootview);
        rl_wl_root = root.findViewById(R.id.rl_vod_wl_root);
        ll_projection = root.findViewById(R.id.ll_vod_projection);
        iv_bg = root.findViewById(R.id.iv_vod_bg);
        tv_title = root.findViewById(R.id.tv_vod_title);
        tv_source = root.findViewById(R.id.tv_vod_source);
        tv_play = root.findViewById(R.id.tv_vod_play);
        tv_current = root.findViewById(R.id.tv_vod_current);
        tv_duration = root.findViewById(R.id.tv_vod_duration);
        tv_quality = root.findViewById(R.id.tv_vod_quality);
        tv_error = root.findViewById(R.id.tv_vod_error);
        tv_collect = root.findViewById(R.id.tv_vod_collect);
        tv_lock = root.findViewById(R.id.tv_vod_lock);
        tv_projection_name = root.findViewById(R.id.tv_vod_projection_name);
        sb_progress = root.findViewById(R.id.sb_vod_progress);
        ll_quality = root.findViewById(R.id.ll_vod_quality);
        sb_progress.setOnSeekBarChangeListener(this);
        int[] ids = {R.id.tv_vod_back, R.id.iv_tv_ic_white, R.id.tv_vod_collect, R.id.tv_vod_dowload, R.id.tv_vod_feedback,
                R.id.tv_vod_lock, R.id.tv_vod_share_wx, R.id.tv_vod_share_pyq, R.id.tv_vod_share_qq, R.id.tv_vod_share_qzone,
                R.id.tv_vod_play, R.id.tv_vod_quality, R.id.tv_vod_fullscreen, R.id.rl_vod_error, R.id.tv_vod_continue,
                R.id.tv_vod_wl_play, R.id.tv_vod_volume_down, R.id.tv_vod_volume_up, R.id.tv_vod_projection_switch,
                R.id.tv_vod_projection_exit};
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(this);
        }
        // 小窗只有全屏按钮，全屏才有返回、分享、反馈和锁定
        int largeOnly = large ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.tv_vod_back).setVisibility(largeOnly);
        root.findViewById(R.id.tv_vod_feedback).setVisibility(largeOnly);
        root.findViewById(R.id.ll_vod_share).setVisibility(largeOnly);
        tv_lock.setVisibility(largeOnly);
        root.findViewById(R.id.tv_vod_fullscreen).setVisibility(large ? View.GONE : View.VISIBLE);
    }

    /** 两个控制层都会收到播放器的通知，只有当前模式显示的那个回调页面 */
    private boolean active() {
        return root.getVisibility() == View.VISIBLE && callback != null;
    }

    MySuperPlayerView player() {
        ViewParent parent = root.getParent();
        while (parent != null && !(parent instanceof MySuperPlayerView)) {
            parent = parent.getParent();
        }
        return (MySuperPlayerView) parent;
    }

    void setCallback(MySuperPlayerView.MyTCVodControllerLargeCallback callback) {
        this.callback = callback;
    }

    void setControlCallBack(TCVodControllerBase.ScreenControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    void setBars(boolean visible) {
        ll_top.setVisibility(visible ? View.VISIBLE : View.GONE);
        ll_bar.setVisibility(visible && !locked ? View.VISIBLE : View.GONE);
        if (!visible) {
            ll_quality.setVisibility(View.GONE);
        }
    }

    void setLoding(boolean visible) {
        pb_loding.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setBgImag(Bitmap bmp) {
        iv_bg.setImageBitmap(bmp);
        iv_bg.setVisibility(bmp == null ? View.GONE : View.VISIBLE);
    }

    void setIntNetError() {
        rl_caution.setVisibility(View.VISIBLE);
    }

    void setPlayWlRootVisible() {
        rl_wl_root.setVisibility(View.VISIBLE);
    }

    void setloading(MySuperPlayerView.PlayError error) {
        playError = error;
        rl_wl_root.setVisibility(View.GONE);
        if (error == MySuperPlayerView.PlayError.NOT_URL || error == MySuperPlayerView.PlayError.PLAY_ERROR) {
            tv_error.setText(error == MySuperPlayerView.PlayError.NOT_URL ? "暂无播放地址，点击重新加载" : "播放失败，点击重试");
            rl_error.setVisibility(View.VISIBLE);
        } else {
            rl_error.setVisibility(View.GONE);
        }
        setLoding(error == MySuperPlayerView.PlayError.CUT_URL);
        // 播放失败时上报，由页面决定是否自动换线重试
        if (error == MySuperPlayerView.PlayError.PLAY_ERROR && active()) {
            callback.upError();
        }
    }

    void setPlayPosition(int timelong, int index) {
        episodeCount = timelong;
        episodeIndex = index;
        subsection = false;
        rl_error.setVisibility(View.GONE);
        rl_caution.setVisibility(View.GONE);
    }

    void setSource(String source, String title) {
        tv_source.setText(source);
        tv_title.setText(title);
    }

    void setCollect(int collect) {
        tv_collect.setText(collect == 1 ? "已收藏" : "收藏");
    }

    void setLive(boolean live) {
        this.live = live;
        sb_progress.setEnabled(!live);
    }

    void setLiveTimes(int percent, String startTime, String endTime) {
        sb_progress.setMax(100);
        sb_progress.setProgress(percent);
        tv_current.setText(startTime);
        tv_duration.setText(endTime);
    }

    void setDowload(boolean canDowload) {
        root.findViewById(R.id.tv_vod_dowload).setVisibility(canDowload ? View.VISIBLE : View.GONE);
    }

    void setLocalView() {
        iv_tv_ic_white.setVisibility(View.GONE);
        root.findViewById(R.id.tv_vod_dowload).setVisibility(View.GONE);
    }

    void setQualityList(ArrayList<TCVideoQulity> list, int position) {
        qualities = list == null ? new ArrayList<TCVideoQulity>() : list;
        ll_quality.removeAllViews();
        for (int i = 0; i < qualities.size(); i++) {
            final int index = i;
            TextView item = new TextView(root.getContext());
            item.setPadding(32, 16, 32, 16);
            item.setTextColor(Color.WHITE);
            item.setText(qualities.get(i).title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectQuality(index);
                }
            });
            ll_quality.addView(item);
        }
        tv_quality.setText(position < qualities.size() ? qualities.get(position).title : "");
    }

    private void selectQuality(int index) {
        TCVideoQulity quality = qualities.get(index);
        tv_quality.setText(quality.title);
        ll_quality.setVisibility(View.GONE);
        if (projecting) {
            projetionCallBack.selectMalv(quality);
        } else {
            // 没有地址的清晰度要重新解析（分段），有地址的直接切换
            player().selectQuality(quality, TextUtils.isEmpty(quality.url));
        }
    }

    void setProjection(String tvName, MySuperPlayerView.projetionCallBack callBack) {
        projetionCallBack = callBack;
        projecting = true;
        tv_projection_name.setText("正在投屏到 " + tvName);
        ll_projection.setVisibility(View.VISIBLE);
    }

    void delectProjecttion() {
        projecting = false;
        ll_projection.setVisibility(View.GONE);
    }

    void updatePlayState(boolean playing) {
        this.playing = playing;
        tv_play.setText(playing ? "暂停" : "播放");
    }

    void updateVideoProgress(long current, long duration) {
        this.current = current;
        this.duration = duration;
        if (live) {
            return;
        }
        sb_progress.setMax((int) duration);
        sb_progress.setProgress((int) current);
        tv_current.setText(formatTime(current));
        tv_duration.setText(formatTime(duration));
        if (active()) {
            callback.setUpSchedule(current, duration);
        }
    }

    /**
     * 播放结束：分段没播完就接着播下一段，否则自动播下一集，最后一集显示分享
     */
    void updateReplay(boolean replay) {
        if (!replay || !active() || live) {
            return;
        }
        if (subsection && current + 1 < duration) {
            player().mMyCalculateSeek((int) current + 1);
        } else if (episodeIndex + 1 < episodeCount) {
            callback.selectVideo(episodeIndex + 1, true);
        } else {
            callback.share();
        }
    }

    private static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_vod_back) {
            player().switchPlayMode(1);
        } else if (id == R.id.tv_vod_fullscreen) {
            player().switchPlayMode(2);
        } else if (id == R.id.tv_vod_play) {
            if (playing) {
                player().userPause();
            } else {
                player().onResume();
            }
        } else if (id == R.id.tv_vod_quality) {
            ll_quality.setVisibility(ll_quality.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_vod_lock) {
            locked = !locked;
            tv_lock.setText(locked ? "解锁" : "锁定");
            ll_bar.setVisibility(locked ? View.GONE : View.VISIBLE);
            callback.setIsSlewing(locked);
        } else if (id == R.id.tv_vod_projection_exit) {
            projetionCallBack.delect();
        } else if (id == R.id.tv_vod_projection_switch) {
            projetionCallBack.selectDeiv();
        } else if (id == R.id.tv_vod_volume_down || id == R.id.tv_vod_volume_up) {
            volume += id == R.id.tv_vod_volume_up ? 10 : -10;
            volume = Math.max(0, Math.min(100, volume));
            controlCallBack.volume(volume);
        } else if (callback == null) {
            return;
        } else if (id == R.id.iv_tv_ic_white) {
            callback.projectionScreen();
        } else if (id == R.id.tv_vod_collect) {
            callback.collect();
        } else if (id == R.id.tv_vod_dowload) {
            callback.dowload();
        } else if (id == R.id.tv_vod_feedback) {
            callback.feedback();
        } else if (id == R.id.tv_vod_share_wx) {
            callback.clickShare(MySuperPlayerView.shareType.WX);
        } else if (id == R.id.tv_vod_share_pyq) {
            callback.clickShare(MySuperPlayerView.shareType.PYQ);
        } else if (id == R.id.tv_vod_share_qq) {
            callback.clickShare(MySuperPlayerView.shareType.QQ);
        } else if (id == R.id.tv_vod_share_qzone) {
            callback.clickShare(MySuperPlayerView.shareType.QQZM);
        } else if (id == R.id.rl_vod_error) {
            // 没有地址时重新请求整集，播放失败时按线路重试
            callback.clickErrorPlay(playError == MySuperPlayerView.PlayError.NOT_URL);
        } else if (id == R.id.tv_vod_continue || id == R.id.tv_vod_wl_play) {
            callback.clickGoPlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int position = seekBar.getProgress();
        if (projecting) {
            controlCallBack.schedule(position);
        } else if (subsection) {
            player().mMyCalculateSeek(position);
        } else {
            player().seekTo(position);
        }
    }
}
