/*
 * Assigns the flow layout and question text view, found by id in the inflated layout, to the
 * fragment's fields. The lookups are required and fail with the named field if a view is missing.
 * unbind performs no work.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * 설문조사14Fragment View 와 Binding 해주는 ViewBinding 클래스
 */
public class SettingSurvey14Fragment_ViewBinding implements Unbinder {

  public SettingSurvey14Fragment_ViewBinding(SettingSurvey14Fragment target, View source) {
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'",
        FlowLayout.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'",
        TextView.class);
  }

  @Override
  public void unbind() {

  }
}
