/*
 * Carries a tapped card's adapter, row holder and script, starts the adapter's press animation on
 * the card, and leaves the toggle to ScriptCardAnimationListener for when the animation ends.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

import android.view.View;

import com.pelrilio.opicup.script.detail.model.entity.Script;

class ScriptCardClickListener implements View.OnClickListener {
    final SelectPlayListFragment.CyviLinAdapter cyviLinAdapter;
    final SelectPlayListFragment.CyviLinAdapter.CyviLinViewHolder viewHolder;
    final Script script;

    ScriptCardClickListener(SelectPlayListFragment.CyviLinAdapter cyviLinAdapter, SelectPlayListFragment.CyviLinAdapter.CyviLinViewHolder viewHolder, Script script) {
        this.cyviLinAdapter = cyviLinAdapter;
        this.viewHolder = viewHolder;
        this.script = script;
    }

    @Override
    public void onClick(View v) {
        viewHolder.cardLayout.startAnimation(cyviLinAdapter.pressAnimation);
        // All cards of one adapter share this animation, so it holds a single listener: the one
        // from the latest tap.
        cyviLinAdapter.pressAnimation.setAnimationListener(new ScriptCardAnimationListener(this));
    }
}
