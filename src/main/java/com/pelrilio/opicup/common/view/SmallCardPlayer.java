/*
 * A compact player view that reads a list of Script entries aloud. Each script's content goes to a
 * speech client off the UI thread, and the returned Base64 audio is written to a cache file and
 * loaded into one shared MediaPlayer. A Handler loop copies the playback position onto the seek
 * bar. setPlayList loads scripts and makes the view ready, the buttons move currentIndex and start
 * or pause playback, and the completion listener advances according to playMode. currentIndex,
 * playlistEnded, pausedPosition and playRequestId are shared by all these paths, and call release
 * when the view is done, after which it cannot play again.
 */
package com.pelrilio.opicup.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.ActionCallback;
import com.pelrilio.opicup.common.util.GoogleTtsPlayer;
import com.pelrilio.opicup.script.detail.model.entity.Script;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmallCardPlayer extends RelativeLayout {

    @BindView(R.id.button_player_list)
    ImageButton listButton;
    @BindView(R.id.button_player_prev)
    ImageButton prevButton;
    @BindView(R.id.button_player_play)
    ImageButton playButton;
    @BindView(R.id.button_player_next)
    ImageButton nextButton;
    @BindView(R.id.button_player_mode)
    ImageButton modeButton;

    @BindView(R.id.textview_player_title)
    TextView titleTextView;
    @BindView(R.id.textview_player_time)
    TextView timeTextView;

    @BindView(R.id.imageview_player_topic_icon)
    ImageView topicIcon;
    @BindView(R.id.constraintlayout_player_playingview)
    ConstraintLayout playingView;
    @BindView(R.id.textview_player_tag)
    TextView tagTextView;

    @BindView(R.id.seekbar_player)
    SeekBar seekBar;

    /**
     * onModeButtonClick cycles this 0 -> 1 -> 2 -> 0, and onCompletion and onNextButtonClick
     * branch on it; a value outside 0..2 matches no branch, so nothing advances.
     */
    private int playMode = 0; // 0: all, 1: all repeat, 2: 1 repeat

    private GoogleTtsPlayer speechClient;
    private List<Script> scripts;
    /**
     * Index into scripts of the entry shown and played; setPlayList sets it to 0, and so does
     * reaching the end of the list in mode 0.
     */
    private int currentIndex;
    private MediaPlayer mediaPlayer;
    /**
     * Length of the current clip in milliseconds, set in onPrepared.
     */
    private long duration = 0;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Millisecond position that onPlayButtonClick seeks to on resume; it is -1 until the first
     * pause or completion.
     */
    private int pausedPosition = -1;
    /**
     * When true, the next play press synthesizes the current script instead of resuming the
     * MediaPlayer; setPlayList and resetToFirstScript set it, and starting a script clears it.
     */
    private boolean playlistEnded = false;
    /**
     * Generation counter for speech requests: each synthesis captures the value it produced, and
     * its audio plays only if nothing has incremented the counter since.
     */
    private int playRequestId = 0;

    /**
     * Must be set with setCallListListener before the list button is pressed, since
     * onListButtonClick calls it directly.
     */
    private ActionCallback callListListener;

    public SmallCardPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(attrs);
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching so ButterKnife can bind the fields first; it is
        // added to this layout at the end of initView.
        View view = inflater.inflate(R.layout.layout_smallcard_player, this, false);
        ButterKnife.bind(this, view);

        scripts = new ArrayList<>();

        speechClient = new GoogleTtsPlayer(getContext());
        mediaPlayer = new MediaPlayer();
        handler = new Handler();

        // Tapping the tag text shows the current script's full content in a dialog, because
        // showScriptText cuts the label to 50 characters.
        tagTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scripts.size() > 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                    alertDialogBuilder.setMessage(scripts.get(currentIndex).getContent());
                    alertDialogBuilder.setPositiveButton(getContext().getString(R.string.common_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    alertDialogBuilder.show();
                }

            }
        });

        // On completion the bar and resume position go to 0, then playMode picks the next step:
        // mode 0 advances and stops at the end, mode 1 wraps to the first script, and mode 2
        // replays the same one. Example in mode 0 with 3 scripts: after index 2 finishes,
        // currentIndex becomes 3, which equals the size, so the view resets to script 0 without
        // playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                seekBar.setProgress(0);
                pausedPosition = 0;

                if (scripts.size() > 0) {

                    if (playMode == 0) {
                        currentIndex++;
                        if (currentIndex == scripts.size()) {
                            mediaPlayer.pause();
                            resetToFirstScript();
                            // Set after resetToFirstScript, which always displays index 0, so the
                            // next play press starts from the first script.
                            currentIndex = 0;
                        } else {
                            playCurrentScript();
                        }
                    } else if (playMode == 1) {
                        currentIndex++;
                        if (currentIndex == scripts.size()) {
                            currentIndex = 0;
                            playCurrentScript();
                        } else {
                            playCurrentScript();
                        }
                    } else if (playMode == 2) {
                        playCurrentScript();
                    }

                }

            }
        });

        // Every completed seek resumes playback, including seeks from a seek bar drag and from the
        // play button's resume path.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls from updateSeekBar just refresh the
                // label.
                if( fromUser ) {
                    mediaPlayer.seekTo(progress);
                    playButton.setImageResource(R.drawable.btn_pause_n);
                    mediaPlayer.start();

                    // The label shows time remaining, duration minus position, in formatTime's
                    // form.
                    timeTextView.setText(formatTime(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                } else {
                    timeTextView.setText(formatTime(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                }
            }

            // Playback pauses while the thumb is held. onSeekComplete and the release start it
            // again after the drag's seek.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mediaPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dropping the queued runnable before calling updateSeekBar restarts the progress
                // loop, so only one update cycle stays scheduled.
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.btn_pause_n);
                handler.removeCallbacks(progressRunnable);
                updateSeekBar();
            }
        });

        addView(view);

        showEmptyState();

    }

    private void applyAttributes(AttributeSet attrs) {

    }

    /**
     * Synthesis runs off the UI thread at rate 0.95. currentIndex is read when the task is posted,
     * and only the latest request plays.
     */
    private void playCurrentScript() {
        if (scripts.size() > 0) {

            // Text and topic icon change only when getTag_list is non-null.
            if (scripts.get(currentIndex).getTag_list() != null) {
                showScriptText(currentIndex);
                setTopicIcon(scripts.get(currentIndex));
            }

            playlistEnded = false;
            final String content = scripts.get(currentIndex).getContent();
            // Incrementing here invalidates any synthesis still in flight, so rapid next or prev
            // presses play only the last chosen script.
            final int requestId = ++playRequestId;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final String audio = speechClient.synthesizeSpeech(content, (float) 0.95);
                    // The result is posted back to the handler's thread, where the views and
                    // MediaPlayer are used.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestId == playRequestId) {
                                playBase64Audio(audio, getContext());
                            }
                        }
                    });
                }
            });
        }
    }

    private void showScriptText(int index) {

        // Example: a 120-character script shows only its first 50 characters; the dialog on
        // tagTextView shows all of it.
        if (scripts.get(index).getContent().length() > 50) {
            tagTextView.setText(scripts.get(index).getContent().substring(0, 50));
        } else {
            tagTextView.setText(scripts.get(index).getContent());
        }

    }

    private void setTopicIcon(Script script) {

        // Builds a drawable name from the script's ttid with dots turned into underscores, for
        // example ttid "1.2" gives icon_1_2_3_b; getIdentifier returns 0 when no drawable has that
        // name.
        String iconName = "icon_" + script.getTtid().replace(".", "_") + "_3_b";
        int iconResId = getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
        topicIcon.setImageResource(iconResId);

    }

    /**
     * Shows the first script in a stopped state. Bumping playRequestId drops pending synthesis,
     * and playlistEnded makes the next play press synthesize instead of resume; updating
     * currentIndex is left to the caller.
     */
    private void resetToFirstScript() {

        playlistEnded = true;
        playRequestId++;
        showScriptText(0);
        setTopicIcon(scripts.get(0));

        playingView.setVisibility(View.VISIBLE);
        tagTextView.setSelected(true);
        titleTextView.setVisibility(View.GONE);

        timeTextView.setText("00:00");

        listButton.setImageResource(R.drawable.btn_playlist_n);
        playButton.setImageResource(R.drawable.btn_play_n);

    }

    /**
     * Shows the placeholder title and disables play; prev and next only get their disabled images
     * here, since setPlayList sets whether they are enabled.
     */
    private void showEmptyState() {

        playingView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);

        seekBar.setProgress(0);
        titleTextView.setText(getResources().getString(R.string.small_card_player_01));
        timeTextView.setText("00:00");

        listButton.setImageResource(R.drawable.btn_playlist_n);
        playButton.setImageResource(R.drawable.btn_play_d);
        playButton.setEnabled(false);

        prevButton.setImageResource(R.drawable.btn_prev_d);
        nextButton.setImageResource(R.drawable.btn_next_d);

    }

    /**
     * Progress callbacks are removed and a script still being synthesized is not played, so none
     * run against the released player. The player is not recreated, so this view cannot play
     * afterwards.
     */
    public void release() {
        mediaPlayer.pause();
        mediaPlayer.release();
        playRequestId++;

        handler.removeCallbacks(progressRunnable);
    }

    @OnClick(R.id.button_player_list)
    public void onListButtonClick() {
        // Pausing through onPlayButtonClick also saves pausedPosition and switches the icon, as
        // for a user pause.
        if (mediaPlayer.isPlaying()) {
            onPlayButtonClick();
        }
        callListListener.onAction();
    }

    @OnClick(R.id.button_player_mode)
    public void onModeButtonClick() {
        if (playMode == 0) {
            playMode = 1;
            modeButton.setImageResource(R.drawable.btn_repeat_n);
        } else if (playMode == 1) {
            playMode = 2;
            modeButton.setImageResource(R.drawable.btn_repeat_1_n);
        } else if (playMode == 2) {
            playMode = 0;
            modeButton.setImageResource(R.drawable.btn_repeat_d);
        }
    }

    /**
     * Follows the same step rules as onCompletion, so mode 2 replays the current script instead of
     * moving. The pause icon is set before new audio is ready; in mode 0 past the end,
     * resetToFirstScript turns it back to play.
     */
    @OnClick(R.id.button_player_next)
    public void onNextButtonClick() {

        if (scripts.size() != 0) {

            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.btn_pause_n);

            if (playMode == 0) {
                currentIndex++;
                if (currentIndex == scripts.size()) {
                    mediaPlayer.pause();
                    resetToFirstScript();
                    currentIndex = 0;
                } else {
                    playCurrentScript();
                }
            } else if (playMode == 1) {
                currentIndex++;
                if (currentIndex == scripts.size()) {
                    currentIndex = 0;
                    playCurrentScript();
                } else {
                    playCurrentScript();
                }
            } else if (playMode == 2) {
                playCurrentScript();
            }

        }

    }

    @OnClick(R.id.button_player_play)
    public void onPlayButtonClick() {

        if (scripts.size() > 0) {

            // A running clip is paused and its position saved. Otherwise, after a reload or a
            // finished list, the current script is synthesized again; a paused clip resumes at
            // pausedPosition.
            if (mediaPlayer.isPlaying()) {

                playButton.setImageResource(R.drawable.btn_play_n);
                mediaPlayer.pause();
                pausedPosition = mediaPlayer.getCurrentPosition();

            } else {

                if (playlistEnded) {
                    playlistEnded = false;
                    playButton.setImageResource(R.drawable.btn_pause_n);
                    playCurrentScript();
                } else {
                    playButton.setImageResource(R.drawable.btn_pause_n);
                    // onSeekComplete calls start too, so playback goes on once the seek lands.
                    mediaPlayer.seekTo(pausedPosition);
                    mediaPlayer.start();
                    updateSeekBar();
                }

            }

        }

    }

    @OnClick(R.id.button_player_prev)
    public void onPrevButtonClick() {

        if (scripts.size() != 0) {

            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.btn_pause_n);

            // Prev never wraps: at index 0 it replays the first script.
            if (currentIndex == 0) {
                currentIndex = 0;
                playCurrentScript();
            } else {
                currentIndex--;
                playCurrentScript();
            }

        }

    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and adds an hour field only when it is
     * nonzero. Example: 3725000 ms is 1 hour, 2 minutes and 5 seconds, giving "1:02:05", while
     * 65000 ms gives "01:05".
     */
    public String formatTime(long millis) {
        String output = "";
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ( millis % (1000*60*60) ) / (1000 * 60);
        int seconds = (int) ( ((millis % (1000*60*60)) % (1000*60) ) / 1000);

        if (hours > 0) {
            output = hours + ":";
        }

        if (minutes < 10) {
            output += "0" + minutes;
        } else {
            output += minutes;
        }

        output += ":";
        if (seconds < 10) {
            output += "0" + seconds;
        } else {
            output += seconds;
        }
        return output;
    }

    /**
     * Goes through onPlayButtonClick so the paused position and icon are saved as for a user
     * pause.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            onPlayButtonClick();
        }
    }

    /**
     * Decodes the audio to a temp file in the cache directory, gives its file descriptor to the
     * shared player, then deletes the file. Playback starts in onPrepared once async preparation
     * finishes, and an IOException is printed and nothing plays.
     */
    public void playBase64Audio(String base64EncodedString, final Context context) {

        byte[] decodedAudio = Base64.decode(base64EncodedString, Base64.DEFAULT);

        try {
            File tempMp3 = File.createTempFile("test", "mp3", context.getCacheDir());
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            fos.write(decodedAudio);
            fos.close();

            // reset returns the player to the idle state so setDataSource is accepted even when a
            // clip was loaded before.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(tempMp3);
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
                tempMp3.delete();
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    seekBar.setProgress(0);
                    duration = mediaPlayer.getDuration();

                    // The seek bar's max is the clip length in milliseconds, so progress values
                    // are player positions directly.
                    seekBar.setMax(mediaPlayer.getDuration());

                    timeTextView.setText(formatTime(duration));
                    mediaPlayer.start();
                    updateSeekBar();
                }
            });
            mediaPlayer.prepareAsync();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setCallListListener(ActionCallback callListListener) {
        this.callListListener = callListListener;
    }

    /**
     * Copies the given scripts into the internal list, points at the first one and drops any
     * pending synthesis. Since playlistEnded is true, the next play press synthesizes script 0;
     * one script disables prev and next, and an empty list shows the empty state.
     */
    public void setPlayList(List<Script> playlist) {

        playlistEnded = true;
        playRequestId++;
        currentIndex = 0;

        seekBar.setProgress(0);

        scripts.clear();
        for (Script script : playlist) {
            scripts.add(script);
        }

        if (playlist.size() == 0) {

            showEmptyState();

        } else if (playlist.size() == 1) {

            playingView.setVisibility(View.VISIBLE);
            tagTextView.setSelected(true);
            titleTextView.setVisibility(View.GONE);

            showScriptText(0);
            setTopicIcon(playlist.get(0));

            prevButton.setEnabled(false);
            nextButton.setEnabled(false);

            prevButton.setImageResource(R.drawable.btn_prev_d);
            nextButton.setImageResource(R.drawable.btn_next_d);
            playButton.setImageResource(R.drawable.btn_play_n);
            playButton.setEnabled(true);

        } else if (playlist.size() > 1) {

            playingView.setVisibility(View.VISIBLE);
            tagTextView.setSelected(true);
            titleTextView.setVisibility(View.GONE);

            setTopicIcon(playlist.get(0));
            showScriptText(0);

            prevButton.setEnabled(true);
            nextButton.setEnabled(true);

            prevButton.setImageResource(R.drawable.btn_prev_n);
            nextButton.setImageResource(R.drawable.btn_next_n);
            playButton.setImageResource(R.drawable.btn_play_n);
            playButton.setEnabled(true);

        }

    }

    /**
     * Repeats every 200 ms while playing, posting a new progressRunnable each time. Once playback
     * stops it writes the final position and removes the queued callback.
     */
    public void updateSeekBar() {
        if(mediaPlayer.isPlaying()) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateSeekBar();
                }
            };
            handler.postDelayed(progressRunnable, 200);
        } else {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.removeCallbacks(progressRunnable);
        }

    }

}
