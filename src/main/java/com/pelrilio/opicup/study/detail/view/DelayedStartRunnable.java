/*
 * Runs after the 2000 ms delay and starts the flip's hideMeaning animator, which collapses the
 * card's meaning side.
 */
package com.pelrilio.opicup.study.detail.view;

class DelayedStartRunnable implements Runnable {
    final HideDelayListener hideDelayListener;

    DelayedStartRunnable(HideDelayListener hideDelayListener) {
        this.hideDelayListener = hideDelayListener;
    }

    @Override
    public void run() {
        hideDelayListener.flipListener.hideMeaning.start();
    }
}
