/*
 * Starts the shared press animation on the tapped card and hangs on it an AnimationEndListener
 * that carries this click's position.
 */
package com.pelrilio.opicup.script.main.view;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final EvmeTroTopicSelectFragment.TopicAdapter.TopicViewHolder holder;
    final TopicBindListener bindListener;
    final int position;

    TopicClickListener(TopicBindListener bindListener, EvmeTroTopicSelectFragment.TopicAdapter.TopicViewHolder holder, int position) {
        this.bindListener = bindListener;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View v) {
        holder.card.startAnimation(bindListener.fragment.clickAnimation);
        // The shared animation keeps only the latest listener, so the position reported is that of
        // the last tapped card.
        bindListener.fragment.clickAnimation.setAnimationListener(new AnimationEndListener(this));
    }
}
