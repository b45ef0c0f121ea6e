/*
 * Hosts the media view that the source supplies, rebuilding its children on each showAsStyle call.
 * Style 32 sets the fullscreen flag, which onMeasure then reads to choose between the parent's
 * height and a 16:9 height.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvenex.shadow.mediation.display.api.IVideoMediaCell;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public class VideoMediaCell extends LinearLayout implements IVideoMediaCell {

    public boolean fullscreen = false;

    public VideoMediaCell(Context context) {
        super(context);
    }

    public VideoMediaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMediaCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoMediaCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial source) {
        // This may return null; the old children are still removed below, leaving the cell empty.
        View video = source.getTemplateMediaView(spec.context);
        int childCount = getChildCount();
        // Set before the children change, so the layout pass triggered by removeAllViews or
        // addView measures with the new flag.
        fullscreen = style == 32;
        if (childCount > 0) {
            // drop previously added media views
            removeAllViews();
        }
        if (video != null) {
            // detach from any previous parent before adding
            ViewGroup parent = (ViewGroup) video.getParent();
            if (parent != null) {
                parent.removeView(video);
            }
            addView(video);
        }
    }

    // height follows a 16:9 ratio of the width unless fullscreen
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height mode is always forced to EXACTLY. For a width of 1080, 1080 / 16 * 9 = 607.5,
        // which truncates to 607. In fullscreen the given height size is used as is, and that can
        // be 0 when the parent passes UNSPECIFIED.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                fullscreen ? MeasureSpec.getSize(heightMeasureSpec) : (int) (MeasureSpec.getSize(widthMeasureSpec) / 16f * 9), MeasureSpec.EXACTLY));
    }
}
