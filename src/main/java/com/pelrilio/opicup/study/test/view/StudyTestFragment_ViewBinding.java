/*
 * Wires the views of fragment_study_test into StudyTestFragment's fields and sends clicks on four
 * buttons to the fragment's handler methods. Each view is looked up in source by id; the quoted
 * description becomes the error message when the id is missing or the view has the wrong type.
 * Each button view is also kept in a field here, so that unbind can remove its listener later.
 */
package com.pelrilio.opicup.study.test.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Binds the fragment's views and click handlers (layout fragment_study_test) onto the target.
 */
public class StudyTestFragment_ViewBinding implements Unbinder {
    /**
     * These four are kept only so unbind can clear their listeners.
     */
    private View showQuestionButtonView;
    private View playButtonView;
    private View finishButtonView;
    private View extendTimeButtonView;

    public StudyTestFragment_ViewBinding(final StudyTestFragment target, View source) {
        // Fails with the quoted text if R.id.question is missing or is not a TextView, so the
        // layout and the field types must agree.
        target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionTextView'", TextView.class);
        // Found once as a plain View because the same object fills the field, is cast, and
        // receives the listener.
        View view = Utils.findRequiredView(source, R.id.show_question, "field 'showQuestionButton' and method 'showQuestionClicked'");
        target.showQuestionButton = Utils.castView(view, R.id.show_question, "field 'showQuestionButton'", Button.class);
        this.showQuestionButtonView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // next frame, so fast double taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showQuestionClicked();
            }
        });
        target.recordingTime = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'recordingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'playButtonClicked'");
        target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", ImageButton.class);
        this.playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playButtonClicked();
            }
        });
        target.recordingTextView = Utils.findRequiredViewAsType(source, R.id.recording_text, "field 'recordingTextView'", TextView.class);
        target.playingTextView = Utils.findRequiredViewAsType(source, R.id.playing_text, "field 'playingTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finish, "field 'finishButton' and method 'finishButtonClicked'");
        target.finishButton = Utils.castView(view, R.id.finish, "field 'finishButton'", Button.class);
        this.finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.extend_time, "field 'extendTimeButton' and method 'extendTimeClicked'");
        target.extendTimeButton = Utils.castView(view, R.id.extend_time, "field 'extendTimeButton'", Button.class);
        this.extendTimeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.extendTimeClicked();
            }
        });
        // entireTime and evaImageView are only displayed; they get no listener, so unbind has
        // nothing to clear for them.
        target.entireTime = Utils.findRequiredViewAsType(source, R.id.entire_time, "field 'entireTime'", TextView.class);
        target.evaImageView = Utils.findRequiredViewAsType(source, R.id.eva_img, "field 'evaImageView'", ImageView.class);
    }

    /**
     * Removes the click listeners; the fragment keeps its view references.
     */
    @Override
    public void unbind() {
        // Relies on the constructor having finished; a second call only sets null again.
        showQuestionButtonView.setOnClickListener(null);
        playButtonView.setOnClickListener(null);
        finishButtonView.setOnClickListener(null);
        extendTimeButtonView.setOnClickListener(null);
    }
}
