package com.pelrilio.opicup.setting.survey.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Connects the activity's back icon to onClickBackButton through a debouncing click listener, so
 * quick repeated taps are merged into one. unbind removes the listener and drops the view
 * reference.
 */
public class SettingSurveyActivity_ViewBinding implements Unbinder {
  private View backView;

  public SettingSurveyActivity_ViewBinding(final SettingSurveyActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, because the second call would find backView null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
