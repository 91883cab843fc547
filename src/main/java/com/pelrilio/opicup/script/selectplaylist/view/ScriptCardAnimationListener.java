/*
 * Finishes a card tap once its press animation ends. It flips the tapped row's selected flag,
 * swaps the check icon, and adds or removes the script in the adapter's own selectedScripts list.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

import android.view.animation.Animation;

import com.pelrilio.opicup.R;

class ScriptCardAnimationListener implements Animation.AnimationListener {
    final ScriptCardClickListener clickListener;

    ScriptCardAnimationListener(ScriptCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag read here decides the direction, so a tap on a checked row unchecks it and a
        // tap on an unchecked row checks it.
        if (!clickListener.viewHolder.selected) {
            clickListener.viewHolder.selected = true;
            clickListener.viewHolder.checkButton.setImageResource(R.drawable.check_on_n);
            clickListener.cyviLinAdapter.selectedScripts.add(clickListener.script);
        } else {
            clickListener.viewHolder.selected = false;
            clickListener.cyviLinAdapter.selectedScripts.remove(clickListener.script);
            clickListener.viewHolder.checkButton.setImageResource(R.drawable.selected_badge_off);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
