/*
 * Shows one practice sentence in a dialog, plays its reference audio, and scores the user's spoken
 * attempt with a speech recognizer. newInstance packs a Practice into fragment arguments, and
 * onCreateView reads them back, restores any earlier score and loudness curve, and wires the
 * buttons and the recognizer listener. A challenge tap starts a 10 ms timer and the recognizer.
 * Loudness callbacks sample into accentPoints and accentValues using the timer's elapsed value.
 * The final result is diffed against the sentence, scored, drawn and reported through
 * ResultCallback, while the state field picks the visible panel and the MediaPlayer is released on
 * close, back, detach or destroy.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TextDiffer;
import com.pelrilio.opicup.study.detail.model.entity.Practice;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A host must call setCallback before the user can bookmark, finish a challenge, press back or
 * close, since those paths call callback directly.
 */
public class PracticeDialogFragment extends DialogFragment {

    /**
     * Implemented by the host. saveResult receives a score on a 0–10 scale and the sampled x/y
     * loudness maps, setBookmarked receives the new toggle value, and close runs just before the
     * dialog dismisses itself.
     */
    public interface ResultCallback {
        void saveResult(double score, List<Map<String, Object>> userAccent);
        void setBookmarked(Boolean isBookmarked);
        void close();
    }

    public ResultCallback callback;
    /**
     * Created for one named service component in onCreateView, attached to progressView there, and
     * destroyed in onDestroy.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Rebuilt on every result as the colored copy of the sentence that replaces contentTextView's
     * text.
     */
    SpannableStringBuilder resultText;

    @BindView(R.id.progress)
    RecognitionProgressView progressView;

    @BindView(R.id.score_textview)
    TextView scoreTextView;

    @BindView(R.id.content_textview)
    TextView contentTextView;

    @BindView(R.id.listen_button)
    Button listenButton;

    @BindView(R.id.challenge_button)
    Button challengeButton;

    @BindView(R.id.bookmark_button)
    ImageButton bookmarkButton;

    @BindView(R.id.meaning_textview)
    TextView meaningTextView;

    @BindView(R.id.lineChart)
    LineChart lineChart;

    @BindView(R.id.graph_relativelayout)
    RelativeLayout graphRelativeLayout;

    @BindView(R.id.result_relativelayout)
    RelativeLayout resultRelativeLayout;

    @BindView(R.id.no_result_textview)
    TextView noResultTextView;

    private MediaPlayer player;
    /**
     * Set only when onPause pauses audio that was playing, so onResume restarts playback in that
     * case alone.
     */
    private boolean pausedInBackground = false;
    /**
     * Base time for formatElapsedTime. It is reset when a challenge starts and again when a result
     * arrives.
     */
    private long startTime;
    /**
     * Score loaded from the arguments. A new score reaches saveResult only when it is at least
     * this value.
     */
    private Double previousScore;
    /**
     * Latest timer text: elapsed hundredths of a second, right-aligned to five characters, for
     * example "  123". onRmsChanged reads it for each sample.
     */
    private String elapsedTimeText;
    /**
     * The order matters because onRequestPermissionsResult matches the results against indices 0,
     * 1 and 2 of this array.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private List<Map<String, Object>> accentValues = new ArrayList<>(); // 사용자 음성 세기
    /**
     * Chart points use y = rms + 10, the same +10 that newInstance adds to stored values, so saved
     * and live curves share the chart's 0–30 axis.
     */
    private List<Entry> accentPoints = new ArrayList<>();
    private boolean bookmarked; // 북마크 여부
    /**
     * Counts every loudness callback so that only every fifth one is sampled. It is not reset
     * between challenges.
     */
    private int rmsCount = 0;
    private TextDiffer diffMatcher = new TextDiffer();
    private int state = 0; // 환습 상태 (0: 챌린지X, 1: 챌린지O, 2: 결과O)

