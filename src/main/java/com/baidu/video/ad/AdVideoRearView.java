/*
 * Shows an end-of-video ad image with a countdown. setAdImageUrl loads the image and restarts the
 * countdown, and when the countdown times out the listener's onTimeout runs and the view hides
 * itself. A click on the countdown reports onSkip and a click on the image reports onAdClick, but
 * neither click hides the view, which leaves that to the listener. stopCountDown lets callers halt
 * the timer from outside.
 */
package com.baidu.video.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.video.lib.ui.player.ADCountDownView;
import com.aldevo.bdvsdk.repackage.DisplayOptions;
import com.aldevo.bdvsdk.repackage.DisplayOptionsFactory;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.libbdvsdk.R;

/**
 * 后贴片广告
 */

public class AdVideoRearView extends RelativeLayout implements View.OnClickListener {
    private DisplayOptions.Builder displayOptions;
    private ADCountDownView countDownView;
    private ImageView adImage;
    private ControlListener controlListener;

    public AdVideoRearView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both click branches only notify the listener, so with no listener set a click does
        // nothing.
        if (id == R.id.ad_countdown_view) {
            if (controlListener != null) {
                controlListener.onSkip();
            }
        } else if (id == R.id.ad_img) {
            if (controlListener != null) {
                controlListener.onAdClick();
            }
        }
    }

    public interface ControlListener {
        void onAdClick();

        void onSkip();

        void onTimeout();
    }

    public void setAdImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, adImage, displayOptions.build());
        // The countdown is stopped before a new one starts, so loading another image begins the
        // count again.
        countDownView.stop();
        startCountDown(5);
    }

    public void setOnControlListener(ControlListener listener) {
        controlListener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_rear_ad_full_img_item, this);
        displayOptions = DisplayOptionsFactory.defaultBuilder();
        countDownView = (ADCountDownView) findViewById(R.id.ad_countdown_view);
        countDownView.setOnClickListener(this);
        adImage = (ImageView) findViewById(R.id.ad_img);
        adImage.setOnClickListener(this);
    }

    public AdVideoRearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdVideoRearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void startCountDown(int ctTime) {
        countDownView.start(5, true);
        // Each start attaches a new timeout listener object, which reaches this view through
        // AdVideoRearView.this.
        countDownView.setOnTimeOutListener(new ADCountDownView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                if (controlListener != null) {
                    // The view hides only inside this check, so when no listener is set a timeout
                    // leaves it visible.
                    controlListener.onTimeout();
                    AdVideoRearView.this.setVisibility(GONE);
                }
            }
        });
    }

    public void stopCountDown() {
        countDownView.stop();
    }
}
