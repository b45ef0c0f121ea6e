/*
 * Restarts the guide's three image animations in a loop. When the animation it listens to ends, it
 * posts a GuideAnimationTask to the fragment's handler. That task starts all three again if the
 * guide is still showing.
 */
package com.aldevo.bdvsdk.repackage;

import android.view.animation.Animation;
import android.widget.ImageView;

class GuideAnimationListener implements Animation.AnimationListener {
    final PortraitVideoFragment fragment;
    final ImageView topImg;
    final ImageView centerImg;
    final ImageView bottomImg;
    final Animation topAnim;
    final Animation centerAnim;
    final Animation bottomAnim;

    GuideAnimationListener(PortraitVideoFragment fragment,ImageView topImg, Animation topAnim, ImageView centerImg, Animation centerAnim, ImageView bottomImg, Animation bottomAnim) {
        this.fragment = fragment;
        this.topImg = topImg;
        this.topAnim = topAnim;
        this.centerImg = centerImg;
        this.centerAnim = centerAnim;
        this.bottomImg = bottomImg;
        this.bottomAnim = bottomAnim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {//动画重复
        // The 500 ms delay leaves a pause between cycles. The task reads this listener's fields,
        // so nothing restarts here directly.
        fragment.handler.postDelayed(new GuideAnimationTask(this), 500L);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
