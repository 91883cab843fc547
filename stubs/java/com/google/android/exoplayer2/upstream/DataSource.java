/* Stand-in for com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2.10): only its
 * Factory type, which media sources are built with. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
