/*
 * An ad material view with the common layout; it hands mediaView to BaseMaterialView and sets up
 * an image button. setButtonImg loads an image into buttonImage through FLSManager's image loader
 * and makes a tap on it act as a tap on the adv_action_view view. mediaView and buttonImage are
 * public and are not assigned in the constructors.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MediaView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;

public class CommonMaterialView extends BaseMaterialView {

    public MediaView mediaView;

    public ImageView buttonImage;

    public CommonMaterialView(Context context) {
        super(context);
    }

    public CommonMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonMaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The layout resource this view reports to BaseMaterialView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.adv_material_view_common;
    }

    @Override
    public IMediaView getMediaView() {
        return mediaView;
    }

    /**
     * buttonImage must be non-null. The click is passed on to adv_action_view, so a layout without
     * that id makes a tap fail with a null view.
     */
    public void setButtonImg(String url) {
        buttonImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.adv_action_view).callOnClick();
            }
        });
        FLSManager.getInstance().getImageLoader().loadImage(buttonImage.getContext(), buttonImage, url);
    }
}
