package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that shrinks a little while pressed.
 */
public class ScaleAnimatorImageButton extends ImageButton {
    public ScaleAnimatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        animate().scaleX(pressed ? 0.85f : 1f).scaleY(pressed ? 0.85f : 1f).setDuration(100);
    }
}
