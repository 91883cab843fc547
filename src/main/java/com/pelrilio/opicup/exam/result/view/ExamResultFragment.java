/*
 * Shows one exam result: the presenter pushes the question, level, score, question info,
 * highlighted answer and assessment statistics through the public show methods. playAudio prepares
 * the recorded answer in an ExoPlayer. The player, the handler and the isPlaying flag are shared
 * by the play button, the seek bar listener, the player listener and a 200 ms polling loop.
 * onCreateView must run before any show method or playAudio, because it binds the views and
 * creates the player and data source factory. setPresenter must be called before onCreateView, or
 * no result is loaded.
 */
package com.pelrilio.opicup.exam.result.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import exam.result.presenter.ExamResultPresenter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.exam.result.model.entity.Assess;
import com.pelrilio.opicup.exam.result.model.entity.Diff;
import com.pelrilio.opicup.script.add.view.ScriptAddActivity;
import com.pelrilio.opicup.study.detail.view.LevelView;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class ExamResultFragment extends Fragment {

    private ExamResultPresenter presenter;
    /**
     * These three are stored by showQuestionInfo and forwarded as extras by addScriptButton, so
     * they stay null until the presenter has called it.
     */
    private String ttid;
    private String ttcontent;
    private String questionType;

    @BindView(R.id.textview_examresult_level)    LevelView levelView;
    @BindView(R.id.textview_examresult_score)    TextView scoreTextView;
    @BindView(R.id.textview_examresult_question)    TextView questionTextView;
    /**
     * Not bound by ButterKnife because it belongs to the activity's toolbar, so onCreateView looks
     * it up through the activity.
     */
    TextView titleTextView;

    @BindView(R.id.textview_examresult_speech_seconds)    TextView speechSecondsTextView;
    @BindView(R.id.textview_examresult_speech_speed)    TextView speechSpeedTextView;
    @BindView(R.id.textview_examresult_sentence_count)    TextView sentenceCountTextView;
    @BindView(R.id.textview_examresult_word_count)    TextView wordCountTextView;
    @BindView(R.id.textview_examresult_modifier_count)    TextView modifierCountTextView;
    @BindView(R.id.textview_examresult_conjunctive_count)    TextView conjunctiveCountTextView;

    @BindView(R.id.dv_examresult_speechsecs)    DecoView speechsecsDecoView ;
    @BindView(R.id.dv_examresult_speechspeed)    DecoView speechspeedDecoView ;
    @BindView(R.id.dv_examresult_modifiercnt)    DecoView modifiercntDecoView ;
    @BindView(R.id.dv_examresult_conjunctivecnt)    DecoView conjunctivecntDecoView ;

    @BindView(R.id.textview_examresult_speechsecs_grade)    TextView speechsecsGradeTextView ;
    @BindView(R.id.textview_examresult_speechspeed_grade)    TextView speechspeedGradeTextView ;
    @BindView(R.id.textview_examresult_modifiercnt_grade)    TextView modifiercntGradeTextView ;
    @BindView(R.id.textview_examresult_conjunctivecnt_grade)    TextView conjunctivecntGradeTextView ;

    @BindView(R.id.textview_examresult_answer)    TextView answerTextView;
    @BindView(R.id.button_examresult_addtoscript)    Button addScriptButton;

    @BindView(R.id.imagebutton_examresult_play)    ImageButton playButton;
    @BindView(R.id.textview_examresult_currenttime)    TextView currentTimeTextView;
    @BindView(R.id.textview_examresult_lefttime)    TextView leftTimeTextView;
    @BindView(R.id.seekbar_examresult)    SeekBar seekBar;

    @BindView(R.id.scrollview_examresult)    ScrollView scrollView;
    @BindView(R.id.constraintlayout_examresult_result)    ConstraintLayout resultConstraintLayout;

    private Handler handler ;
    /**
     * Holds only the most recently posted polling runnable, which is the one that removeCallbacks
     * can cancel.
     */
    private Runnable progressRunnable;
    private long durationMs = 0;
    SimpleExoPlayer player;
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * Tracks whether the UI treats playback as running. updateSeekBar keeps polling only while it
     * is true, so every pause path sets it false.
     */
    private boolean isPlaying = false;
    private View rootView;

    /**
     * Maps a 0 to 100 percentage onto one of four opaque colours in bands ending at 25, 50 and 75,
     * each boundary included in the lower band. For example, 50 gives (0, 224, 255) and 60 gives
     * (17, 225, 206).
     */
    public int scoreToColor(int score){
        int red;
        int green;
        int blue;

        if(score<=25){
            red = 255;
            green = 90;
            blue = 77;
        }else if(score<=50){
            red = 0;
            green = 224;
            blue = 255;
        }else if(score<=75){
            red = 17;
            green = 225;
            blue = 206;
        }else{
            red = 39;
            green = 226;
            blue = 145;
        }

        int result = Color.argb(255,red,green,blue);

        return result;
    }

    /**
     * Turns milliseconds into [h:]mm:ss, leaving hours out when zero and padding minutes and
     * seconds but not hours. For example, 3,725,000 ms is 1 h with 125,000 ms left, which is 2 min
     * and 5 s, so the result is "1:02:05". 65,000 ms gives "01:05".
     */
    public String formatTime(long time) {
        int hours = (int) ( time / ( 1000 * 60 * 60 ) );
        int minutes = (int) ( ( time % ( 1000 * 60 * 60) ) / ( 1000 * 60 ) );
        int seconds = (int) ( ( ( time % ( 1000 * 60 * 60) ) % ( 1000 * 60 ) ) / 1000 );

        String result = "";

        if (hours>0)
            result += hours + ":";

        if (minutes < 10)
            result += "0";
        result += minutes + ":";

        if (seconds < 10)
            result += "0";
        result += seconds;

        return result;
    }

    /**
     * While isPlaying is true, this moves the seek bar to the player position and posts a new
     * runnable that calls it again 200 ms later. Once isPlaying is false, it sets the position one
     * last time and removes the stored runnable, which ends the loop. Each setProgress call
     * reaches onProgressChanged with fromUser false, and that is what refreshes the elapsed time
     * label.
     */
    public void updateSeekBar()
    {
        // Stops the loop when a runnable fires after the player has been released and nulled.
        if(player == null) {
            return;
        }

        if(isPlaying)
        {
            seekBar.setProgress((int) player.getCurrentPosition());
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateSeekBar();
                }
            } ;

            handler.postDelayed(progressRunnable, 200);
        }
        else{
            seekBar.setProgress((int) player.getCurrentPosition());
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Starts the script screen with the stored question info and the answer as plain text, because
     * toString drops the highlight spans.
     */
    @OnClick(R.id.button_examresult_scriptadd)
    public void addScriptButton(){
        Intent intent = new Intent(getContext(), ScriptAddActivity.class);
        intent.putExtra("ttid", ttid);
        intent.putExtra("ttcontent", ttcontent);
        intent.putExtra("questionType", questionType);
        intent.putExtra("content", answerTextView.getText().toString());
        getContext().startActivity(intent);
    }

    @OnClick(R.id.imagebutton_examresult_play)
    public void onClickPlayButton() {
        if(isPlaying == true) {
            playButton.setImageResource(R.drawable.study_training_btn_play_on);
            player.setPlayWhenReady(false);
            isPlaying = false;
        } else {
            playButton.setImageResource(R.drawable.study_training_btn_stop_off);
            player.setPlayWhenReady(true);
            // Cleared again in onDestroy.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isPlaying = true;
            updateSeekBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_exam_result, container, false);
        ButterKnife.bind(this, rootView);

        titleTextView = (TextView) getActivity().findViewById(R.id.textview_base_title);

        // The answer id comes from the hosting activity's intent and is handed to the presenter.
        String aId = getActivity().getIntent().getStringExtra("aid");

        // With no presenter, the fragment logs to Crashlytics and broadcasts a restart action.
        // loadResult is then skipped and nothing fills the views.
        if(presenter==null) {
            FirebaseCrashlytics.getInstance().log("examResultPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        else {
            presenter.loadResult(aId);
        }

        // A new player is created for each view and released in onDestroy or onDetach, whichever
        // runs first, because nulling it makes the other skip.
        player = ExoPlayerFactory.newSimpleInstance(getContext());
        String userAgent = Util.getUserAgent(getContext(), getContext().getString(R.string.app_name));
        dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                userAgent, null);

        // The first branch fires once media is prepared, paused and at position 0, as after
        // playAudio. It records the duration, sizes the seek bar and enables the controls. The
        // second fires when playback ends while meant to play, and rewinds and pauses. That rewind
        // reaches ready at position 0 while paused, so the first branch runs again and resets the
        // labels.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(playbackState== Player.STATE_READY && !playWhenReady && player.getCurrentPosition()==0){
                    durationMs = player.getDuration();
                    // The seek bar's range is in milliseconds so its progress can be passed
                    // straight to seekTo and compared with getCurrentPosition.
                    seekBar.setMax((int)player.getDuration());
                    currentTimeTextView.setText("00:00");
                    leftTimeTextView.setText(formatTime(durationMs));
                    playButton.setImageResource(R.drawable.study_training_btn_play_on);
                    playButton.setEnabled(true);
                    seekBar.setEnabled(true);
                }else if(playbackState== Player.STATE_ENDED && playWhenReady){
                    seekBar.setProgress(0);
                    currentTimeTextView.setText("00:00");
                    playButton.setImageResource(R.drawable.study_training_btn_play_on);
                    player.setPlayWhenReady(false);
                    player.seekTo(0);
                    isPlaying = false;
                }
            }
        });

        handler = new Handler();

        // Play and seeking stay off until the player listener reports ready, and adding to a
        // script stays off until showHighlightedAnswer runs.
        playButton.setEnabled(false);
        addScriptButton.setEnabled(false);
        seekBar.setEnabled(false);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user seeks the player, while both branches refresh the
                // elapsed label from the player's actual position.
                if(fromUser) {
                    player.seekTo(progress);
                    currentTimeTextView.setText(formatTime(player.getCurrentPosition()));
                }else{
                    currentTimeTextView.setText(formatTime(player.getCurrentPosition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                player.setPlayWhenReady(false);
                isPlaying = false;
                playButton.setImageResource(R.drawable.study_training_btn_play_on);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Four charts share one row, so each gets a square of (screen width in pixels minus 54) /
        // 4. For example, 1080 px gives 256 px. A single LayoutParams object is shared by all
        // four.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (size.x-54)/4;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);

        speechsecsDecoView.setLayoutParams(layoutParams);
        speechspeedDecoView.setLayoutParams(layoutParams);
        modifiercntDecoView.setLayoutParams(layoutParams);
        conjunctivecntDecoView.setLayoutParams(layoutParams);

        return rootView;
    }


    @Override
    public void onDestroy() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onDetach() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDetach();
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            isPlaying = false;
            playButton.setImageResource(R.drawable.study_training_btn_play_on);
        }
        super.onPause();
    }

    /**
     * Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails here
     * and not later in onCreateView.
     */
    public void setPresenter(ExamResultPresenter presenter){
        checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void showQuestion(String questionContent){
        questionTextView.setText(questionContent);
    }

    /**
     * Halves the level, rounding up, so 4 shows 2, 5 shows 3, 1 shows 1 and 0 shows 0.
     */
    public void showLevel(int level){
        if(level%2==0){
            levelView.setLevel(String.valueOf(level/2));
        }
        else{
            levelView.setLevel(String.valueOf(level/2+1));
        }
    }

    public void showScore(double score){
        // String.format uses the default locale, so the decimal separator can be a comma.
        scoreTextView.setText(String.format("%.1f",score));
    }

    /**
     * Builds a progressive source from the URL with the factory made in onCreateView and prepares
     * it paused. The player listener then enables the controls once it is ready.
     */
    public void playAudio(String url){
        Uri uri = Uri.parse(url);
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(audioSource);
        player.setPlayWhenReady(false);
    }

    public void showQuestionInfo(String ttid,String ttcontent, String questionType){
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.questionType = questionType;

        // Calling setSelected(true) is what lets a TextView with marquee ellipsizing scroll long
        // titles.
        titleTextView.setText(ttcontent+" > "+questionType);
        titleTextView.setSelected(true);
    }

    /**
     * Enables adding to a script, then puts a highlight background on each range whose is_diff is
     * true and leaves the other ranges plain. An empty list shows the answer unhighlighted, and
     * offsets outside the text make setSpan throw.
     */
    public void showHighlightedAnswer(String answerContent, List<Diff> diffList){
        addScriptButton.setEnabled(true);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(answerContent);

        for(Diff diff: diffList){
            if(diff.isIs_diff()){
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.opicup_diff_highlight));
                spannableStringBuilder.setSpan(backgroundColorSpan, diff.getStart(), diff.getEnd(), 0);
            }
        }

        answerTextView.setText(spannableStringBuilder);
    }

    public void showAssess(Assess assess){
        // Truncation drops the fractional seconds, so 125.7 becomes 125, which is 2 min 5 s and
        // shows as 02:05.
        int speechTime = (int)assess.getSpeech_secs();
        int speechMinute = speechTime/60;
        int speechSecond = speechTime%60;
        speechSecondsTextView.setText(String.format("%02d:%02d",speechMinute,speechSecond));
        speechSpeedTextView.setText(String.format("%.1f",assess.getSpeech_speed())+"c/s");
        sentenceCountTextView.setText(assess.getSentence_cnt()+"");
        wordCountTextView.setText(assess.getWord_cnt()+"");
        modifierCountTextView.setText(assess.getModifier_cnt()+getContext().getString(R.string.common_unit));
        conjunctiveCountTextView.setText(assess.getConjunctive_cnt()+getContext().getString(R.string.common_unit));

        // Each of the four metrics follows the same steps: percent is value / cap * 100, truncated
        // to an int and capped at 100. A full grey track is drawn first and a coloured arc of that
        // percent over it, and the grade label is percent / 10. For example, 45 s gives 50
        // percent, grade 5.0 and the 26 to 50 colour.
        int secsToMax = 90;
        int secsPercent = (speechTime>=secsToMax)?100:(int)(((double)speechTime/(double)secsToMax)*100);
        SeriesItem seriesItem = new SeriesItem.Builder(Color.argb(255,242,243,248))
                .setRange(0,100,100)
                .setLineWidth(16f)
                .build();
        SeriesItem seriesItem2 = new SeriesItem.Builder(scoreToColor(secsPercent))
                .setRange(0,100,secsPercent)
                .setLineWidth(16f)
                .build();
        speechsecsDecoView.addSeries(seriesItem);
        speechsecsDecoView.addSeries(seriesItem2);
        speechsecsGradeTextView.setText(String.valueOf((double)secsPercent/10));

        float speedToMax = 17;
        // The speed is a float compared against the float cap, and only the final percentage is
        // truncated, so 8.5 c/s gives 50.
        int speedPercent = (assess.getSpeech_speed()>=speedToMax)?100:(int)(((double)assess.getSpeech_speed()/(double)speedToMax)*100);
        SeriesItem seriesItem3 = new SeriesItem.Builder(Color.argb(255,242,243,248))
                .setRange(0,100,100)
                .setLineWidth(16f)
                .build();
        SeriesItem seriesItem4 = new SeriesItem.Builder(scoreToColor(speedPercent))
                .setRange(0,100,speedPercent)
                .setLineWidth(16f)
                .build();
        speechspeedDecoView.addSeries(seriesItem3);
        speechspeedDecoView.addSeries(seriesItem4);
        speechspeedGradeTextView.setText(String.valueOf((double)speedPercent/10));

        int modifierToMax = 20;
        // A count of 10 against the cap of 20 gives 50 percent, and 20 or more gives 100 and grade
        // 10.0.
        int modifierPercent = (assess.getModifier_cnt()>=modifierToMax)?100:(int)(((double)assess.getModifier_cnt()/(double)modifierToMax)*100);
        SeriesItem seriesItem5 = new SeriesItem.Builder(Color.argb(255,242,243,248))
                .setRange(0,100,100)
                .setLineWidth(16f)
                .build();
        SeriesItem seriesItem6 = new SeriesItem.Builder(scoreToColor(modifierPercent))
                .setRange(0,100,modifierPercent)
                .setLineWidth(16f)
                .build();
        modifiercntDecoView.addSeries(seriesItem5);
        modifiercntDecoView.addSeries(seriesItem6);
        modifiercntGradeTextView.setText(String.valueOf((double)modifierPercent/10));

        int conjunctiveToMax = 5;
        // With a cap of only 5, each conjunctive adds 20 percent, so 3 of them give grade 6.0.
        int conjunctivePercent = (assess.getConjunctive_cnt()>=conjunctiveToMax)?100:(int)(((double)assess.getConjunctive_cnt()/(double)conjunctiveToMax)*100);
        SeriesItem seriesItem7 = new SeriesItem.Builder(Color.argb(255,242,243,248))
                .setRange(0,100,100)
                .setLineWidth(16f)
                .build();
        SeriesItem seriesItem8 = new SeriesItem.Builder(scoreToColor(conjunctivePercent))
                .setRange(0,100,conjunctivePercent)
                .setLineWidth(16f)
                .build();
        conjunctivecntDecoView.addSeries(seriesItem7);
        conjunctivecntDecoView.addSeries(seriesItem8);
        conjunctivecntGradeTextView.setText(getContext().getString(R.string.exam_result_fragment_01));
        conjunctivecntGradeTextView.setText(String.valueOf((double)conjunctivePercent/10));
    }
}
