package com.aldano.library.widget.roundimg;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners / oval shape and border, set by the riv_* layout attributes; the drawing is
 * makeramen's RoundedImageView.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
