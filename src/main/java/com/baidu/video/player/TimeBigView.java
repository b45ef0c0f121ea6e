/*
 * Shows a large time readout with a direction icon. The icon switches between the fast-forward and
 * rewind images whenever the time passed to setText moves the other way from the last value.
 */
package com.baidu.video.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.libbdvsdk.R;

public class TimeBigView extends LinearLayout {

    private static final String TAG = TimeBigView.class.getSimpleName();
    private ImageView iconImage;
    private TextView timeText;
    private int currentTime = 0;
    /**
     * Tracks which direction icon is showing. Starting at true means the first backward move swaps
     * the image, while early forward moves keep the layout's default image.
     */
    private boolean forward = true;

    public TimeBigView(Context context) {
        super(context);
        initView();
    }

    public TimeBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TimeBigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.player_time_big_layout, this, true);
        iconImage = (ImageView) findViewById(R.id.player_time_big_layout_img);
        timeText = (TextView) findViewById(R.id.player_time_big_layout_text);
    }

    /**
     * The text is always updated, but the icon only when the direction flips. For example,
     * starting from 0, calls with 10, 5 and 8 leave the icon, then set rewind, then set
     * fast-forward. An equal value changes neither the flag nor the icon.
     */
    public void setText(int time) {
        timeText.setText(CacheValidator.formatTime(time));
        if (currentTime != time) {
            if (currentTime < time && !forward) {
                iconImage.setImageResource(R.drawable.player_time_big_ff);
                invalidate();
                forward = true;
            } else if (currentTime > time && forward) {
                iconImage.setImageResource(R.drawable.player_time_big_fb);
                invalidate();
                forward = false;
            }
        }
        currentTime = time;
    }
}
