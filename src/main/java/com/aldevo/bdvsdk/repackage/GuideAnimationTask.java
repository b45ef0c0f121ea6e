/*
 * Restarts the guide's top, center and bottom animations from the listener's fields, but only
 * while the fragment's guideShowing flag is set, so the loop ends once the guide is hidden.
 */
package com.aldevo.bdvsdk.repackage;

class GuideAnimationTask implements Runnable {
    final GuideAnimationListener listener;

    GuideAnimationTask(GuideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.guideShowing) {
            listener.topImg.startAnimation(listener.topAnim);
            listener.centerImg.startAnimation(listener.centerAnim);
            listener.bottomImg.startAnimation(listener.bottomAnim);
        }
    }
}
