/*
 * Builds one training card for the study detail screen by inflating its layout into itself, then
 * arranges the buttons by whether the exercise is completed. A card that is not completed shows
 * only a centred challenge button; a completed one also shows a result button and relabels
 * challenge as re-challenge. Each button press plays a shared shrink animation and acts only when
 * it ends: challenge hands the card's data to the presenter's validateCoupon, and result opens the
 * exam result screen for the assessment id. setHint fills the question text after construction.
 */
package com.pelrilio.opicup.study.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.exam.result.view.ExamResultActivity;
import app.study.detail.presenter.StudyDetailPresenter;

public class StudyDetailTrainingCardView extends ConstraintLayout {
    /**
     * Playback speed, passed on unchanged to the presenter together with the TTS URL.
     */
    private float ttsSpeed;
    /**
     * Fixed at construction; it decides the button layout in initView, which runs once.
     */
    private boolean completed;
    private String title;
    private String type;
    private String bqid;
    private String content;
    private String ttid;
    private String ttsUrl;
    private String assessmentId;
    private Activity hostActivity;
    /**
     * Receives validateCoupon when the challenge animation ends, but only if hostActivity is not
     * null.
     */
    private StudyDetailPresenter resultListener;

    private ConstraintLayout detailLayout;
    private TextView questionTextView;
    private Button resultButton;
    private Button challengeButton;

    /**
     * One animation instance is shared by both buttons, so each click swaps in its own end
     * listener.
     */
    private Animation flipAnimation;

    public StudyDetailTrainingCardView(final Context context, String title, String type, String bqid, String assessmentId, String content, String ttid, String ttsUrl, float ttsSpeed, boolean completed, Activity hostActivity, StudyDetailPresenter resultListener) {
        super(context);
        this.ttid = ttid;
        this.ttsUrl = ttsUrl;
        this.title = title;
        this.type = type;
        this.bqid = bqid;
        this.assessmentId = assessmentId;
        this.content = content;
        this.ttsSpeed = ttsSpeed;
        this.completed = completed;
        this.hostActivity = hostActivity;
        this.resultListener = resultListener;
        // Runs last so that completed and the other fields are already set when initView reads
        // them.
        this.initView(context);
    }

    private void initView(final Context context) {
        // Press effect that shrinks to 95% around the view's own centre over 100 ms.
        this.flipAnimation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipAnimation.setDuration(100L);
        this.flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.fragment_study_detail_training_cardview_detail, this, true);
        this.detailLayout = (ConstraintLayout) this.findViewById(R.id.constraintlayout_studydetailtraining_detail);
        this.questionTextView = (TextView) this.findViewById(R.id.textview_studydetailtrainingdetail_question);
        this.challengeButton = (Button) this.findViewById(R.id.button_studydetailtrainingdetail_challenge);
        this.resultButton = (Button) this.findViewById(R.id.button_studydetailtrainingdetail_result);
        ConstraintSet constraintSet;
        if (!this.completed) {
            // INVISIBLE hides the result button but keeps it in layout; connecting both sides of
            // the challenge button to the parent centres it regardless.
            this.resultButton.setVisibility(View.INVISIBLE);
            // Center the challenge button horizontally in the parent
            constraintSet = new ConstraintSet();
            constraintSet.clone(this.detailLayout);
            constraintSet.connect(R.id.button_studydetailtrainingdetail_challenge, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(R.id.button_studydetailtrainingdetail_challenge, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraintSet.applyTo(this.detailLayout);
            this.challengeButton.setText(this.getContext().getString(R.string.common_challenge));
        } else {
            this.resultButton.setVisibility(View.VISIBLE);
            this.resultButton.setText(this.getContext().getString(R.string.study_detail_training_detail_01));
            this.challengeButton.setText(this.getContext().getString(R.string.common_re_challenge));
        }

        this.challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyDetailTrainingCardView.this.challengeButton.startAnimation(StudyDetailTrainingCardView.this.flipAnimation);
                // Replaces any listener the result button left on the shared animation, so only
                // the challenge action runs when this press ends.
                StudyDetailTrainingCardView.this.flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The card's fields are passed as they are; with no host activity the
                        // press only animates.
                        if (hostActivity != null) {
                            StudyDetailTrainingCardView.this.resultListener.validateCoupon(true, StudyDetailTrainingCardView.this.title, StudyDetailTrainingCardView.this.type, StudyDetailTrainingCardView.this.bqid, StudyDetailTrainingCardView.this.content, StudyDetailTrainingCardView.this.ttid, StudyDetailTrainingCardView.this.ttsUrl, StudyDetailTrainingCardView.this.ttsSpeed);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        this.resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyDetailTrainingCardView.this.resultButton.startAnimation(StudyDetailTrainingCardView.this.flipAnimation);
                StudyDetailTrainingCardView.this.flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Uses the context given at construction and passes assessmentId under the
                        // extra key aid.
                        Intent intent = new Intent(context, ExamResultActivity.class);
                        intent.putExtra("aid", StudyDetailTrainingCardView.this.assessmentId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    /**
     * Puts each sentence on its own line: every '.' and '?' gets a newline after it, the text is
     * split on newlines, and each piece is trimmed and ended with a newline. For example "Hi. How
     * are you?" becomes "Hi.\nHow are you?\n", and an empty hint gives a single newline.
     */
    public void setHint(String hint) {
        String text = hint.replace(".", ".\n").replace("?", "?\n");
        // split drops trailing empty strings, so the newline added after a final '.' or '?' does
        // not produce an extra blank line.
        String[] lines = text.split("\\n");
        String result = "";

        for (String line : lines) {
            result = result + line.trim() + "\n";
        }

        this.questionTextView.setText(result);
    }
}
