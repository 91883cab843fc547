/*
 * When the meaning side has collapsed to zero height, switches the card back to its front layout
 * and starts showFront to expand it, which finishes the flip.
 */
package com.pelrilio.opicup.study.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowCardListener extends AnimatorListenerAdapter {
    final FlipAnimationListener flipListener;

    ShowCardListener(FlipAnimationListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The swap happens while scaleY is 0, so the layout change is not seen.
        flipListener.cardClickListener.holder.frontLayout.setVisibility(View.VISIBLE);
        flipListener.cardClickListener.holder.meaningLayout.setVisibility(View.GONE);
        flipListener.showFront.start();
    }
}
