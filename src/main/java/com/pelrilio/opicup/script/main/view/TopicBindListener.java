/*
 * Attaches a TopicClickListener to each bound card, carrying the fragment and topic list that the
 * click and animation listeners read later.
 */
package com.pelrilio.opicup.script.main.view;

import java.util.List;

class TopicBindListener implements EvmeTroTopicSelectFragment.ItemBindListener {
    final EvmeTroTopicSelectFragment fragment;
    final List topics;

    TopicBindListener(EvmeTroTopicSelectFragment fragment, List topics){
        this.fragment = fragment;
        this.topics = topics;
    }

    @Override
    public void onBindItem(EvmeTroTopicSelectFragment.TopicAdapter.TopicViewHolder holder, final int position) {

        // A new listener on each bind keeps the position current.
        holder.card.setOnClickListener(new TopicClickListener(this, holder, position));

    }
}
