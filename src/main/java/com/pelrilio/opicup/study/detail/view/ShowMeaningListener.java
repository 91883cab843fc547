/*
 * When the front has collapsed to zero height, hides the front layout, shows the meaning layout
 * filled with the word's meaning, and starts showMeaning to expand the card again.
 */
package com.pelrilio.opicup.study.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowMeaningListener extends AnimatorListenerAdapter {

    final FlipAnimationListener flipListener;

    ShowMeaningListener(FlipAnimationListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        flipListener.cardClickListener.holder.frontLayout.setVisibility(View.GONE);
        flipListener.cardClickListener.holder.meaningLayout.setVisibility(View.VISIBLE);
        // The meaning comes from the word captured when the card was bound.
        flipListener.cardClickListener.holder.meaningTextView.setText(flipListener.cardClickListener.voca.getMeaning());
        flipListener.showMeaning.start();
    }
}
