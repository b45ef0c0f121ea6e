/*
 * Sizes a video-ad container and records an FX request statistic under "adVideoPlayV" with the
 * fixed id "fqys_a_tp". onCreate stores the container, context, callback object and full-screen
 * flag, then calls loadAD through initView.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.video.lizhi.AppHelper;
import com.video.lizhi.utils.ADShowVideoChanger;

public class FXAdPlayUtils extends ADBaseUtils {
    String TAG = "PreMediaDemoActivity";
    private ViewGroup rootView;
    private Context mContext;
    private boolean isLoading = false;//是否正在加载广告
    private boolean isLoaded = false;//是否已经加载完毕
    private boolean isFull = false;
    private ADShowVideoChanger adShowVideoChanger;



    private void initView(){
        loadAD();
    }

    private void loadAD() {
        // Returns at once while isLoading is set.
        if(isLoading)
        {
            return;
        }
    }


    public void onCreate(ViewGroup mAdViewParent,Context mContext,ADShowVideoChanger adShowVideoChanger,boolean isFull) {
        this.mContext=mContext;
        this.rootView=mAdViewParent;
        this.isFull=isFull;
        this.adShowVideoChanger = adShowVideoChanger;

        adStatistics(mContext,"adVideoPlayV", ADStatisticsType.ad_request,ADType.FX,"fqys_a_tp");

        // Cleared on every onCreate so a reused instance starts unloaded.
        isLoaded=false;
        // Full mode fills the screen. Otherwise the height is 9/16 of the width, so a 1080 px
        // width gives 607 px.
        if(isFull) {
            rootView.getLayoutParams().width = AppHelper.getScreenWidth();
            rootView.getLayoutParams().height = AppHelper.getScreenHeight();
        }else{
            rootView.getLayoutParams().width = AppHelper.getScreenWidth();
            rootView.getLayoutParams().height = AppHelper.getScreenWidth() * 9 / 16;
        }
        initView();

    }
    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {

    }
}
