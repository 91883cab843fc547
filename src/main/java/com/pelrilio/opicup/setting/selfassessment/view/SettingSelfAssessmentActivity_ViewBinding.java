/*
 * Wires the back arrow of SettingSelfAssessmentActivity to its onClickBackButton handler, in the
 * form ButterKnife.bind(this) uses for the @OnClick annotation.
 */
package com.pelrilio.opicup.setting.selfassessment.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingSelfAssessmentActivity_ViewBinding implements Unbinder {
  private View backView;

  public SettingSelfAssessmentActivity_ViewBinding(final SettingSelfAssessmentActivity target, View source) {
    View view;
    // findRequiredView throws if the layout lacks the view; the text names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // the back action is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
