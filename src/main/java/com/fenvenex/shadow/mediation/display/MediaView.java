/*
 * Stacks an image cell, a video cell and a label image in one FrameLayout. showAsStyle chooses
 * which cell is visible for a given style and forwards the style, spec and source to that cell to
 * render. The label is pinned to the bottom-right corner and stays visible whichever cell is
 * shown.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.api.IImageMediaCell;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.display.api.IVideoMediaCell;
import com.fenvenex.shadow.mediation.display.image.ImageMediaCell;
import com.fenvenex.shadow.mediation.display.image.ImageViewTryCatch;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public class MediaView extends FrameLayout implements IMediaView {

    public ImageView mLabelView;

    public IImageMediaCell mImageMediaCell;
    public IVideoMediaCell mVideoMediaCell;

    public MediaView(Context context) {
        super(context);
        init(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Children draw in the order they are added, so the label, added last, sits above both media
     * cells.
     */
    private void init(Context context) {
        mImageMediaCell = new ImageMediaCell(context);
        mVideoMediaCell = new VideoMediaCell(context);
        addView(mImageMediaCell.getRoot());
        addView(mVideoMediaCell.getRoot());
        // Wrap-content size with bottom-right gravity keeps the label at its natural size in that
        // corner of the frame.
        mLabelView = new ImageViewTryCatch(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(mLabelView, lp);
    }

    @Override
    public ImageView getLabelView() {
        return mLabelView;
    }

    @Override
    public MediaView getRoot() {
        return this;
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial source) {
        // Styles 1, 2 and 4 use the image cell, and 8 and 32 use the video cell. Any other value
        // changes nothing, so whichever cell was shown before stays shown.
        switch (style) {
            // image styles
            case 1:
            case 2:
            case 4:
                mVideoMediaCell.setVisibility(GONE);
                mImageMediaCell.setVisibility(VISIBLE);
                mImageMediaCell.showAsStyle(style, spec, source);
                break;
            // video styles
            case 8:
            case 32:
                mImageMediaCell.setVisibility(GONE);
                mVideoMediaCell.setVisibility(VISIBLE);
                mVideoMediaCell.showAsStyle(style, spec, source);
                break;
        }
    }
}
