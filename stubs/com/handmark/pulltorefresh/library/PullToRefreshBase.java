// Stands in for the pull-to-refresh base of the feed SDK's fork of handmark's Android-PullToRefresh (not served):
// holds the inner view the layout nests in it; pulling it down past the header's height calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.AdvertLoadEvent;

public abstract class PullToRefreshBase extends FrameLayout implements AdvertLoadEvent {
    private final TextView header;
    private final int headerHeight, touchSlop;
    private View refreshableView;
    private AdvertLoadListener listener;
    private boolean pullEnabled = true, disableScrolling, refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshableView = getChildAt(0);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void setOnRefreshListener(AdvertLoadListener listener) {
        this.listener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrolling = disable;
    }

    @Override
    public void startRefreshing() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        refreshableView.setTranslationY(headerHeight);
    }

    @Override
    public void stopRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
        refreshableView.setTranslationY(0);
    }

    @Override
    public void resetRefreshing() {
        stopRefreshing();
    }

    public void onRefreshComplete() {
        stopRefreshing();
    }

    /** The header shows text only. */
    @Override
    public void setAdImg(String text) {
    }

    @Override
    public void setRefreshText(String text) {
        header.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (refreshing) return disableScrolling;
        if (!pullEnabled) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > touchSlop
                && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing) return disableScrolling;
        if (!pullEnabled) return false;
        float pulled = Math.max(0, (e.getY() - downY) / 2);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(VISIBLE);
                refreshableView.setTranslationY(Math.min(pulled, 2 * headerHeight));
                break;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight) {
                    startRefreshing();
                    if (listener != null) listener.onRefresh(this);
                    break;
                }
                // fall through: not pulled far enough
            case MotionEvent.ACTION_CANCEL:
                stopRefreshing();
                break;
        }
        return true;
    }
}
