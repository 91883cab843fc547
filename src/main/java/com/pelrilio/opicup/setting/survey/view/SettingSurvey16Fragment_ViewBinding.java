/*
 * Binds SettingSurvey16Fragment's flow layout and question text view from the inflated view. The
 * lookup fails at once if an id is missing or has the wrong type. unbind clears both fields once,
 * and later calls do nothing because target is set to null first.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

public class SettingSurvey16Fragment_ViewBinding implements Unbinder {
  private SettingSurvey16Fragment target;

  public SettingSurvey16Fragment_ViewBinding(SettingSurvey16Fragment target, View source) {
    this.target = target;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingSurvey16Fragment target = this.target;
    // A second unbind returns here, because target was set to null the first time.
    if (target == null) return;
    this.target = null;

    target.flowLayout = null;
    target.textViewQuestion = null;
  }
}
