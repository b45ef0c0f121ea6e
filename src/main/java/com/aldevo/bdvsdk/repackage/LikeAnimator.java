package com.aldevo.bdvsdk.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Floats a heart up from where the user tapped, fading it out, then removes it.
 */
public class LikeAnimator {
    public static void start(final ViewGroup parent, final View heart) {
        parent.addView(heart);
        heart.animate().translationYBy(-heart.getLayoutParams().height).alpha(0f).scaleX(1.5f).scaleY(1.5f)
                .setDuration(800).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.removeView(heart);
                    }
                });
    }
}
