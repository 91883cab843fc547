/*
 * ButterKnife.bind calls this constructor with the fragment and its inflated page. It looks up the
 * FlowLayout and question TextView by id and stores them, type-checked, in the fragment's fields.
 * unbind() leaves them set.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

public class SettingSurvey08Fragment_ViewBinding implements Unbinder {
  public SettingSurvey08Fragment_ViewBinding(SettingSurvey08Fragment target, View source) {
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
