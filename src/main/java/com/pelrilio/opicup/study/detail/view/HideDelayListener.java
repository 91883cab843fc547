/*
 * When the card has expanded to its meaning side, posts a DelayedStartRunnable to run 2000 ms
 * later, so the meaning stays visible that long before it collapses.
 */
package com.pelrilio.opicup.study.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

class HideDelayListener extends AnimatorListenerAdapter {

    final FlipAnimationListener flipListener;

    HideDelayListener(FlipAnimationListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        new Handler().postDelayed(new DelayedStartRunnable(this), 2000);
    }
}
