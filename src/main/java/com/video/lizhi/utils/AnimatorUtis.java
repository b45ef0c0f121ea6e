package com.video.lizhi.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 常用的小动画
 */
public class AnimatorUtis {

    /**
     * 纵向平移 from → to（像素）
     */
    public static void showScrollAnimation(View view, int from, int to, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void showAlphaAnimation(View view, float from, float to) {
        showAlphaAnimation(view, from, to, 300);
    }

    /**
     * 透明度动画；渐隐到 0 后隐藏 view 并还原透明度
     */
    public static void showAlphaAnimation(final View view, float from, final float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (to == 0) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            }
        });
        animator.start();
    }

    /**
     * 渐显或渐隐
     */
    public static void showAlphaColor(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            showAlphaAnimation(view, 0f, 1f, 300);
        } else {
            showAlphaAnimation(view, 1f, 0f, 300);
        }
    }

    /**
     * 选中下载的剧集名从 startView 飞向 endView
     */
    public static void slectVideoAnnimantionNew(View startView, Context context, View endView, String name) {
        final ViewGroup root = (ViewGroup) startView.getRootView();
        int[] rootLocation = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        root.getLocationInWindow(rootLocation);
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        final TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextColor(Color.parseColor("#FF515D"));
        root.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTranslationX(start[0] - rootLocation[0]);
        textView.setTranslationY(start[1] - rootLocation[1]);
        textView.animate().translationX(end[0] - rootLocation[0]).translationY(end[1] - rootLocation[1])
                .alpha(0.3f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                root.removeView(textView);
            }
        });
    }
}
