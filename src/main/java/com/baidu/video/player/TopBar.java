/*
 * Title bar for the player, with a back button, title, origin and subtitle fields. A back click
 * goes to a TopBarOperateListener, which returns to the mini window or goes plainly back depending
 * on the mini flag and the two navigation flags. The screen's long and short sides are measured
 * once when the bar is built.
 */
package com.baidu.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.ScreenUtils;
import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

public class TopBar extends RelativeLayout {

    private ImageButton backButton = null;
    private TextView titleText = null;
    private TextView originText = null;
    private TextView subtitleText = null;
    private TopBarOperateListener listener = null;
    private boolean allowBackward = true;
    private boolean backToMini = false;
    private boolean allowForward = false;
    /**
     * Measured once in initView, independent of orientation: a 1080 by 1920 screen gives 1920 here
     * and 1080 for screenShort.
     */
    private int screenLong = 0;
    private int screenShort = 0;
    /**
     * Reset to false by every setVideoName call.
     */
    private boolean videoNameSet = false;
    /**
     * Holds the origin and subtitle views, in that order, added by initView.
     */
    private List<TextView> titleTextViews = new ArrayList<TextView>();
    private boolean visibleFlag = true;
    private boolean attachedFlag = false;

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_top_bar, this,
                true);
        backButton = (ImageButton) findViewById(R.id.btn_back_land);
        backButton.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.play_title_info_name_land);
        originText = (TextView) findViewById(R.id.play_title_info_origin);
        subtitleText = (TextView) findViewById(R.id.play_subtitle_name);
        titleTextViews.add(originText);
        titleTextViews.add(subtitleText);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenLong = screenWidth > screenHeight ? screenWidth : screenHeight;
        screenShort = (screenWidth > screenHeight ? screenHeight : screenWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setIsBackToMini(boolean flag) {
        backToMini = flag;
    }

    /**
     * A null or empty channel leaves the current subtitle unchanged.
     */
    public void setLiveVideoSubName(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            if (subtitleText != null) {
                subtitleText.setText(channel);
            }
        }
    }

    public void setOnControlOperateListener(TopBarOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Needs initView to have run, which every constructor does.
     */
    public void setVideoName(String videoName) {
        titleText.setText(videoName);
        videoNameSet = false;
    }

    /**
     * Both flags feed only the back-click decision.
     */
    public void setNavigationFlags(boolean allowBackward, boolean allowForward) {
        this.allowBackward = allowBackward;
        this.allowForward = allowForward;
    }

    private OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btn_back_land) {//横屏
                if (listener != null) {
                    // With the defaults (backward allowed, forward not), a bar set to back-to-mini
                    // goes to the mini window; only clearing both flags makes it fall back to
                    // onBack. With no listener the click does nothing.
                    if (backToMini && (allowBackward || allowForward)) {
                        listener.onBackToMini(false);
                    } else {
                        listener.onBack();
                    }
                }
            }
        }
    };

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleText.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the back-button result; this class always passes false to onBackToMini.
     */
    public interface TopBarOperateListener {

        void onBack(); //返回

        void onBackToMini(boolean isOnLandFullscreen);
    }
}
