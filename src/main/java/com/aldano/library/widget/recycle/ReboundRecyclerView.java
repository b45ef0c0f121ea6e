package com.aldano.library.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a WrapRecyclerView that, dragged past its top or bottom, follows the finger by half and springs back
 * on release.
 */
public class ReboundRecyclerView extends FrameLayout {

    private final WrapRecyclerView recyclerView;
    private float lastY;

    public ReboundRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new WrapRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public WrapRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                float offset = recyclerView.getTranslationY();
                lastY = ev.getY();
                if (offset != 0 || (dy > 0 && !recyclerView.canScrollVertically(-1))
                        || (dy < 0 && !recyclerView.canScrollVertically(1))) {
                    float moved = offset + dy / 2;
                    recyclerView.setTranslationY(offset * moved < 0 ? 0 : moved);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.animate().translationY(0).setDuration(300).start();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
