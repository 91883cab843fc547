/*
 * Binds the fragment's eleven view fields: the constructor looks up each id in the inflated root
 * and stores the view, cast to the field's type, in the fragment, and unbind sets those same
 * fields back to null. ButterKnife.bind(this, rootView) in onCreateView creates this binding.
 * findRequiredViewAsType fails at bind time when an id is missing from the layout or names another
 * view type, so the layout and these ids must change together.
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

public class StudyDetailTrainingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, so any later unbind call returns at once.
   */
  private StudyDetailTrainingFragment target;

  public StudyDetailTrainingFragment_ViewBinding(StudyDetailTrainingFragment target, View source) {
    this.target = target;

    // Each lookup uses the same id as the matching BindView field in the fragment, and the quoted
    // text names that field in the error raised when the view is absent.
    target.studyDetailTrainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_studydetailtraining, "field 'studyDetailTrainingRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetailtraining_tryprogress, "field 'progressBar'", ProgressBar.class);
    target.avgScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_avgscore, "field 'avgScoreTextView'", TextView.class);
    target.minScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_minscore, "field 'minScoreTextView'", TextView.class);
    target.maxScoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_maxscore, "field 'maxScoreTextView'", TextView.class);
    target.tryTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_try, "field 'tryTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_total, "field 'totalTextView'", TextView.class);
    target.remainCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailtraining_remaincount, "field 'remainCountTextView'", TextView.class);
    target.challengeTextView = Utils.findRequiredViewAsType(source, R.id.textview_filter_challenge, "field 'challengeTextView'", TextView.class);
    target.finishTextView = Utils.findRequiredViewAsType(source, R.id.textview_filter_finish, "field 'finishTextView'", TextView.class);
    target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_studydetailtraining_empty, "field 'emptyLinearLayout'", LinearLayout.class);
  }

  /**
   * Clears the fragment's view references.
   */
  @Override
  public void unbind() {
    StudyDetailTrainingFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.studyDetailTrainingRecyclerView = null;
    target.progressBar = null;
    target.avgScoreTextView = null;
    target.minScoreTextView = null;
    target.maxScoreTextView = null;
    target.tryTextView = null;
    target.totalTextView = null;
    target.remainCountTextView = null;
    target.challengeTextView = null;
    target.finishTextView = null;
    target.emptyLinearLayout = null;
  }
}
