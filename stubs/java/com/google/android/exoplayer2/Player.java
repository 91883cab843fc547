/* Stand-in for com.google.android.exoplayer2.Player (ExoPlayer 2.10): the playback states and the
 * listener told of state and play-when-ready changes. */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
