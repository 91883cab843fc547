/*
 * Assigns ExamTestFragment's view fields from the given source view by id, and sends clicks on the
 * play and next buttons to playButtonClicked and nextButtonClicked. Each lookup throws if its view
 * is missing or of the wrong class, naming the field in the message. unbind removes only the two
 * click listeners it set and drops its own references, so it must come after the constructor and
 * run once.
 */
package com.pelrilio.opicup.exam.test.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamTestFragment_ViewBinding implements Unbinder {
  private View playButtonView;

  private View nextButtonView;

  public ExamTestFragment_ViewBinding(final ExamTestFragment fragment, View source) {
    fragment.evaImageView = Utils.findRequiredViewAsType(source, R.id.imageview_examtest_eva, "field 'evaImageView'", ImageView.class);
    fragment.playingTextView = Utils.findRequiredViewAsType(source, R.id.textview_examtest_playing, "field 'playingTextView'", TextView.class);
    fragment.recordingTextView = Utils.findRequiredViewAsType(source, R.id.textview_examtest_recording, "field 'recordingTextView'", TextView.class);
    fragment.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout_examtest, "field 'constraintLayout'", ConstraintLayout.class);
    fragment.entireTime = Utils.findRequiredViewAsType(source, R.id.textview_examtest_entiretime, "field 'entireTime'", TextView.class);
    fragment.recordingTime = Utils.findRequiredViewAsType(source, R.id.textview_examtest_recordingtime, "field 'recordingTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imagebutton_examtest_play, "field 'playButton' and method 'playButtonClicked'");
    fragment.playButton = Utils.castView(view, R.id.imagebutton_examtest_play, "field 'playButton'", ImageButton.class);
    playButtonView = view;
    // The debouncing listener ignores further clicks until its next main-thread reset, so a quick
    // double tap calls playButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.playButtonClicked();
      }
    });
    fragment.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.textview_examtest_description, "field 'descriptionTextView'", TextView.class);
    View view0;
    view0 = Utils.findRequiredView(source, R.id.button_examtest_next, "field 'nextButton' and method 'nextButtonClicked'");
    fragment.nextButton = Utils.castView(view0, R.id.button_examtest_next, "field 'nextButton'", Button.class);
    nextButtonView = view0;
    // Debounced the same way, so one fast double tap does not call nextButtonClicked twice.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.nextButtonClicked();
      }
    });
    // The view under this id must be the CustomProgress class from this package; a plain
    // ConstraintLayout there fails the type check.
    fragment.customProgress = Utils.findRequiredViewAsType(source, R.id.customprogress, "field 'customProgress'", CustomProgress.class);
  }

  @Override
  public void unbind() {
    // The fragment's view fields stay assigned; only the click listeners and these two references
    // are cleared.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
