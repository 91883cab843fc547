/*
 * Handles a tap on a word card. It plays the adapter's shared press-scale animation on the card
 * and builds four 250 ms scaleY animators that take turns collapsing the card to zero height and
 * expanding it back. It hands them to a FlipAnimationListener set on that press animation, which
 * runs the flip once the press ends.
 */
package com.pelrilio.opicup.study.detail.view;

import android.animation.ObjectAnimator;
import android.view.View;

import com.pelrilio.opicup.study.detail.model.entity.Voca;

class CardClickListener implements View.OnClickListener {

    final StudyDetailVocaFragment.VocaAdapter adapter;
    final StudyDetailVocaFragment.VocaAdapter.VocaViewHolder holder;
    final Voca voca;

    CardClickListener(StudyDetailVocaFragment.VocaAdapter adapter, StudyDetailVocaFragment.VocaAdapter.VocaViewHolder holder, Voca voca) {
        this.adapter = adapter;
        this.holder = holder;
        this.voca = voca;
    }

    @Override
    public void onClick(View view) {
        holder.cardView.startAnimation(adapter.scaleAnimation);
        // Order matters: these four become hideFront, showMeaning, hideMeaning and showFront in
        // the flip listener.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.cardView, "scaleY", 1f, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.cardView, "scaleY", 0f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(holder.cardView, "scaleY", 1f, 0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(holder.cardView, "scaleY", 0f, 1f);
        animator1.setDuration(250);
        animator2.setDuration(250);
        animator3.setDuration(250);
        animator4.setDuration(250);
        adapter.scaleAnimation.setAnimationListener(new FlipAnimationListener(this, animator1, animator2, animator3, animator4));
    }
}
