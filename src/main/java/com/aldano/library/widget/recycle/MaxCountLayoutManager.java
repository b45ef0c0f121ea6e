package com.aldano.library.widget.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose list, when it wraps its content, is at most maxCount items high.
 */
public class MaxCountLayoutManager extends LinearLayoutManager {

    private int maxCount = Integer.MAX_VALUE;

    public MaxCountLayoutManager(Context context) {
        super(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        if (getChildCount() > maxCount) {
            Rect last = new Rect();
            getDecoratedBoundsWithMargins(getChildAt(maxCount - 1), last);
            childrenBounds.bottom = last.bottom;
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
