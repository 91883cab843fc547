/*
 * Runs the card flip after the press animation ends by starting only hideFront. Each step then
 * starts the next one from its end listener: ShowMeaningListener swaps in the meaning and starts
 * showMeaning, HideDelayListener waits before hideMeaning, and ShowCardListener restores the front
 * and starts showFront. The four animators are built fresh on each click and all act on the same
 * card view.
 */
package com.pelrilio.opicup.study.detail.view;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

class FlipAnimationListener implements Animation.AnimationListener {

    final CardClickListener cardClickListener;
    final ObjectAnimator hideFront, showMeaning, hideMeaning, showFront;

    FlipAnimationListener(CardClickListener cardClickListener, ObjectAnimator hideFront, ObjectAnimator showMeaning, ObjectAnimator hideMeaning, ObjectAnimator showFront) {
        this.cardClickListener = cardClickListener;
        this.hideFront = hideFront;
        this.showMeaning = showMeaning;
        this.hideMeaning = hideMeaning;
        this.showFront = showFront;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 카드 뒤집기: 뜻을 보여준 뒤 2초 후 앞면으로 복귀
        hideFront.setInterpolator(new DecelerateInterpolator());
        // The collapse slows as it nears zero height; the expand eases in and out.
        showMeaning.setInterpolator(new AccelerateDecelerateInterpolator());
        hideFront.addListener(new ShowMeaningListener(this));
        showMeaning.addListener(new HideDelayListener(this));
        hideMeaning.addListener(new ShowCardListener(this));
        hideFront.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
