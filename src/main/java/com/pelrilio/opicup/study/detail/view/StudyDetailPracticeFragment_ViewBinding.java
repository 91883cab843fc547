/*
 * ButterKnife.bind in the fragment's onCreateView calls this binding. The constructor finds each
 * view by id in the inflated layout and assigns it to the fragment's package-private field. unbind
 * sets those fields back to null.
 */
package com.pelrilio.opicup.study.detail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class StudyDetailPracticeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already released.
   */
  private StudyDetailPracticeFragment target;

  /**
   * findRequiredViewAsType throws when a view id is missing from source or the view has the wrong
   * class. The quoted string names the field in that error message.
   */
  public StudyDetailPracticeFragment_ViewBinding(StudyDetailPracticeFragment target, View source) {
    this.target = target;
    target.studyDetailPracticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_studydetailpractice, "field 'studyDetailPracticeRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetailpractice_tryprogress, "field 'progressBar'", ProgressBar.class);
    target.avgScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailpractice_avgscore, "field 'avgScoreTextView'", TextView.class);
    target.minScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailpractice_minscore, "field 'minScoreTextView'", TextView.class);
    target.maxScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailpractice_maxscore, "field 'maxScoreTextView'", TextView.class);
    target.tryTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailpractice_try, "field 'tryTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailpractice_total, "field 'totalTextView'", TextView.class);
    target.challengeTextView = Utils.findRequiredViewAsType(source, R.id.textview_filter_challenge, "field 'challengeTextView'", TextView.class);
    target.finishTextView = Utils.findRequiredViewAsType(source, R.id.textview_filter_finish, "field 'finishTextView'", TextView.class);
    target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_studydetailpractice_empty, "field 'emptyLinearLayout'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the fragment no longer holds its view references.
   */
  @Override
  public void unbind() {
    StudyDetailPracticeFragment target = this.target;
    // A second unbind call finds target null and returns without doing anything.
    if (target == null) return;
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.studyDetailPracticeRecyclerView = null;
    target.progressBar = null;
    target.avgScoreTextView = null;
    target.minScoreTextView = null;
    target.maxScoreTextView = null;
    target.tryTextView = null;
    target.totalTextView = null;
    target.challengeTextView = null;
    target.finishTextView = null;
    target.emptyLinearLayout = null;
  }
}
