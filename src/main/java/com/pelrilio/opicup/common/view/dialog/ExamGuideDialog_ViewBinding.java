/*
 * Binds ExamGuideDialog's two guide text views and sends debounced clicks on the guide button to
 * buttonAction; ButterKnife.bind(this) finds this class by name. unbind removes that listener and
 * must be called at most once, because it uses the stored view without a check.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamGuideDialog_ViewBinding implements Unbinder {
  private View buttonView;

  public ExamGuideDialog_ViewBinding(final ExamGuideDialog target, View source) {
    target.guide01TextView = Utils.findRequiredViewAsType(source, R.id.textview_examguide_01, "field 'guide01TextView'", TextView.class);
    target.guide02TextView = Utils.findRequiredViewAsType(source, R.id.textview_examguide_02, "field 'guide02TextView'", TextView.class);
    // The button is only a click target, so it is not assigned to a field on the dialog.
    View view = Utils.findRequiredView(source, R.id.button_examguide, "method 'buttonAction'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonAction();
      }
    });
  }

  @Override
  public void unbind() {
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
