package com.video.lizhi.utils.views;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 头部收起的 Behavior：子 View 排在头部（CoordinatorLayout 的第一个子 View）下方，列表上滑时先把头部推出，
 * 下拉到列表顶部再拉回；每次移动回调子 View 在屏幕上的纵坐标取负，头部全展开时为 -(头部高度 + 状态栏高度)
 */
public class MyBehavior extends CoordinatorLayout.Behavior<View> {
    private MyScollCallBack callBack;

    public interface MyScollCallBack {
        void ScollCallY(int y);
    }

    public MyBehavior(MyScollCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        ViewCompat.offsetTopAndBottom(child, parent.getChildAt(0).getBottom() - child.getTop());
        move(parent, child, child.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        // 上滑先收起头部
        if (dy > 0) {
            float y = Math.max(-parent.getChildAt(0).getHeight(), child.getTranslationY() - dy);
            consumed[1] = (int) (child.getTranslationY() - y);
            move(parent, child, y);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // 列表到顶后继续下拉，展开头部
        if (dyUnconsumed < 0) {
            move(parent, child, Math.min(0, child.getTranslationY() - dyUnconsumed));
        }
    }

    private void move(CoordinatorLayout parent, View child, float y) {
        parent.getChildAt(0).setTranslationY(y);
        child.setTranslationY(y);
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        callBack.ScollCallY(-location[1]);
    }
}
