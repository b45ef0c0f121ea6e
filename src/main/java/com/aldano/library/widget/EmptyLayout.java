package com.aldano.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldano.library.R;

/**
 * Loading / empty / error overlay over a content view. It is put over the content in the content's parent
 * (FrameLayout or RelativeLayout); in any other parent the content is first wrapped in a FrameLayout.
 * A click on the empty or error state goes to the retry listener.
 */
public class EmptyLayout extends FrameLayout {

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    private String emptyText;
    private OnClickListener onRetryClickListener;

    public EmptyLayout(Context context, View contentView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.aldano_empty_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.aldano_empty_progress);
        imageView = (ImageView) findViewById(R.id.aldano_empty_image);
        textView = (TextView) findViewById(R.id.aldano_empty_text);
        emptyText = context.getString(R.string.aldano_empty_text);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar.getVisibility() != VISIBLE && onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (parent instanceof FrameLayout && !(parent instanceof ScrollView)
                && !(parent instanceof HorizontalScrollView)) {
            parent.addView(this, index + 1, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params));
        } else if (parent instanceof RelativeLayout) {
            parent.addView(this, index + 1, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params));
        } else {
            FrameLayout frame = new FrameLayout(context);
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
            frame.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frame.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void showLoading() {
        show(true, null);
    }

    public void showEmpty() {
        show(false, emptyText);
    }

    public void showError() {
        show(false, getContext().getString(R.string.aldano_error_text));
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        imageView.setVisibility(loading ? GONE : VISIBLE);
        textView.setVisibility(loading ? GONE : VISIBLE);
        textView.setText(text);
        setVisibility(VISIBLE);
    }
}
