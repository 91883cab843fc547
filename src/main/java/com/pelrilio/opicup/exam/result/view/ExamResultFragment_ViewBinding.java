/*
 * Connects ExamResultFragment's fields to the views in its inflated layout, and sends clicks on
 * the play and add-script buttons to the fragment's handlers. The constructor looks up each view
 * by id under the given source view and stores it in the matching fragment field. For the two
 * buttons, it also keeps the view here so that unbind can detach the listener it set. unbind must
 * come after the constructor. It clears only those two listeners and references, and leaves the
 * fragment's view fields assigned.
 */
package com.pelrilio.opicup.exam.result.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.study.detail.view.LevelView;

public class ExamResultFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the button whose listener was set; it is null after unbind, so a
   * second unbind call would fail on it.
   */
  private View addScriptButtonView;

  private View playButtonView;

  public ExamResultFragment_ViewBinding(final ExamResultFragment fragment, View source) {
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is not of the given class, so a layout without any of these views fails at bind time rather
    // than at first use.
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_examresult, "field 'scrollView'", ScrollView.class);
    fragment.questionTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_questioncontent, "field 'questionTextView'", TextView.class);
    fragment.levelView = Utils.findRequiredViewAsType(source, R.id.levelimage_examresult, "field 'levelView'", LevelView.class);
    fragment.scoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_answerscore, "field 'scoreTextView'", TextView.class);
    fragment.sentenceCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_sentencecnt, "field 'sentenceCountTextView'", TextView.class);
    fragment.wordCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_wordcnt, "field 'wordCountTextView'", TextView.class);
    fragment.speechSecondsTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_speechsecs, "field 'speechSecondsTextView'", TextView.class);
    fragment.speechSpeedTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_speechspeed, "field 'speechSpeedTextView'", TextView.class);
    fragment.modifierCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_modifiercnt, "field 'modifierCountTextView'", TextView.class);
    fragment.conjunctiveCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_conjunctivecnt, "field 'conjunctiveCountTextView'", TextView.class);
    fragment.resultConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout_examresult_box, "field 'resultConstraintLayout'", ConstraintLayout.class);
    fragment.speechsecsDecoView = Utils.findRequiredViewAsType(source, R.id.decoview_examresult_speechsecs, "field 'speechsecsDecoView'", DecoView.class);
    fragment.speechspeedDecoView = Utils.findRequiredViewAsType(source, R.id.decoview_examresult_speechspeed, "field 'speechspeedDecoView'", DecoView.class);
    fragment.modifiercntDecoView = Utils.findRequiredViewAsType(source, R.id.decoview_examresult_modifiercnt, "field 'modifiercntDecoView'", DecoView.class);
    fragment.conjunctivecntDecoView = Utils.findRequiredViewAsType(source, R.id.decoview_examresult_conjunctivecnt, "field 'conjunctivecntDecoView'", DecoView.class);
    fragment.speechsecsGradeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_speechsecsgrade, "field 'speechsecsGradeTextView'", TextView.class);
    fragment.speechspeedGradeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_speechspeedgrade, "field 'speechspeedGradeTextView'", TextView.class);
    fragment.modifiercntGradeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_modifiercntgrade, "field 'modifiercntGradeTextView'", TextView.class);
    fragment.conjunctivecntGradeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_conjunctivecntgrade, "field 'conjunctivecntGradeTextView'", TextView.class);
    fragment.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_examresult_player, "field 'seekBar'", SeekBar.class);
    // The play button is first looked up untyped because the same view is needed twice: as the
    // typed fragment field and as the listener target stored in playButtonView.
    View view;
    view = Utils.findRequiredView(source, R.id.imagebutton_examresult_play, "field 'playButton' and method 'onClickPlayButton'");
    fragment.playButton = Utils.castView(view, R.id.imagebutton_examresult_play, "field 'playButton'", ImageButton.class);
    playButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap calls onClickPlayButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickPlayButton();
      }
    });
    fragment.currentTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_currenttime, "field 'currentTimeTextView'", TextView.class);
    fragment.leftTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_lefttime, "field 'leftTimeTextView'", TextView.class);
    fragment.answerTextView = Utils.findRequiredViewAsType(source, R.id.textview_examresult_answercontent, "field 'answerTextView'", TextView.class);
    View view0;
    // Same pattern as the play button; here the handler method has the same name as the field, so
    // the message names both with one word.
    view0 = Utils.findRequiredView(source, R.id.button_examresult_scriptadd, "field 'addScriptButton' and method 'addScriptButton'");
    fragment.addScriptButton = Utils.castView(view0, R.id.button_examresult_scriptadd, "field 'addScriptButton'", Button.class);
    addScriptButtonView = view0;
    // Debounced like the play button, so a quick double tap calls addScriptButton once.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.addScriptButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Listeners are removed before the references are dropped; after this the buttons no longer
    // call back into the fragment.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    addScriptButtonView.setOnClickListener(null);
    addScriptButtonView = null;
  }
}
