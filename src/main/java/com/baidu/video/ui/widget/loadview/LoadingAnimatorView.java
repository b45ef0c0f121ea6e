package com.baidu.video.ui.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The player's turning "preparing" spinner.
 */
public class LoadingAnimatorView extends ProgressBar {
    public LoadingAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
