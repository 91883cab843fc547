package com.pelrilio.opicup.setting.qna.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Assigns the frame that hosts the WebView. The id must exist in the layout.
 */
public class SettingFaqFragment_ViewBinding implements Unbinder {
  public SettingFaqFragment_ViewBinding(SettingFaqFragment target, View source) {
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_settingfaq, "field 'frameLayout'", FrameLayout.class);
  }
}
