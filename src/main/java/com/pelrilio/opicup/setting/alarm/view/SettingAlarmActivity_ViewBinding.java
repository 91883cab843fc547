/*
 * Connects the shared back image of SettingAlarmActivity to onClickBackButton through a debouncing
 * click listener, and clears that listener on unbind. findRequiredView throws when the layout
 * lacks the view. unbind tolerates repeated calls because it checks for null first.
 */
package com.pelrilio.opicup.setting.alarm.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingAlarmActivity_ViewBinding implements Unbinder {
  private View backView;

  public SettingAlarmActivity_ViewBinding(final SettingAlarmActivity target, View source) {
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
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
