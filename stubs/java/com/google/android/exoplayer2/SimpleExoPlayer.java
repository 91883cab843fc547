/* Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.10): plays its media
 * source on an android.media.MediaPlayer. prepare() buffers, the prepared player is READY (and
 * plays if play-when-ready is set), the end of the media is ENDED, and a seek from there is READY
 * again; each change of state or play-when-ready is told to the listeners. A failure leaves it
 * IDLE. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    /** Where a seek is going until the MediaPlayer gets there, as ExoPlayer reports it at once. */
    private long seekPositionMs = -1;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        // Any source but ProgressiveMediaSource throws ClassCastException here, where ExoPlayer
        // takes any MediaSource; the data source factory is skipped and MediaPlayer opens the URI
        // itself.
        Uri uri = ((ProgressiveMediaSource) mediaSource).getUri();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playWhenReady) mp.start();
                setState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                seekPositionMs = -1;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_IDLE);
                return true;
            }
        });
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(context, uri);
            }
            player.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (Exception e) {
            setState(STATE_IDLE);
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyListeners();
    }

    /** Seeks once the media is ready or ended; before that the position stays at the start. */
    public void seekTo(long positionMs) {
        if (state != STATE_READY && state != STATE_ENDED) return;
        seekPositionMs = positionMs;
        mediaPlayer.seekTo((int) positionMs);
        // Goes straight from ENDED to READY, where ExoPlayer reports BUFFERING in between while it
        // reloads after the seek.
        if (state == STATE_ENDED) {
            if (playWhenReady) mediaPlayer.start();
            setState(STATE_READY);
        }
    }

    public long getCurrentPosition() {
        if (seekPositionMs >= 0) return seekPositionMs;
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        seekPositionMs = -1;
        state = STATE_IDLE;
    }

    private void setState(int state) {
        if (this.state == state) return;
        this.state = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
