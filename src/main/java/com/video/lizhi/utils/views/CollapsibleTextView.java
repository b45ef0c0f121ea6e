package com.video.lizhi.utils.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 评论正文：超过 COLLAPSED_LINES 行的部分以省略号收起
 */
public class CollapsibleTextView extends TextView {
    private static final int COLLAPSED_LINES = 5;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullString(String text) {
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(text);
    }
}
