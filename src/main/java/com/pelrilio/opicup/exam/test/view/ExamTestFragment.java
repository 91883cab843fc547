/*
 * Runs a timed speaking exam. It plays each question's audio clips in order, records the spoken
 * answer to a WAV file, and passes it Base64-encoded to the presenter. The playState field drives
 * the flow: the play button, the MediaPlayer completion listener, the timer handler and
 * nextButtonClicked change it, and updateUiForState sets the widgets to match. Questions arrive
 * one set at a time through setQuestions, with questionIndex walking the current set and setIndex
 * walking undoneIds. A dialog appears between sets and an assessment dialog after the last set.
 * timerHandler and mediaPlayer are created in onCreateView, so onPause, onDetach and
 * updateUiForState need the view to have been created first.
 */
package com.pelrilio.opicup.exam.test.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.cardboard.ThreadUtils;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WavRecorder;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.common.view.dialog.AssessDialogFragment;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.common.view.dialog.ExamGuideDialog;
import com.pelrilio.opicup.exam.detail.view.ExamDetailActivity;
import com.pelrilio.opicup.exam.test.model.entity.Question;

import app.exam.presenter.ExamPresenter;
import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ExamTestFragment extends Fragment {

    private View rootView;
    @BindView(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.image_view_eva)
    ImageView evaImageView;
    /**
     * Shows progress through the whole exam, driven by the 1-based currentQuestionNo.
     */
    @BindView(R.id.progress)
    CustomProgress customProgress;
    /**
     * Shows the elapsed answer time as "MM : SS"; the timer handler rewrites it on every tick.
     */
    @BindView(R.id.textview_recording_time)
    TextView recordingTime;
    @BindView(R.id.imagebutton_play)
    ImageButton playButton;
    @BindView(R.id.next)
    Button nextButton;
    @BindView(R.id.textview_exam_test_description)
    TextView descriptionTextView;
    @BindView(R.id.textview_playing)
    TextView playingTextView;
    @BindView(R.id.textview_recording)
    TextView recordingTextView;
    /**
     * Holds the allotted answer time, which the timer handler reads and parses on every tick.
     */
    @BindView(R.id.textview_entire_time)
    TextView entireTime;

    /**
     * Counts the clips finished for the current question and doubles as the index of the next clip
     * to play; it is reset to 0 before each playback.
     */
    private int ttsPlayedCount = 0;
    /**
     * Scratch arrays refilled on every tick, with minutes at [0] and seconds at [1].
     */
    String[] elapsedParts, entireTimeParts;


    /**
     * The order matters, because onRequestPermissionsResult compares results against indices 0, 1
     * and 2.
     */
    private String[] requiredPermissions = {
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            RECORD_AUDIO
    };
    /**
     * Stays null until onCreateView or setQuestions assigns it, and updateUiForState cannot switch
     * on null.
     */
    private PlayState playState;
    /**
     * A single player reused for every clip, created in onCreateView.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Shared by both buttons, so each click replaces the listener that the other button set.
     */
    private Animation buttonAnimation;
    private LoadingView loadingDialog;
    /**
     * currentQuestionNo is 1-based across the whole exam, while questionIndex is 0-based within
     * the current set.
     */
    private int currentQuestionNo = 1, totalQuestionNum = 0, questionIndex = 0;
    /**
     * Read from the intent extras and passed to presenter.startExam when a new exam begins.
     */
    private String itemType = "", itemId = "";
    /**
     * Taken from the "eid" extra; null means a new exam rather than a resumed one.
     */
    private String examId;
    private Thread recordingThread;
    /**
     * Records whether the completion listener has started a recorder thread; the play button
     * handler clears it when it interrupts that thread.
     */
    private Boolean threadRunning = false;
    private AssessDialogFragment assessDialog;

    /**
     * Holds the questions of the current set only.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * Holds the ids of the sets still to take, which pauseExam loads in order by setIndex.
     */
    private List<String> undoneIds = new ArrayList<>();
    private ExamPresenter presenter;
    private TextView titleTextView;
    public AnimationDrawable evaAnimation;
    private int setIndex = 0;

    /**
     * The elapsedRealtime base for the answer clock, set on entry to RECORD or RERECORD.
     */
    long startTime;
    /**
     * Used for the timeout toast.
     */
    Context context;

    /**
     * Uses only message 0, so removeMessages(0) stops the clock.
     */
    Handler timerHandler;

    /**
     * Lets onResume skip its reset on the first resume after the view is created.
     */
    boolean resumedOnce;

    // Keeps the context the fragment is attached to.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Requests only the permissions still missing, with request code 101, which
     * onRequestPermissionsResult matches. Returns true only when all three are already granted.
     */
    private boolean checkPermissions() {
        List<String> permissionRequiredList = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionRequiredList.add(permission);
            }
        }
        if (!permissionRequiredList.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(),
                    permissionRequiredList.toArray(new String[permissionRequiredList.size()]),
                    101
            );
            // The request completes asynchronously, so the caller stays in IDLE and the user must
            // press play again after granting.
            return false;
        }
        return true;
    }


    // Stops playback, the timer and the recording thread when the screen is left.
    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        timerHandler.removeMessages(0);
        if (recordingThread != null) {
            recordingThread.interrupt();
        }
        super.onPause();
    }

    /**
     * Whichever of onDestroy and onDetach runs first releases the player; the null check and the
     * reset to null make the other call do nothing. Pending ticks are dropped so that none runs
     * after detach.
     */
    @Override
    public void onDetach() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetach();
        timerHandler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows one toast per denied permission, or a single toast when the result arrays are empty.
     */
    private void showPermissionToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }

    // Warns the user about every required permission that was denied.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // Android returns empty arrays when the request is interrupted, which is treated
                // as a denial.
                if (grantResults.length > 0) {
                    // Permissions that are not in requiredPermissions are ignored; two denials
                    // give two toasts.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(requiredPermissions[0])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionToast();
                            }
                        } else if (permissions[i].equals(requiredPermissions[1])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionToast();
                            }
                        } else if (permissions[i].equals(requiredPermissions[2])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionToast();
                            }
                        }
                    }
                } else {
                    showPermissionToast();
                }
            }
        }

    }

    // On every return after the first one, an interrupted playback or recording is reset.
    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView, which has already set IDLE.
        if (!resumedOnce) {
            resumedOnce = true;
        } else {
            // IDLE, PAUSE, UPLOADING and FINISH are left as they are.
            if (playState == PlayState.PLAY || playState == PlayState.REPLAY || playState == PlayState.RECORD || playState == PlayState.RERECORD) {
                playState = PlayState.IDLE;
                updateUiForState();
            }
        }
    }

    /**
     * Sets the buttons, labels and character animation to match playState without changing
     * playState itself, so call it after each assignment. RECORD and RERECORD also start the clock
     * by resetting startTime and sending the first tick; REPLAY stops it.
     */
    public void updateUiForState() {
        switch (playState) {
            case IDLE:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_active);
                playButton.setImageResource(R.drawable.play);
                playButton.setEnabled(true);
                hideNextButton();
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText("Click PLAY Button.");
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }

                break;

            // The play button shows replay and stays enabled so the question can be heard again;
            // the timer handler disables it at five seconds.
            case RECORD:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_active);
                playButton.setImageResource(R.drawable.replay);
                playButton.setEnabled(true);
                prepareNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                // The clock counts from the moment recording begins, and the timeout check
                // measures from here.
                startTime = SystemClock.elapsedRealtime();
                timerHandler.sendEmptyMessage(0);
                mediaPlayer.seekTo(0);
                if (evaAnimation != null) {
                    evaAnimation.start();
                }
                break;

            case PLAY:
                recordingTime.setText("00 : 00");
                playButton.setBackgroundResource(R.drawable.test_play_inactive);
                playButton.setImageResource(R.drawable.play);
                playButton.setEnabled(false);
                hideNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.VISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
            // The clock is stopped during a replay, and RERECORD restarts it from zero.
            case REPLAY:
                recordingTime.setText("00 : 00");

                playButton.setBackgroundResource(R.drawable.test_play_inactive);
                playButton.setImageResource(R.drawable.replay);
                playButton.setEnabled(false);
                hideNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.VISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                timerHandler.removeMessages(0);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;

            // The button keeps the inactive replay images left by REPLAY and stays disabled, so
            // only one replay is possible per question.
            case RERECORD:
                recordingTime.setText("00 : 00");

                playButton.setEnabled(false);
                prepareNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                startTime = SystemClock.elapsedRealtime();
                timerHandler.sendEmptyMessage(0);
                mediaPlayer.seekTo(0);
                if (evaAnimation != null) {
                    evaAnimation.start();
                }
                break;

            // Used between sets while the next set loads.
            case PAUSE:
                recordingTime.setText("00 : 00");

                playButton.setBackgroundResource(R.drawable.test_play_inactive);
                playButton.setImageResource(R.drawable.play);
                playButton.setEnabled(false);
                hideNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;

            // UPLOADING and FINISH leave recordingTime untouched, so the last answer time stays
            // visible.
            case UPLOADING:
                playButton.setEnabled(false);
                hideNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.INVISIBLE);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;

            case FINISH:
                playButton.setEnabled(false);
                hideNextButton();
                descriptionTextView.setVisibility(View.INVISIBLE);
                playingTextView.setVisibility(View.INVISIBLE);
                recordingTextView.setVisibility(View.VISIBLE);
                if (evaAnimation != null) {
                    evaAnimation.stop();
                }
                break;
        }
    }

    /**
     * Acts when the 100 ms press animation ends. In IDLE it checks permissions and starts the
     * clips at index 0; in RECORD it switches to REPLAY and plays them again. Other states do
     * nothing beyond interrupting a running recorder.
     */
    @OnClick(R.id.imagebutton_play)
    public void playButtonClicked() {
        playButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In RECORD this stops the current recording. Clearing threadRunning lets the
                // completion listener start a fresh recorder after the replay.
                if (recordingThread != null) {
                    recordingThread.interrupt();
                    threadRunning = false;
                }
                switch (playState) {
                    case IDLE:
                        if (checkPermissions()) {
                            playState = PlayState.PLAY;
                            updateUiForState();
                            ttsPlayedCount = 0;
                            playTtsUrl(questions.get(questionIndex).getTts_url_list(), 0);
                        } else {
                            playState = PlayState.IDLE;
                            updateUiForState();
                        }
                        break;
                    case RECORD:
                        playState = PlayState.REPLAY;
                        updateUiForState();
                        ttsPlayedCount = 0;
                        playTtsUrl(questions.get(questionIndex).getTts_url_list(), 0);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The player is reused for every clip, so it is reset before each new data source. prepare()
     * runs synchronously. On IOException the clip does not start and no completion follows, so the
     * screen returns to IDLE and the question can be played again.
     */
    public void playTtsUrl(String[] ttsUrlList, int index) {
        try {
            mediaPlayer.reset();
            // index must lie within the array; callers pass 0, or ttsPlayedCount only while it is
            // below the list length.
            mediaPlayer.setDataSource(ttsUrlList[index]);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            playState = PlayState.IDLE;
            updateUiForState();
        }
    }

    /**
     * Formats the time since startTime. For example, 125 300 ms becomes 125 s, which gives "02 :
     * 05". Minutes are not capped, so 6000 s gives "100 : 00".
     */
    String getElapsedTime() {
        long timeElapsed;
        timeElapsed = SystemClock.elapsedRealtime() - startTime;
        long elapsedSeconds = timeElapsed / 1000;
        return String.format("%02d : %02d", elapsedSeconds / 60, elapsedSeconds % 60);
    }

    /**
     * Runs when the next button is pressed or when the timer times out. After the press animation
     * it advances the counters, stops the recorder and reads its file, then submits the answer.
     * What follows depends on whether the question closed its set and whether that set was the
     * last.
     */
    @OnClick(R.id.next)
    public void nextButtonClicked() {
        nextButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The counters advance first, so questionIndex - 1 below refers to the question
                // just answered. For example, on the third question of a 3-question set,
                // questionIndex goes from 2 to 3, which equals the set size and takes the else
                // branch.
                questionIndex++;
                currentQuestionNo++;
                customProgress.setProcess(currentQuestionNo);
                try {
                    recordingThread.interrupt();
                    // join waits for the recorder thread to end before the WAV file is read.
                    recordingThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP/voice/");
                // The file name matches the one passed to WavRecorder.
                File recordedVoiceFile = new File(targetFile.toString(), "exam.wav");
                // If the file is missing or reading fails, the exception is logged and whatever
                // was read so far, possibly nothing, is still encoded and submitted.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reads at most about 5 MB of the recording.
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(recordedVoiceFile))) {
                    int read;
                    byte[] byt = new byte[1024];
                    while ((read = in.read(byt)) > 0) {
                        bytes.write(byt, 0, read);
                        // The size is checked after each write, so reading stops after the first
                        // chunk that takes the total above 5 242 880 bytes, leaving at most 5 243
                        // 904.
                        if (bytes.size() > 1024 * 1024 * 5) {
                            break;
                        }
                    }
                    try {
                        bytes.flush();
                        in.close();
                        bytes.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // NO_WRAP yields one line with no newline characters.
                String wavBase64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);

                List<String> qids = new ArrayList<>();

                String recordingTxT = recordingTime.getText().toString();
                recordingTime.setText(recordingTxT);
                // Stopping the clock leaves the last answer time on screen.
                timerHandler.removeMessages(0);
                qids.clear();

                // Within a set, the answer is sent with the flag false and an empty id list, and
                // the screen returns to IDLE for the next question.
                if (questionIndex < questions.size()) {
                    presenter.submitAnswers(questions.get(questionIndex - 1).getQid(), wavBase64, false, qids);
                    playState = PlayState.IDLE;
                    updateUiForState();
                } else {
                    // At the end of a set, the ids of all its questions go along with the final
                    // answer and the flag true.
                    for (int i = 0; i < questions.size(); i++)
                        qids.add(questions.get(i).getQid());
                    // After the last set, the assessment dialog opens in UPLOADING and waits for
                    // assessQuestion to supply a result; otherwise a dialog asks whether to
                    // continue.
                    if (setIndex == undoneIds.size() - 1) {
                        assessDialog.show(getFragmentManager(), "dialog");
                        playState = PlayState.UPLOADING;
                        presenter.submitAnswers(questions.get(questionIndex - 1).getQid(), wavBase64, true, qids);
                        updateUiForState();
                    } else {
                        playState = PlayState.PAUSE;
                        updateUiForState();
                        nextButton.setEnabled(false);
                        nextButton.setVisibility(View.INVISIBLE);
                        presenter.submitAnswers(questions.get(questionIndex - 1).getQid(), wavBase64, true, qids);

                        CustomDialog dialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.exam_test_fragment_01), getContext().getString(R.string.common_exit), getContext().getString(R.string.common_go_on));
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onRightClick() {
                                // setIndex has already been advanced below by the time this runs,
                                // so pauseExam loads the next set.
                                pauseExam();
                            }

                            @Override
                            public void onLeftClick() {
                                // The loading view is only created here, not shown;
                                // dismissAndFinish acts only when loadingDialog is non-null, so
                                // this assignment is what lets the activity finish.
                                loadingDialog = new LoadingView(getContext());
                                dismissAndFinish();
                            }

                            @Override
                            public void onButtonClick() {

                            }
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                    // These run before either dialog button is pressed, because the dialog does
                    // not block.
                    questionIndex = 0;
                    setIndex++;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Enters PAUSE and asks the presenter to load undoneIds at setIndex, which must be below the
     * list size. The screen stays in PAUSE until something sets a new state.
     */
    public void pauseExam() {
        playState = PlayState.PAUSE;
        updateUiForState();

        if (presenter == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("examTestPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else presenter.loadQuestions(undoneIds.get(setIndex));
    }

    /**
     * Does nothing unless loadingDialog has been created; otherwise it returns RESULT_OK and
     * finishes the activity.
     */
    public void dismissAndFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            Intent i = new Intent();
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    void hideNextButton() {
        nextButton.setEnabled(false);
        nextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Labels the button as completed when the current question is the last of the exam, for
     * example question 15 of 15, and as next otherwise. After 1000 ms it shows the button only if
     * the state is still RECORD or RERECORD, so a replay started within that second keeps it
     * hidden.
     */
    void prepareNextButton() {
        if (currentQuestionNo == totalQuestionNum) {
            nextButton.setText(getContext().getString(R.string.common_completed));
        } else {
            nextButton.setText(getContext().getString(R.string.common_next));
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created inside runOnUiThread, so the Handler is bound to the main thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playState == PlayState.RECORD || playState == PlayState.RERECORD) {
                            nextButton.setEnabled(true);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public ExamTestFragment() {
    }

    /**
     * Must run before onCreateView, which checks for a missing presenter; a null argument throws
     * NullPointerException.
     */
    public void setPresenter(ExamPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Resets to IDLE and to the first question of the new set. It touches bound views, so call it
     * only after onCreateView. The old list is emptied before the reference is replaced.
     */
    public void setQuestions(List<Question> questions) {
        playState = PlayState.IDLE;
        updateUiForState();
        this.questions.clear();
        this.questions = questions;
        questionIndex = 0;
    }

    /**
     * Sets the exam id, the remaining set ids and the progress bar, then loads a set through
     * pauseExam. pauseExam reads setIndex at the moment of the call; on a fresh fragment that
     * value is 0.
     */
    public void restoreExamState(String examId, List<String> undoneCids, int totalQuestionNum,
                                 int currentQuestionNo) {
        this.examId = examId;
        this.undoneIds = undoneCids;
        this.totalQuestionNum = totalQuestionNum;
        customProgress.setTotalQuestionNum(totalQuestionNum);
        this.currentQuestionNo = currentQuestionNo;
        customProgress.setProcess(currentQuestionNo);
        pauseExam();
        this.setIndex = 0;
    }

    /**
     * Passes the presenter's grade and comment, together with examId, to the open assessment
     * dialog.
     */
    public void assessQuestion(String grade, String comment) {
        assessDialog.showResult(examId, comment, grade);
    }

    /**
     * The steps of answering one question, plus PAUSE between sets and UPLOADING for the final
     * submission.
     */
    public enum PlayState {
        IDLE, PLAY, RECORD, REPLAY, RERECORD, PAUSE, UPLOADING, FINISH
    }

    /**
     * Binds the views, then builds the press animation, the player, the timer handler and the
     * completion listener before starting a new exam or resuming one from the intent extras. Later
     * steps depend on the earlier ones being in place, and the state is set to IDLE at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exam_test, container, false);
        ButterKnife.bind(this, rootView);

        // The animated character is used only on API 26 and above; otherwise evaAnimation stays
        // null, which is why updateUiForState checks it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            evaImageView.setImageResource(R.drawable.eva_animation);
            evaAnimation = (AnimationDrawable) evaImageView.getDrawable();
        } else {
            evaImageView.setImageResource(R.drawable.eva_nod_00);
        }

        itemType = getActivity().getIntent().getStringExtra("item_type");
        itemId = getActivity().getIntent().getStringExtra("item_id");

        resumedOnce = false;

        // The title view belongs to the activity's layout, not the fragment's.
        titleTextView = getActivity().findViewById(R.id.textview_common_title);
        titleTextView.setText(getContext().getString(R.string.common_opic_exam));

        // Shrinks the button to 95% around its centre for 100 ms as press feedback.
        buttonAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        buttonAnimation.setDuration(100);
        buttonAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        mediaPlayer = new MediaPlayer();
        // A missing presenter is logged and a restart broadcast is sent.
        if (presenter == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("examTestPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        // Ticks once a second; moves on by itself once the allotted time is reached.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                recordingTime.setText(getElapsedTime());
                // For example, "01 : 05" becomes ["01", "05"].
                elapsedParts = getElapsedTime().replace(" ", "").split(":");
                entireTimeParts = entireTime.getText().toString().replace(" ", "").split(":");

                // Replay is only possible during the first five seconds of a recording.
                if (playState == PlayState.RECORD && Integer.parseInt(elapsedParts[0]) == 0 && Integer.parseInt(elapsedParts[1]) == 5) {
                    playButton.setEnabled(false);
                    playButton.setBackgroundResource(R.drawable.test_play_inactive);
                    playButton.setImageResource(R.drawable.replay);
                }


                // Times out when the elapsed time reaches the allotted time held in entireTime,
                // which must read as "MM : SS". For example, "01 : 30" becomes ["01", "30"] and
                // matches from 90 s on.
                if (Integer.parseInt(elapsedParts[0]) * 60 + Integer.parseInt(elapsedParts[1]) >= Integer.parseInt(entireTimeParts[0]) * 60 + Integer.parseInt(entireTimeParts[1])) {
                    timerHandler.removeMessages(0);
                    // The submission itself runs when the next button's press animation ends.
                    nextButtonClicked();
                    // The toast is skipped when getContext() returns null.
                    if (getContext() != null)
                        Toast.makeText(context, getContext().getString(R.string.common_timeout_next_stage), Toast.LENGTH_SHORT).show();
                } else {
                    // The next tick is scheduled only while time remains, so the clock stops by
                    // itself on timeout.
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };

        // Each finished clip increments ttsPlayedCount and starts the next one. With 3 clips, the
        // counts 1 and 2 play indices 1 and 2, and a count of 3 ends the sequence. PLAY then moves
        // to RECORD and REPLAY to RERECORD, and a WavRecorder is started on a new thread with the
        // same file name. If a recorder is already marked as running, it is interrupted instead.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (questions.size() > 0) {
                    ++ttsPlayedCount;
                    if (ttsPlayedCount == questions.get(questionIndex).getTts_url_list().length) {
                        if (playState == PlayState.PLAY) {
                            playState = PlayState.RECORD;
                            updateUiForState();
                            if (threadRunning == false) {
                                Runnable recordingRunnable=new WavRecorder("exam.wav", getContext());
                                recordingThread=new Thread(recordingRunnable);
                                recordingThread.start();
                                threadRunning = true;
                            } else {
                                recordingThread.interrupt();
                                threadRunning = false;
                            }
                        } else if (playState == PlayState.REPLAY) {
                            playState = PlayState.RERECORD;
                            updateUiForState();
                            if (threadRunning == false) {
                                Runnable recordingRunnable=new WavRecorder("exam.wav", getContext());
                                recordingThread=new Thread(recordingRunnable);
                                recordingThread.start();
                                threadRunning = true;
                            } else {
                                recordingThread.interrupt();
                                threadRunning = false;
                            }
                        }
                    } else {
                        playTtsUrl(questions.get(questionIndex).getTts_url_list(), ttsPlayedCount);
                    }
                }
            }
        });

        // With no "eid", a guide dialog starts a new exam through the presenter; otherwise the
        // undone set ids, total and current question numbers come from the extras.
        examId = getActivity().getIntent().getStringExtra("eid");

        if (examId == null) {
            ExamGuideDialog dialog = new ExamGuideDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new ExamGuideDialog.ExamGuideListener() {
                @Override
                public void onConfirm() {
                    presenter.startExam(itemType, itemId);
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            final String[] undone = getActivity().getIntent().getStringArrayExtra("undone");
            restoreExamState(
                    examId,
                    new ArrayList<>(Arrays.asList(undone)),
                    getActivity().getIntent().getIntExtra("total_q_no", 0),
                    getActivity().getIntent().getIntExtra("current_q_no", 0)
            );
        }

        // Overrides the PAUSE that restoreExamState set through pauseExam.
        playState = PlayState.IDLE;
        updateUiForState();

        assessDialog = new AssessDialogFragment();

        // Opens the detail screen for this exam with the fromTest flag and finishes this activity.
        // FLAG_ACTIVITY_FORWARD_RESULT passes the detail screen's result to this activity's
        // caller.
        assessDialog.setConfirmListener(new AssessDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent i = new Intent(getActivity(), ExamDetailActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                i.putExtra("eid", examId);
                i.putExtra("fromTest", true);
                getActivity().startActivity(i);
                getActivity().finish();
            }
        });

        // The screen stays on for the whole exam; onDestroy clears this flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return rootView;
    }
}
