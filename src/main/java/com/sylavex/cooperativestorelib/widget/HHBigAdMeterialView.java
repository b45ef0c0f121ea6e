/*
 * A big-image ad material view with the adv_material_view_big layout. It takes its media view and
 * action button from that layout by id and leaves the icon to BaseMaterialView.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MediaView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;

public class HHBigAdMeterialView extends BaseMaterialView{

    // assigned right after the base constructor has inflated the layout
    public MediaView mediaView = findViewById(R.id.adv_media_view);

    public HHBigAdMeterialView(Context context) {
        super(context);
    }

    public HHBigAdMeterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBigAdMeterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public int getLayoutId() {
        return R.layout.adv_material_view_big;
    }

    @Override
    public IMediaView getMediaView() {
        return mediaView;
    }

    @Override
    public @Nullable
    TextView getActionButton() {
        // Looked up on every call rather than cached, so it is null when the layout lacks
        // tv_adv_action_view.
        return (TextView) findViewById(R.id.tv_adv_action_view);
    }

    @Override
    public @Nullable
    ImageView getIconView() {
        // Keeps the base class's icon lookup unchanged.
        return super.getIconView();
    }
}
