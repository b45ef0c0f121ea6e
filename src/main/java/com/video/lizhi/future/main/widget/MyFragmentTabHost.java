/*
 * Extends FragmentTabHost to report tab presses to a TabClickListener before switching. It tells
 * apart selecting another tab, pressing the current tab once, and pressing it twice within 500 ms,
 * and it swallows IllegalStateException from the base window attach and from the base tab switch.
 */
package com.video.lizhi.future.main.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class MyFragmentTabHost extends FragmentTabHost {
    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // An IllegalStateException from the base attach is caught and ignored instead of crashing.
        try {
            super.onAttachedToWindow();
        }catch (IllegalStateException e){

        }
    }

    /**
     * Callbacks fire from setCurrentTab before the base class switches tabs, so getCurrentTab()
     * still returns the previous tab inside them.
     */
    public interface TabClickListener {
        void onTabSelected(int currentTab);

        void onTabClick(int currentTab);

        void onTabDoubleClick(int currentTab);
    }

    // 上一次点击当前页签的时间
    private static long lastClickTime;
    private TabClickListener tabClickListener;

    @Override
    public void setCurrentTab(int index) {
        //点击的是当前页签
        if (index == getCurrentTab()) {
            //与上一次点击的时间差小于500毫秒的被判定为双击
            //记录点击时间
            long currentTimeMillis = System.currentTimeMillis();
            // The gap must be strictly positive and under 500 ms. Presses at t=1000 and t=1300
            // give 300, a double click; a third press at 1900 gives 600, a single click.
            // lastClickTime is static and starts at 0, so every instance shares it and the first
            // press counts as a single click.
            if (0 < currentTimeMillis - lastClickTime && currentTimeMillis - lastClickTime < 500) {
                //判断这个监听事件对象是否为空
                if (null != tabClickListener)
                    tabClickListener.onTabDoubleClick(index);
            } else {
                if (null != tabClickListener)
                    tabClickListener.onTabClick(index);
            }
            // The time is stored in both cases, so a third quick press also counts as a double
            // click.
            lastClickTime = currentTimeMillis;
        } else {
            //点击的是其它页签
            if (null != tabClickListener)
                tabClickListener.onTabSelected(index);
        }
        //切换到选中的页签
        try {
            // An IllegalStateException from the base switch is ignored; the listener has already
            // been notified by this point.
            super.setCurrentTab(index);
        }catch (IllegalStateException e){
        }

    }

    /**
     * Only one listener is held: a new call replaces it, and null turns the callbacks off.
     */
    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
