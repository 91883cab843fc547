/* Stand-in for com.google.android.exoplayer2.upstream.TransferListener (ExoPlayer 2.10): the type
 * of a data transfer observer (the app passes none). */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
