/*
 * Wires the PermissionDialog's settings button to onSettingClicked through a debounced click
 * listener; no view fields are assigned.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private View settingButtonView;

  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    View view;
    // Throws if the settings button id is missing from source, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.button_permissiondialog_setting, "method 'onSettingClicked'");
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
