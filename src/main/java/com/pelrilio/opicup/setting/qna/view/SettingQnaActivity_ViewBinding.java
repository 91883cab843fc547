/*
 * Connects the back image to SettingQnaActivity.onClickBackButton through a debounced click
 * listener and removes that listener on unbind.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingQnaActivity_ViewBinding implements Unbinder {
  private View backButtonView;

  public SettingQnaActivity_ViewBinding(final SettingQnaActivity target, View source) {
    View view;
    // Throws if imageview_common_back is missing from the activity's layout.
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener drops the reference from the view to the activity that the listener
    // held.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
