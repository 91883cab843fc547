/*
 * Sends clicks on the common back icon to ExamTestActivity.onClickBackButton and keeps that view
 * so unbind can remove the listener; unbind clears it and must run only once.
 */
package com.pelrilio.opicup.exam.test.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamTestActivity_ViewBinding implements Unbinder {
  private View backButtonView;

  public ExamTestActivity_ViewBinding(final ExamTestActivity activity, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
