/*
 * Connects SettingFaqFragment's frame layout field to the inflated layout and clears it on unbind;
 * the null check makes a second unbind do nothing.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingFaqFragment_ViewBinding implements Unbinder {
  private SettingFaqFragment target;

  public SettingFaqFragment_ViewBinding(SettingFaqFragment target, View source) {
    this.target = target;
    // Throws if framelayout_settingfaq is absent or is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_settingfaq, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.frameLayout = null;
      target = null;
    }
  }
}
