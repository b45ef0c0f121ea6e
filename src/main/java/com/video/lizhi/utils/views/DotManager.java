package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.video.lizhi.utils.DeviceUtil;

/**
 * 轮播图指示点：当前点为白色，其余点为栏目背景色
 */
public class DotManager extends LinearLayout {
    private String bgColor = "#ffffff";
    private int position;

    public DotManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBgColor(String color) {
        bgColor = color;
        setDotPosition(position);
    }

    public void setDotsView(Context context, int count) {
        removeAllViews();
        int size = DeviceUtil.dipToPixel(6, context);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(context), params);
        }
        setDotPosition(0);
    }

    public void setDotPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor(bgColor));
            getChildAt(i).setBackground(dot);
        }
    }
}
