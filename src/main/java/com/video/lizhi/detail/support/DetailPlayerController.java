package com.video.lizhi.detail.support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.popup.TVProjectionScreen;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;

/**
 * Drives the screen-projection UI. Play mode 1 uses the TVProjectionScreen popup anchored on
 * anchorView; any other mode uses the inline panel.
 */
public class DetailPlayerController {
    private Activity activity;
    private View screenPanel;
    private View loadingView;
    private View contentView;
    private TVProjectionScreen projectionScreen;
    private WrapRecyclerView recyclerView;
    private View anchorView;
    private WrapRecyclerView projectionList;
    private MySuperPlayerView playerView;
    private String screenTag;
    /**
     * This field is static, so every instance shares it. The latest constructor call or
     * updateParams overwrites it.
     */
    public static HashMap<String, String> upLogParams;

    public DetailPlayerController(Activity activity, View anchorView, MySuperPlayerView playerView, View panel, String tag, HashMap<String,String>params) {
        upLogParams=params;
        this.screenTag=tag;
        this.activity = activity;
        this.anchorView = anchorView;
        this.playerView = playerView;
        this.screenPanel = panel;
        this.loadingView = panel.findViewById(R.id.pd_loding);
        this.contentView = panel.findViewById(R.id.tv_content);

        // initPermissions runs only when both storage and coarse location are already granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initPermissions();
        }

        projectionScreen = new TVProjectionScreen(this.activity);
        projectionList = this.projectionScreen.getWrlView();
    }

    /**
     * Hides whichever UI showProjection would use for the current play mode.
     */
    public void hideProjection() {
        if (playerView.getPlayMode() == 1) {
            projectionScreen.dismiss();
        } else {
            screenPanel.setVisibility(View.GONE);
        }
    }

    public void updateParams(String tag,HashMap<String,String>params){
        this.screenTag=tag;
        upLogParams=params;
    }

    public void release() {

    }

    public void showProjection() {
        UMUpLog.upLog(this.activity, "click_project_screen");

        if (playerView.getPlayMode() == 1) {
            projectionScreen.show(this.anchorView);
        } else {
            screenPanel.setVisibility(View.VISIBLE);
            screenPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the panel makes it INVISIBLE, whereas hideProjection uses GONE.
                    screenPanel.setVisibility(View.INVISIBLE);
                }
            });

            onPanelShown();
        }
        // Permissions are checked after showing the UI. If either is missing, the UI is hidden
        // again and both are requested with request code 1.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initPermissions();
        } else {
            hideProjection();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    public void onPageSelected(int position) {

    }

    public void onTitleChanged(String title) {

    }

    private void initPermissions() {

    }

    private void onPanelShown() {

    }

    private void onTimeout() {

    }

    static int pendingCode;

    /**
     * Built without a Looper, so it binds to the constructing thread's looper. Message 1001
     * triggers onTimeout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                onTimeout();
            }
        }
    };

    public void setPlayMode(int index) {

    }

    public long getCurrentPosition() {
        return 0;
    }
}
