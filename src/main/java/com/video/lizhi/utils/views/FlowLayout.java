package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a line is full. Lines past
 * the maximum are not shown.
 */
public class FlowLayout extends ViewGroup {
    private int lines;
    private int itemHeight;
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int height = place(width, false);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the children line by line, counting lines and the line height; returns the height of
     * the shown lines.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, height = 0;
        lines = 0;
        itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || x + w > width - getPaddingRight()) {
                y += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
                lines++;
            }
            lineHeight = Math.max(lineHeight, h);
            itemHeight = Math.max(itemHeight, h);
            if (lines <= maxLines) {
                height = y + lineHeight - getPaddingTop();
            }
            if (layout) {
                if (lines <= maxLines) {
                    child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
            x += w;
        }
        return height;
    }

    /**
     * Number of lines the children took at the last layout.
     */
    public int getLenths() {
        return lines;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Shows up to max lines and sizes root to hold them.
     */
    public void setMaxLines(int max, View root) {
        maxLines = max;
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = itemHeight * Math.min(lines, max);
        root.setLayoutParams(params);
        requestLayout();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
