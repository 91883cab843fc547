/*
 * Binds SettingSurvey03Fragment's two views: ButterKnife.bind in onCreateView builds this, looking
 * up flowLayout and question_textView and failing if either is missing or mistyped. unbind clears
 * target and then nulls both view fields.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

public class SettingSurvey03Fragment_ViewBinding implements Unbinder {
  private SettingSurvey03Fragment target;

  public SettingSurvey03Fragment_ViewBinding(SettingSurvey03Fragment target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingSurvey03Fragment target = this.target;
    this.target = null;

    target.flowLayout = null;
    target.textViewQuestion = null;
  }
}
