/*
 * Runs one speaking-practice question. It plays a spoken prompt from a URL, records the learner's
 * answer to a WAV file as soon as the prompt ends, and uploads that recording as Base64 through
 * the presenter. A RecordState field drives the screen: click handlers and MediaPlayer callbacks
 * change it, then call updateUiForState, which redraws the controls and starts or stops a
 * once-a-second timer. The timer shows the elapsed time and ends the answer by itself once it
 * reaches the limit shown in entireTime. setPresenter must be called before onCreateView, and
 * showResult puts the returned score and comment into the assessment dialog.
 */
package com.pelrilio.opicup.study.test.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.cardboard.ThreadUtils;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WavRecorder;
import com.pelrilio.opicup.common.view.dialog.AssessDialogFragment;
import com.pelrilio.opicup.exam.result.view.ExamResultActivity;

import com.google.common.base.Preconditions;
import app.vocabulary.data.remote.VocabularyApiImpl;
import app.core.base.study.test.presenter.StudyTestPresenter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StudyTestFragment extends Fragment {
    /**
     * Order matters: onRequestPermissionsResult matches the results against indexes 0, 1 and 2 of
     * this array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private View rootView;

    /**
     * The normal flow is IDLE, PLAY (the prompt), RECORD, then UPLOADING and FINISH. A replay
     * tapped during RECORD goes through REPLAY (the prompt again) into RERECORD, a second
     * recording that cannot be replayed again.
     */
    public enum RecordState{
        IDLE, PLAY, RECORD, REPLAY, RERECORD, UPLOADING, FINISH
    }

    private StudyTestPresenter presenter;
    private String ttid;
    /**
     * Plays the prompt from tts_url. It is set to null when released, so the null checks in the
     * teardown methods skip a second release.
     */
    private MediaPlayer mediaPlayer;
    private Thread recordingThread;
    private AssessDialogFragment assessDialog;
    private Animation scaleAnimation;
    /**
     * Read by the timer, the finish-button delay and every MediaPlayer callback; after changing
     * it, call updateUiForState so the controls match.
     */
    private RecordState state;
    private String assessId;
    private String question;
    private String ttsUrl;

    @BindView(R.id.question)
    TextView questionTextView;
    @BindView(R.id.show_question)
    Button showQuestionButton;
    @BindView(R.id.recording_time)
    TextView recordingTime;
    @BindView(R.id.play_button)
    ImageButton playButton;
    @BindView(R.id.recording_text)
    TextView recordingTextView;
    @BindView(R.id.playing_text)
    TextView playingTextView;
    @BindView(R.id.finish)
    Button finishButton;
    @BindView(R.id.extend_time)
    Button extendTimeButton;
    @BindView(R.id.entire_time)
    TextView entireTime;
    @BindView(R.id.eva_img)
    ImageView evaImageView;
    public AnimationDrawable evaAnimation;
    /**
     * Set when RECORD or RERECORD begins. elapsedRealtime is used, so changes to the wall clock do
     * not affect the count.
     */
    long startTime;
    Handler timerHandler;
    /**
     * Filled on each tick with the minutes and seconds of the elapsed time and of the limit,
     * spaces removed; for example "01 : 35" becomes ["01", "35"].
     */
    String[] recordingTimeParts, entireTimeParts;
    /**
     * False until the first onResume after onCreateView, so only later resumes reset an
     * interrupted state.
     */
    boolean resumed;
    /**
     * Used only to hide the question text after its delay.
     */
    final Handler handler = new Handler();
    Context context;
    /**
     * True while a recorder thread started by the completion listener is running. When it is
     * already true, the completion listener interrupts rather than starts a recorder, so the play
     * button clears it after interrupting.
     */
    private Boolean recordingStarted = false;
    /**
     * Set once the prompt has prepared. onPause skips pausing and seeking an unprepared player,
     * and errors after this point show no toast.
     */
    private boolean promptPrepared;

    @Override
    public void onPause(){
        // Rewinds the prompt, stops the ticks and interrupts the recording; onResume then returns
        // such states to IDLE. A prompt still preparing is left to finish.
        if(mediaPlayer != null && promptPrepared){
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        // Message what 0 is the only message the timer uses, so this stops the tick chain.
        timerHandler.removeMessages(0);
        if (recordingThread != null) {
            recordingThread.interrupt();
        }
        super.onPause();
    }

    /**
     * Collects the permissions not yet granted and asks for all of them at once with request code
     * 101. Returns true only when all three are already granted; on false the caller stays in
     * IDLE, so the user must tap play again after granting.
     */
    private boolean requestPermissions(){
        List<String> permissionsList= new ArrayList<>();
        for(String p : permissions){
            int result = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), p);
            if(result != PackageManager.PERMISSION_GRANTED){
                permissionsList.add(p);
            }
        }
        if(!permissionsList.isEmpty()){
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 101);
            return false;
        }
        return true;
    }

    /**
     * Shows at most one toast, because the first denied permission among the three breaks out of
     * the loop. An empty result array, as when the request is dismissed, also shows the toast.
     * Granted results do nothing here; the prompt starts only on the next play tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                if(grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(this.permissions[0])) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            } else {
                                showAuthorityToast();
                                break;
                            }
                        } else if (permissions[i].equals(this.permissions[1])) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            } else {
                                showAuthorityToast();
                                break;
                            }
                        } else if (permissions[i].equals(this.permissions[2])) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                            } else {
                                showAuthorityToast();
                                break;
                            }
                        }
                    }
                } else {
                    showAuthorityToast();
                }
                return;
            }
        }
    }

    private void showAuthorityToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume(){
        super.onResume();

        // On returning to the screen, an interrupted playback or recording starts over
        if(!resumed) {
        }
        else if(state == RecordState.PLAY || state == RecordState.REPLAY || state == RecordState.RECORD || state == RecordState.RERECORD){
            state = RecordState.IDLE;
            updateUiForState();
        }
        resumed = true;
    }

    /**
     * Each state sets the time label, the play button's image and enablement, the finish button,
     * the playing and recording labels and the character animation; evaAnimation is null below API
     * 26, hence the checks. UPLOADING and FINISH leave the time label unchanged, so the last
     * elapsed time stays shown.
     */
    public void updateUiForState(){
        switch (state) {
            case IDLE:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_active);
                playButton.setImageResource(R.drawable.play);
                playButton.setEnabled(true);
                hideFinishButton();
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if(evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
            case PLAY:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_inactive);
                playButton.setImageResource(R.drawable.play);
                playButton.setEnabled(false);
                hideFinishButton();
                playingTextView.setVisibility(View.VISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if(evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
            case RECORD:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_active);
                playButton.setImageResource(R.drawable.replay);
                playButton.setEnabled(true);
                showFinishButtonDelayed();
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                // Restarting the clock here makes the time count from the moment the answer
                // starts, and the first tick runs at once.
                startTime = SystemClock.elapsedRealtime();
                timerHandler.sendEmptyMessage(0);
                mediaPlayer.seekTo(0);
                if(evaAnimation != null) {
                    evaAnimation.start();
                }
                break;
            case REPLAY:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_inactive);
                playButton.setImageResource(R.drawable.replay);
                playButton.setEnabled(false);
                hideFinishButton();
                playingTextView.setVisibility(View.VISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                // Stopping the ticks during the replayed prompt keeps the timeout from firing
                // while nothing is being recorded; RERECORD restarts the clock from zero.
                timerHandler.removeMessages(0);
                if(evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
            case RERECORD:
                recordingTime.setText("00 : 00");
                playButton.setEnabled(false);
                showFinishButtonDelayed();
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                startTime = SystemClock.elapsedRealtime();
                timerHandler.sendEmptyMessage(0);
                mediaPlayer.seekTo(0);
                if(evaAnimation != null) {
                    evaAnimation.start();
                }
                break;
            case UPLOADING:
                playButton.setEnabled(false);
                hideFinishButton();
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                if(evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
            case FINISH:
                playButton.setEnabled(false);
                hideFinishButton();
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                if(evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
        }
    }

    void hideFinishButton(){
        finishButton.setEnabled(false);
        finishButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The one-second wait keeps finish from being tapped just as the recording starts. The state
     * is checked again when the delay ends, so a move to REPLAY or UPLOADING within that second
     * keeps the button hidden.
     */
    void showFinishButtonDelayed(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(state == RecordState.RECORD || state == RecordState.RERECORD) {
                            finishButton.setEnabled(true);
                            finishButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Formats the time since startTime as minutes and seconds within the minute; for example,
     * 95,000 ms gives toMinutes 1 and 95 % 60 = 35, shown as "01 : 35".
     */
    private String elapsedTimeText(){
        long elapsedMillis = (SystemClock.elapsedRealtime() - startTime);
        return String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes(elapsedMillis),
                TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Throws at once on null; onCreateView checks that this was called and otherwise logs and
     * broadcasts a restart.
     */
    public void setPresenter(StudyTestPresenter studyPresenter){
        presenter = Preconditions.checkNotNull(studyPresenter);
    }

    /**
     * Raises the time limit to 2:30 once and disables the button. Because the timer rereads
     * entireTime on each tick, a recording already in progress gets the longer limit.
     */
    @OnClick(R.id.extend_time)
    public void extendTimeClicked(){
        extendTimeButton.startAnimation(scaleAnimation);
        // All buttons share one scaleAnimation, and each click replaces its listener, so the
        // action runs when the 100 ms press animation ends, for the last tapped button.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                entireTime.setText("02 : 30");
                extendTimeButton.setEnabled(false);
                extendTimeButton.setAlpha(0.7f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Also called by the timer on timeout. Sends the current recording for assessment: shows the
     * dialog, moves to UPLOADING, reads training.wav, Base64-encodes it and hands it to the
     * presenter with the bqid extra.
     */
    @OnClick(R.id.finish)
    public void finishButtonClicked(){
        finishButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The state becomes UPLOADING before updateUiForState is called below, so a
                // pending finish-button check sees a non-recording state and keeps the button
                // hidden.
                assessDialog.show(getFragmentManager(), "dialog");
                state = RecordState.UPLOADING;
                // join waits for the recorder thread to exit after the interrupt, so the file is
                // read only after the recorder has stopped running.
                try {
                    recordingThread.interrupt();
                    recordingThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP/voice/");
                File file = new File(dir.toString(), "training.wav");
                file.deleteOnExit();
                FileInputStream in = null;
                byte[] byteArray;
                BufferedInputStream bufis = null;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Read the recording, stopping once more than 5 MB has been read
                try {
                    in = new FileInputStream(file.getAbsolutePath());
                    bufis = new BufferedInputStream(in);
                    byte[] bs = new byte[1024];
                    int read;

                    // Chunks of 1024 bytes are appended until the stream ends or the buffer passes
                    // 5 MiB (5,242,880 bytes). 5120 chunks reach exactly that and the loop
                    // continues; the 5121st chunk, at 5,243,904 bytes, stops it. A missing file or
                    // a read error leaves whatever was read, possibly nothing, and that is still
                    // uploaded.
                    while ((read = bufis.read(bs)) > 0) {
                        byteArrayOutputStream.write(bs, 0, read);
                        if (byteArrayOutputStream.size() > 5 * 1024 * 1024)
                            break;
                    }
                    byteArrayOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e){
                    e.printStackTrace();
                } finally {
                    try {
                        if (bufis != null) {
                            bufis.close();
                        }
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                byteArray = byteArrayOutputStream.toByteArray();

                // NO_WRAP keeps the Base64 text on one line, with no line breaks.
                String speechData = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                String bqid = getActivity().getIntent().getStringExtra("bqid");

                // Removes every entry of the shared done-page cache whose key contains this ttid
                // followed by a dash. Removing through the iterator avoids a
                // ConcurrentModificationException while walking the map.
                Map<String, com.google.android.gms.tasks.Task<String>> pageDone = VocabularyApiImpl.getInstance().getDonePageCache();
                Iterator<Map.Entry<String, com.google.android.gms.tasks.Task<String>>> iter = pageDone.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, com.google.android.gms.tasks.Task<String>> entry = iter.next();
                    if(entry.getKey().contains(ttid + "-")){
                        iter.remove();
                    }
                }

                presenter.uploadRecording(bqid, speechData);

                updateUiForState();
                String tmpRecordingTime = recordingTime.getText().toString();

                recordingTime.setText(tmpRecordingTime);
                // Stopping the ticks freezes the time label at the moment the answer was finished.
                timerHandler.removeMessages(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stores assessId so the dialog's confirm action can open the result screen with it. The score
     * is formatted to one decimal, so 3.46 becomes "3.5".
     */
    public void showResult(String assessId, double score, String comment) {
        this.assessId = assessId;
        state = RecordState.FINISH;
        updateUiForState();
        assessDialog.showResult(assessId, comment, String.format("%.1f", score));
    }

    /**
     * Kept for the toasts raised from the timer and the MediaPlayer callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.show_question)
    public void showQuestionClicked(){

        showQuestionButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                questionTextView.setText(question);
                showQuestionButton.setSelected(true);
                hideQuestionAfterDelay(questionTextView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Each tap shows the question and posts a new hide after 5 seconds, which sets the view to
     * GONE and unselects the show-question button.
     */
    private void hideQuestionAfterDelay(View view){
        handler.removeMessages(0);
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                showQuestionButton.setSelected(false);
            }
        }, 5000);
    }

    /**
     * In IDLE, plays the prompt if all permissions are held. In RECORD, abandons the running
     * recording and replays the prompt from the start; its completion then starts RERECORD. In
     * other states the tap only interrupts any recorder.
     */
    @OnClick(R.id.play_button)
    public void playButtonClicked(){
        playButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any tap interrupts a running recorder. Clearing recordingStarted lets the next
                // prompt completion start a fresh recorder.
                if (recordingThread != null) {
                    recordingThread.interrupt();
                    recordingStarted = false;
                }
                switch (state) {
                    case IDLE:
                        if (requestPermissions()) {
                            state = RecordState.PLAY;
                            updateUiForState();
                            mediaPlayer.start();
                        } else {
                            state = RecordState.IDLE;
                            updateUiForState();
                        }
                        break;
                    case RECORD:
                        state = RecordState.REPLAY;
                        updateUiForState();
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up everything once per view: bindings, intent extras, the press animation, the
        // timer, the dialog and the prompt player. The prompt is played only from the play button,
        // not here.
        rootView = inflater.inflate(R.layout.fragment_study_test, container, false);
        ButterKnife.bind(this, rootView);

        // The frame animation is used only on API 26 and later; older versions show a still image,
        // and evaAnimation stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            evaImageView.setImageResource(R.drawable.eva_animation);
            evaAnimation = (AnimationDrawable) evaImageView.getDrawable();
        } else {
            evaImageView.setImageResource(R.drawable.eva_nod_00);
        }

        resumed = false;

        mediaPlayer = new MediaPlayer();

        // content is the question text shown on demand, ttid selects the cache entries removed on
        // finish, and tts_url is the prompt audio.
        question = getActivity().getIntent().getStringExtra("content");
        ttid = getActivity().getIntent().getStringExtra("ttid");
        getActivity().getIntent().getFloatExtra("tts_speed", 1.0f);
        ttsUrl = getActivity().getIntent().getStringExtra("tts_url");

        // The fragment still continues building its view after the restart broadcast.
        if(presenter == null){
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("studyTestPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        scaleAnimation = new ScaleAnimation(1, 0.95f, 1, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Ticks once a second while recording; finishes automatically when the allowed time is reached
        timerHandler = new Handler() {
            // Each tick schedules the next one a second later as message what 0, so
            // removeMessages(0) is enough to stop the chain.
            public void handleMessage(Message msg) {
                recordingTime.setText(elapsedTimeText());
                recordingTimeParts = elapsedTimeText().replace(" ", "").split(":");
                entireTimeParts = entireTime.getText().toString().replace(" ", "").split(":");

                if(state == RecordState.RECORD) {
                    // On the tick that reads exactly 00 : 05 during the first recording, replay is
                    // turned off, so a replay is offered only in about the first five seconds.
                    if(Integer.parseInt(recordingTimeParts[0]) == 0 && Integer.parseInt(recordingTimeParts[1]) == 5){
                        playButton.setEnabled(false);
                        playButton.setBackgroundResource(R.drawable.test_play_inactive);
                        playButton.setImageResource(R.drawable.replay);
                    }
                }

                // The limit is reread from entireTime on every tick, so extending the time during
                // a recording moves it. The first tick at or past the limit ends the recording.
                if(Integer.parseInt(recordingTimeParts[0]) * 60 + Integer.parseInt(recordingTimeParts[1]) >= Integer.parseInt(entireTimeParts[0]) * 60 + Integer.parseInt(entireTimeParts[1])){
                    // For example, with the limit extended to 02 : 30, the tick showing 02 : 30
                    // compares 150 with 150 and lands here.
                    timerHandler.removeMessages(0);
                    Toast.makeText(context, getContext().getString(R.string.common_timeout_next_stage), Toast.LENGTH_SHORT).show();
                    finishButtonClicked();
                    return;
                }
                timerHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };

        // updateUiForState in IDLE enables play; the try block below disables it again until the
        // prompt has prepared.
        state = RecordState.IDLE;
        updateUiForState();

        assessDialog = new AssessDialogFragment();

        // Confirm opens the result screen with the assessId stored by showResult and closes this
        // activity.
        assessDialog.setConfirmListener(new AssessDialogFragment.ConfirmListener(){
            @Override
            public void onConfirm(){
                Intent intent = new Intent(getActivity(), ExamResultActivity.class);
                intent.putExtra("aid", assessId);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        try {
            mediaPlayer.setDataSource(ttsUrl);
            // The prompt prepares in the background; play is offered once it is ready. If it can't
            // load, the user is told and play stays off.
            playButton.setEnabled(false);
            mediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(android.media.MediaPlayer mp) {
                    promptPrepared = true;
                    playButton.setEnabled(true);
                }
            });
            mediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                    if (!promptPrepared) {
                        playButton.setBackgroundResource(R.drawable.test_play_inactive);
                        Toast.makeText(context, R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                    }
                    // false passes the error on to the completion listener, as before.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();
            // The end of the prompt is what starts recording: after PLAY it enters RECORD, after
            // REPLAY it enters RERECORD, and both run a new WavRecorder thread for training.wav.
            // Completion in any other state does nothing.
            mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {

                    if (state == RecordState.PLAY) {
                        recordingTime.setText("00 : 00");
                        state = RecordState.RECORD;
                        updateUiForState();

                        // Normally false here, because the play button clears it whenever it
                        // interrupts a recorder.
                        if(!recordingStarted) {
                            WavRecorder recorder = new WavRecorder("training.wav", getContext());
                            recordingThread = new Thread(recorder);

                            recordingThread.start();
                            recordingStarted = true;
                        } else {
                            recordingThread.interrupt();
                            recordingStarted = false;
                        }
                    }
                    else if (state == RecordState.REPLAY) {
                        state = RecordState.RERECORD;
                        updateUiForState();

                        if(!recordingStarted) {
                            WavRecorder recorder = new WavRecorder("training.wav", getContext());
                            recordingThread = new Thread(recorder);

                            recordingThread.start();
                            recordingStarted = true;
                        } else {
                            recordingThread.interrupt();
                            recordingStarted = false;
                        }
                    }
                }
            });
        }catch(IOException e){
            e.printStackTrace();
        }
        // Keeps the screen on for the whole question; onDestroyView clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return rootView;
    }

    /**
     * Releases the player together with the view; onDestroy checks for null, so a second release
     * is skipped.
     */
    @Override
    public void onDestroyView(){
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Also stops the timer chain and interrupts any recorder, so neither keeps running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        timerHandler.removeMessages(0);
        if (recordingThread != null) {
            recordingThread.interrupt();
        }
    }
}
