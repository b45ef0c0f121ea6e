/*
 * A CoordinatorLayout behavior that sets the child's alpha from how far a RecyclerView sibling
 * sits below the child's height.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyTestBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * The gap between the dependency's y and the child's height. It is captured once, when first
     * computed as nonzero.
     */
    private float deltaY;
    private boolean isFlinging = false;

    public MyTestBehavior() {
    }

    public MyTestBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency){
        return (dependency instanceof RecyclerView);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          View child, View dependency) {
        // Recomputed while it is still zero, so the first nonzero gap becomes the reference.
        if (deltaY == 0) {
            deltaY = dependency.getY() - child.getHeight();
        }
        // Example: with deltaY 300 and a current gap of 150, alpha is 0.5. A negative gap is
        // clamped to 0, which gives alpha 1.
        float dy = dependency.getY() - child.getHeight();
        dy = dy < 0 ? 0 : dy;
        child.setAlpha(1 - dy / deltaY);
        return true;
    }
}
