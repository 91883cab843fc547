/*
 * Connects SettingAskListFragment's recycler view and empty layout fields to the inflated layout,
 * and sets them back to null on unbind.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingAskListFragment_ViewBinding implements Unbinder {
  private SettingAskListFragment target;

  public SettingAskListFragment_ViewBinding(SettingAskListFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or names a view of another type.
    target.settingAskRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingqna, "field 'settingAskRecyclerView'", RecyclerView.class);
    target.settingQnaLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_settingqna_empty, "field 'settingQnaLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingAskListFragment target = this.target;
    // A second unbind finds target null and returns, so repeated calls do nothing.
    if (target == null) return;
    this.target = null;

    target.settingAskRecyclerView = null;
    target.settingQnaLinearLayout = null;
  }
}
