package com.video.lizhi.utils.views.tencentview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.liteav.demo.play.controller.TCVodControllerLarge;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.server.entry.TvListBean;

import java.util.ArrayList;

/**
 * 全屏播放控制层
 */
public class MyTCVodControllerLarge extends TCVodControllerLarge {

    public View iv_tv_ic_white;//投屏按钮
    public TextView tv_internet_speed;//网速
    private MyVodControllerViews views;
    private MyTCVodControllerSmall small;

    public MyTCVodControllerLarge(Context context) {
        super(context);
        init();
    }

    public MyTCVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTCVodControllerLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        views = new MyVodControllerViews(this, true);
        iv_tv_ic_white = views.iv_tv_ic_white;
        tv_internet_speed = views.tv_internet_speed;
    }

    public void setSmall(MyTCVodControllerSmall small) {
        this.small = small;
    }

    public void setMyTCVodControllerLargeCallback(MySuperPlayerView.MyTCVodControllerLargeCallback callback) {
        views.setCallback(callback);
    }

    public void setControlCallBack(ScreenControlCallBack controlCallBack) {
        views.setControlCallBack(controlCallBack);
    }

    @Override
    public void show() {
        views.setBars(true);
    }

    @Override
    public void hide() {
        views.setBars(false);
    }

    @Override
    public void updatePlayState(boolean playing) {
        views.updatePlayState(playing);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        views.updateVideoProgress(current, duration);
    }

    @Override
    public void updateReplay(boolean replay) {
        views.updateReplay(replay);
    }

    public void showPlayLoding() {
        views.setLoding(true);
    }

    public void hidePlayLoding() {
        views.setLoding(false);
    }

    public void setBgImag(Bitmap bmp) {
        views.setBgImag(bmp);
    }

    public void reMoveBgImag() {
        views.setBgImag(null);
    }

    public void setIntNetError() {
        views.setIntNetError();
    }

    public void setloading(MySuperPlayerView.PlayError playError) {
        views.setloading(playError);
    }

    public void setPlayPosition(int timelong, int index, String placeholderImage, int position) {
        views.setPlayPosition(timelong, index);
    }

    public void setSubsection(boolean subsection) {
        views.subsection = subsection;
    }

    public void setSource(String source, String sourceName) {
        views.setSource(source, sourceName);
    }

    public void setCollect(int collect) {
        views.setCollect(collect);
    }

    public void setMyTCVodStratCallBack(int modestata) {
        views.setBars(true);
    }

    /**
     * 播放进度前进了多少毫秒；全屏控制层的进度由 updateVideoProgress 显示，这里不需要
     */
    public void disPosition(int diff) {
    }

    public void setLiveType(int switchState, ArrayList<TvListBean> urls, int selectNum) {
        views.setLive(switchState == 1);
    }

    public void setLiveTimes(int livetype, String startTime, String endTime) {
        views.setLiveTimes(livetype, startTime, endTime);
    }

    public void setLocalView() {
        views.setLocalView();
    }

    public void setMyVideoQualityList(ArrayList<TCVideoQulity> videoQualityList, int position, boolean isDLan) {
        views.setQualityList(videoQualityList, position);
        views.setDowload(isDLan);
    }

    public void setProjection(String tvName, MySuperPlayerView.projetionCallBack callBack) {
        views.setProjection(tvName, callBack);
    }

    public void delectProjecttion() {
        views.delectProjecttion();
    }

    /**
     * 退出全屏回到小窗
     */
    public void deletWindow() {
        views.player().switchPlayMode(1);
        small.show();
    }

    /**
     * 返回键退出全屏
     */
    public void backWindow() {
        deletWindow();
    }
}
