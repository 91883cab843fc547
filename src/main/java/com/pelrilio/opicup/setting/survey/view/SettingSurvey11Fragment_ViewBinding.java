package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Fills both bound fields from the inflated page view. unbind() is empty, so the fields keep their
 * views afterwards.
 * 설문조사11Fragment View 와 Binding 해주는 ViewBinding 클래스
 */
public class SettingSurvey11Fragment_ViewBinding implements Unbinder {

  /**
   * Assigns flowLayout and textViewQuestion from views in source by id, so renaming either field
   * or layout id means changing this class too.
   */
  public SettingSurvey11Fragment_ViewBinding(SettingSurvey11Fragment target, View source) {
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'",
        FlowLayout.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'",
        TextView.class);
  }

  @Override
  public void unbind() {

  }
}
