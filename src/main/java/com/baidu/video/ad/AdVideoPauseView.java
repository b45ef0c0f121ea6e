/*
 * Shows an ad image with a close control over a paused video. Every constructor inflates the same
 * layout and wires the clicks, so the image and builder fields are set before setAdImageUrl or
 * onClick can run. A click on either the image or the close control reports to the listener set
 * through setOnControlListener, if there is one, and then hides the whole view.
 */
package com.baidu.video.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldevo.bdvsdk.repackage.DisplayOptions;
import com.aldevo.bdvsdk.repackage.DisplayOptionsFactory;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.libbdvsdk.R;

/**
 * 广告暂停区域view
 */

public class AdVideoPauseView extends RelativeLayout implements View.OnClickListener {
    private ControlListener controlListener;
    private DisplayOptions.Builder displayOptions;
    private ImageView adImage;

    public void setAdImageUrl(String url) {
        // An empty or null URL leaves the current image untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call builds a fresh DisplayOptions from the builder shared by the view.
        ImageLoader.getInstance().displayImage(url, adImage, displayOptions.build());
    }

    public AdVideoPauseView(Context context) {
        super(context);
        initView(context);
    }

    public AdVideoPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdVideoPauseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_advert_banner_full_view, this);
        displayOptions = DisplayOptionsFactory.defaultBuilder();
        adImage = (ImageView) findViewById(R.id.ad_img);
        adImage.setOnClickListener(this);
        findViewById(R.id.adview_close).setOnClickListener(this);
    }

    public void setOnControlListener(ControlListener listener) {
        controlListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_img) {
            if (controlListener != null) {
                controlListener.onAdClick();
            }
            // The view hides even when no listener is set, so a click always dismisses it, and
            // nothing in this class makes it visible again.
            this.setVisibility(View.GONE);
        } else if (id == R.id.adview_close) {
            if (controlListener != null) {
                controlListener.onCloseClick();
            }
            this.setVisibility(View.GONE);
        }
    }

    public interface ControlListener {
        void onCloseClick();

        void onAdClick();
    }
}