    /**
     * Maps the state to the visible panel: 0 shows the no-result text, 1 the live recognition
     * bars, and 2 the score and chart. States 1 and 2 label the challenge button as a retry, and
     * any other value leaves the views unchanged.
     */
    private void updateViewState(int state) {
        switch (state) {
            case 0:
                noResultTextView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.INVISIBLE);
                resultRelativeLayout.setVisibility(View.INVISIBLE);
                challengeButton.setText(getContext().getString(R.string.common_challenge));
                break;
            case 1:
                noResultTextView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
                resultRelativeLayout.setVisibility(View.INVISIBLE);
                challengeButton.setText(getContext().getString(R.string.common_re_challenge));
                break;
            case 2:
                noResultTextView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.INVISIBLE);
                resultRelativeLayout.setVisibility(View.VISIBLE);
                challengeButton.setText(getContext().getString(R.string.common_re_challenge));
                break;
            default:
                break;
        }
    }
    /**
     * Returns true only when all three permissions are already held. Otherwise it requests just
     * the missing ones with code 101 and returns false. The answer arrives in
     * onRequestPermissionsResult, and the user must tap challenge again.
     */
    private boolean checkPermissions() {
        List<String> reqPermissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                reqPermissionList.add(permission);
            }
        }

        if (!reqPermissionList.isEmpty()) {
            requestPermissions(reqPermissionList.toArray(new String[reqPermissionList.size()]), 101);
            return false;
        }
        return true;
    }
    /**
     * Lets the scoring leave single capital-letter differences uncounted. An empty string returns
     * true, and a digit returns false because digits are not uppercase.
     */
    private static boolean isAllUpperCase(String string) {
        char[] chars = string.toCharArray();

        for(int i = 0; i < chars.length; i++) {
            if(!Character.isUpperCase(chars[i])) {
                return false;
            }
        }
        return true;
    }
    /**
     * Copies the Practice into a Bundle so the fragment can be rebuilt from its arguments alone.
     * Each stored accent map must hold "x" and "y" values whose toString parses as a float.
     */
    public static PracticeDialogFragment newInstance(Practice practice) {
        Bundle args = new Bundle();
        args.putString("meaning", practice.getMeaning());
        args.putString("content", practice.getContent());
        if (practice.getUser_accent() != null) {
            float xValues[] = new float[practice.getUser_accent().size()];
            float yValues[] = new float[practice.getUser_accent().size()];

            for (int i=0; i<practice.getUser_accent().size(); i++) {
                // For example, {x=123, y=2.5} becomes key 123.0 and value 12.5, with 10 added so
                // it lines up with live chart points.
                xValues[i] = Float.parseFloat(((Map) practice.getUser_accent().get(i)).get("x").toString());
                yValues[i] = Float.parseFloat(((Map) practice.getUser_accent().get(i)).get("y").toString()) + 10;
            }
            args.putFloatArray("keyArray", xValues);
            args.putFloatArray("valueArray", yValues);
        }
        args.putBoolean("is_done", practice.isIs_done());
        args.putDouble("score", practice.getScore());
        args.putBoolean("bookmark", practice.isIs_bookmark());

        args.putString("tts_url", practice.getTts_url());

        PracticeDialogFragment dialogFragment = new PracticeDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }
    /**
     * Draws the loudness curve as a filled, smoothed line. Axes, legend, description and touch are
     * turned off and margins are zero, so the curve fills the layout. It does nothing when the
     * fragment has no context.
     */
    private void drawChart(List<Entry> accentPoints) {
        if (getContext() != null) {
            com.github.mikephil.charting.components.AxisBase leftYAxis = lineChart.getAxisLeft();

            leftYAxis.resetAxisMaximum();
            // A fixed 0–30 range draws curves from different attempts at the same scale instead of
            // auto-fitting each one.
            leftYAxis.setAxisMaximum(30f);
            leftYAxis.setAxisMinimum(0.0f);

            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getXAxis().setEnabled(false);
            lineChart.setTouchEnabled(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setViewPortOffsets(0f, 0f, 0f, 0f);
            lineChart.setNoDataText("");
            // Clearing drops the previous data before the new data set is attached.
            lineChart.clear();

            LineDataSet set1 = new LineDataSet(accentPoints, "");
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_gradient));
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            lineChart.invalidate();
        }
    }
    private void showAuthorityToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }
    /**
     * Asks for free-form English recognition. Results and loudness updates reach the listener set
     * on progressView, which onCreateView attached to this recognizer.
     */
    private void startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getContext().getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        speechRecognizer.startListening(intent);
    }

    // 경과 시간을 계속 갱신한다
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            elapsedTimeText = formatElapsedTime();
            // Removing queued messages before reposting keeps a single 10 ms loop, even when a
            // challenge sends message 0 while one is already pending. Calling removeMessages(0)
            // elsewhere stops the loop.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 10);
        }
    };

    // 음성채점: 인식 결과와 원문을 비교해 점수를 매긴다
    private void estimateUserAccent(Double confidence, String result) {
        // EQUAL segments turn blue and count toward both sums. DELETE segments longer than one
        // character turn orange and count only toward the total. Other single-character segments
        // that are not INSERT turn orange and count toward the total when they match the character
        // class and are not capitals; otherwise they stay blue and uncounted. INSERT segments are
        // never shown or counted.
        resultText = new SpannableStringBuilder();

        LinkedList<TextDiffer.Diff2> diffs = diffMatcher.compare(contentTextView.getText().toString(), result);
        diffMatcher.cleanup(diffs);

        Double totalLength = 0.0;
        Double diffSum = 0.0;

        for (TextDiffer.Diff2 diff : diffs) {
            SpannableStringBuilder partialText = new SpannableStringBuilder(diff.text);

            if (diff.operation == TextDiffer.Operation.EQUAL) {
                partialText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 0, diff.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.append(partialText);
                totalLength += partialText.length();
                diffSum += partialText.length();
            } else if ((diff.text.length() > 1 || diff.operation == TextDiffer.Operation.INSERT) && diff.operation == TextDiffer.Operation.DELETE) {
                partialText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_orange, getContext().getTheme())), 0, diff.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.append(partialText);

                totalLength += partialText.length();
            } else if (diff.text.length() <= 1 && diff.operation != TextDiffer.Operation.INSERT) {
                // For example, "a" or "5" is orange and counted, while "A" or "," is blue and left
                // out of both sums.
                if (diff.text.matches("[0-9|a-z|A-Z|\u3131-\u314e|\u314f-\u3163|\uac00-\ud79d]*") && !isAllUpperCase(diff.text)) {
                    partialText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_orange, getContext().getTheme())), 0, diff.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    resultText.append(partialText);

                    totalLength += partialText.length();
                } else {
                    partialText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 0, diff.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    resultText.append(partialText);
                }
            }
        }
        Double correctness = diffSum / totalLength;
        scoreTextView.setText(String.format("%.1f", confidence * correctness));
        contentTextView.setText(resultText);

        // Only a score equal to or above the one passed in goes to saveResult, together with the
        // samples gathered during this attempt.
        if (previousScore <= (confidence * correctness)) callback.saveResult(confidence * correctness, accentValues);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.layout_practice_dialog, container);
        // Binding must come before any @BindView field below is touched.
        ButterKnife.bind(this, view);

        player = new MediaPlayer();
        // The recognizer is bound to a named service component rather than the platform default.
        // onError's settings shortcut opens the same package.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext(), ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));

        if (getArguments() != null) {
            meaningTextView.setText(getArguments().getString("meaning"));
            contentTextView.setText(getArguments().getString("content"));
            previousScore = getArguments().getDouble("score");

            // A finished practice opens in state 2 with its saved score and the curve rebuilt from
            // the two float arrays. newInstance stores those arrays only when the accent list is
            // non-null.
            if (getArguments().getBoolean("is_done")) {
                state = 2;
                scoreTextView.setText(String.format("%.1f", getArguments().getDouble("score")));

                float key[] = getArguments().getFloatArray("keyArray");
                float value[] = getArguments().getFloatArray("valueArray");

                accentPoints.clear();
                for (int i=0; i<key.length; i++) {
                    accentPoints.add(new Entry(key[i], value[i]));
                }

                drawChart(accentPoints);
            } else {
                state = 0;
            }
            updateViewState(state);

            if (getArguments().getBoolean("bookmark")) {
                bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
                bookmarked = true;
            } else {
                bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
                bookmarked = false;
            }
            try {
                // prepare() loads the audio synchronously before the view is returned. If it
                // throws, the player is released and set to null, and listenButtonClick then does
                // nothing.
                player.setDataSource(getArguments().getString("tts_url"));
                player.prepare();
                // When playback ends on its own, the listen button returns to its idle look and
                // the challenge button is enabled again, undoing listenButtonClick's playing
                // state.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listenButton.setClickable(true);
                        listenButton.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));

                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sound_n, getContext().getTheme());
                        listenButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                        listenButton.setBackgroundResource(R.drawable.practice_dialog_listen_background);

                        challengeButton.setEnabled(true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
            }
        }

        // Idle look for the listen button, the same look the completion listener and onResults
        // restore.
        listenButton.setText(R.string.layout_practice_dialog_02);
        listenButton.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sound_n, getContext().getTheme());
        listenButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        listenButton.setBackgroundResource(R.drawable.practice_dialog_listen_background);

        // Attaching the recognizer lets the bar animation react to its callbacks and forward them
        // to the listener set below.
        progressView.setSpeechRecognizer(speechRecognizer);

        int[] colors = {ContextCompat.getColor(getContext(), R.color.color1), ContextCompat.getColor(getContext(), R.color.color2), ContextCompat.getColor(getContext(), R.color.color3), ContextCompat.getColor(getContext(), R.color.color2), ContextCompat.getColor(getContext(), R.color.color1)};
        progressView.setColors(colors);

        // Five bars, tallest in the middle, matching the mirrored colors array above.
        progressView.setBarMaxHeightsInDp(new int[]{10, 20, 40, 20, 10});
        progressView.setCircleRadiusInDp(3);
        progressView.setSpacingInDp(6);
        progressView.setIdleStateAmplitudeInDp(3);
        progressView.setRotationRadiusInDp(15);

        progressView.setRecognitionListener(new com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter() {
            @Override
            public void onError(int error) {
                super.onError(error);
                // A busy error leaves the timer running. Any other error stops it, which also
                // freezes elapsedTimeText.
                if (error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    timerHandler.removeMessages(0);
                }

                // Only these two open the prompt. Other errors are passed to super and otherwise
                // ignored.
                if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS || error == SpeechRecognizer.ERROR_AUDIO) {
                    Log.d("Recognizer Error", "onError : " + error);
                    CustomDialog customDialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.practice_dialog_fragment_01), getContext().getString(R.string.common_no), getContext().getString(R.string.common_yes));
                    customDialog.setCancelable(false);
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setListener(new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // The yes button opens the system app-details page for the
                            // recognizer's package, where its permissions can be changed. The no
                            // button does nothing here.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", "com.google.android.googlequicksearchbox", null));
                            startActivity(intent);
                        }

                        @Override
                        public void onButtonClick() {
                        }
                    });
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customDialog.show();
                }
            }

            @Override
            public void onResults(Bundle results) {
                // Skipped once the fragment has no context, since every step below needs it.
                if (getContext() != null) {
                    ArrayList<String> result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Only the top candidate is used. Its confidence is scaled from the 0–1 range
                    // to 0–10; a recognizer that gives no confidence scores counts as full
                    // confidence, so the score rests on the matched text alone.
                    float[] confidenceScores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
                    Double confidence = Double.valueOf(confidenceScores == null ? 1.0f : confidenceScores[0]) * 10.0;

                    // Recognition and bars stop, and the timer base is reset. The view then
                    // switches to state 2 and the collected points are drawn before scoring.
                    // saveResult therefore receives the same samples the chart shows.
                    speechRecognizer.stopListening();

                    progressView.stop();
                    startTime = SystemClock.elapsedRealtime();

                    timerHandler.removeMessages(0);

                    state = 2;
                    updateViewState(state);
                    drawChart(accentPoints);

                    estimateUserAccent(confidence, result.get(0));

                    // The listen button was disabled when the challenge started. It is enabled
                    // again here and set back to its idle look.
                    listenButton.setEnabled(true);
                    listenButton.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));

                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sound_n, getContext().getTheme());
                    listenButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    listenButton.setBackgroundResource(R.drawable.practice_dialog_listen_background);
                }
            }

            @Override
            public void onRmsChanged(float rms) {
                Log.d("accentMapValues", elapsedTimeText + " | " + rms);
                // Samples callbacks 0, 5, 10 and so on. Float.parseFloat accepts the timer text's
                // leading padding spaces but Integer.parseInt does not, hence the trim before the
                // saved x. The chart point adds 10 to rms, while the saved map keeps the raw
                // value.
                if (rmsCount % 5 == 0) {
                    accentPoints.add(new Entry(Float.parseFloat(elapsedTimeText), 10 + rms));
                    elapsedTimeText = elapsedTimeText.trim();
                    Map<String, Object> object = new HashMap<>();
                    object.put("x", Integer.parseInt(elapsedTimeText));
                    object.put("y", rms);
                    accentValues.add(object);
                }
                rmsCount++;
            }
        });
        progressView.play();

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon and the flag, then reports the new value to the host at once.
                // Nothing is stored by this fragment.
                if (bookmarked) {
                    bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
                    bookmarked = false;
                    callback.setBookmarked(bookmarked);
                } else {
                    bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
                    bookmarked = true;
                    callback.setBookmarked(bookmarked);
                }
            }
        });

        challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permissions are missing, the system request is shown and this tap ends
                // without starting recognition.
                if (!checkPermissions()) return;

                // Reference playback is blocked for the length of the attempt. onResults enables
                // the listen button again.
                listenButton.setEnabled(false);

                challengeButton.setText(getContext().getString(R.string.common_re_challenge));

                // Each attempt starts with empty samples, so the chart and the saved accent hold
                // only the current try.
                accentPoints.clear();
                accentValues.clear();

                // Every case resets the timer base and starts the timer. From state 0 the bars and
                // recognizer start 50 ms later on the view's queue. From states 1 and 2 they start
                // at once and again 50 ms later.
                switch(state) {
                    case 0:
                        startTime = SystemClock.elapsedRealtime();
                        timerHandler.sendEmptyMessage(0);
                        progressView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("0", String.valueOf(progressView));
                                progressView.play();
                                startListening();
                            }
                        }, 50);
                        break;
                    case 1:
                        startTime = SystemClock.elapsedRealtime();
                        timerHandler.sendEmptyMessage(0);
                        progressView.play();
                        startListening();
                        progressView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("1", String.valueOf(progressView));
                                progressView.play();
                                startListening();
                            }
                        }, 50);
                        break;
                    case 2:
                        Log.d("2", String.valueOf(progressView));
                        startTime = SystemClock.elapsedRealtime();
                        timerHandler.sendEmptyMessage(0);
                        progressView.play();
                        startListening();
                        progressView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressView.play();
                                startListening();
                            }
                        }, 50);
                        break;
                }
                // State 1 is applied immediately, so the bars show before any delayed start runs.
                state = 1;
                updateViewState(state);
            }
        });

        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * Integer division turns milliseconds into hundredths of a second, right-aligned to width 5.
     * For example, 1234 ms gives "  123".
     */
    String formatElapsedTime() {
        return String.format("%5d", (SystemClock.elapsedRealtime() - startTime) / 10);
    }

    @Override
    public void onPause() {
        // Any recognition in progress stops when the dialog leaves the foreground.
        speechRecognizer.stopListening();
        // Playback is paused here only if it is playing at this point. onResume starts it again.
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedInBackground = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on every resume: a fixed width from a dimension resource and a height
        // that wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.custom_dialog_fragment_width);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        if (pausedInBackground && player != null) {
            pausedInBackground = false;
            player.start();
        }

        // Back releases the audio, stops the bars and tells the host before dismissing. Returning
        // true consumes the key, so the dialog's default back handling does not also run.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    progressView.stop();
                    callback.close();
                    dismiss();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // Releases the player if it is still held, stops the animation and the timer loop, then
        // destroys the recognizer, which cannot be used again afterward.
        if (player != null) {
            player.release();
            player = null;
        }
        progressView.stop();
        timerHandler.removeMessages(0);
        speechRecognizer.destroy();

        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 101, which checkPermissions uses, is handled. Each denied permission shows its
        // own toast, so up to three can appear. An empty result, as when the request is
        // interrupted, shows one.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0) {
                    for (int i=0; i<permissions.length; i++) {
                        if (permissions[i].equals(this.permissions[0])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAuthorityToast();
                            }
                        } else if (permissions[i].equals(this.permissions[1])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAuthorityToast();
                            }
                        } else if (permissions[i].equals(this.permissions[2])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAuthorityToast();
                            }
                        }
                    }
                } else {
                    showAuthorityToast();
                }
                return;
        }
    }
    @Override
    public void onDetach() {
        // The null check lets detach, destroy, back and close each attempt the release while the
        // player is released at most once.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDetach();
    }

    @OnClick(R.id.imageview_practicedialog_close)
    public void onClickClosed() {
        // Same player teardown as the back key. The recognizer and timer are left to onDestroy.
        if (player != null) {
            player.release();
            player = null;
        }
        callback.close();
        dismiss();
    }
    @OnClick(R.id.button_practicedialog_listen)
    public void listenButtonClick() {
        // The player is null when preparation failed or after any release.
        if (player == null) return;
        // Works as a play/stop toggle: stopping pauses and rewinds to 0, so the next play starts
        // from the beginning. The challenge button stays disabled while audio plays.
        if (!player.isPlaying()) {
            player.start();
            listenButton.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_white));

            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sound_s, getContext().getTheme());
            listenButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            listenButton.setBackgroundResource(R.drawable.practice_dialog_listen_pressed_background);

            challengeButton.setEnabled(false);
        } else {
            player.pause();
            player.seekTo(0);
            listenButton.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));

            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sound_n, getContext().getTheme());
            listenButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            listenButton.setBackgroundResource(R.drawable.practice_dialog_listen_background);

            challengeButton.setEnabled(true);
        }
    }

    /**
     * Must be called before the dialog is shown; see ResultCallback for what each method receives.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
