package com.baidu.video.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * The footer of a feed list: a spinner while the next page loads, the end of the list, or an
 * error.
 */
public class LoadingMoreView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelSize(R.dimen.loading_more_padding);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        text = new TextView(context);
        addView(progress, new LayoutParams(pad * 2, pad * 2));
        addView(text);
    }

    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        text.setText(R.string.loading_more);
    }

    public void showText(int resId) {
        progress.setVisibility(View.GONE);
        text.setText(resId);
    }

    public void showError(String message) {
        progress.setVisibility(View.GONE);
        text.setText(message);
    }

    /** Hidden while the list is empty; loading while more pages follow; else the list's end. */
    public void updateState(int count, boolean hasMore) {
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (hasMore) {
            showLoading();
        } else {
            showText(R.string.no_more);
        }
    }
}
