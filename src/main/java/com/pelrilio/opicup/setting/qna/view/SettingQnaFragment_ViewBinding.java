/*
 * Finds the Q&A fragment's tab bar and pager by id, assigns them to its fields, and clears them
 * again on unbind.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;

public class SettingQnaFragment_ViewBinding implements Unbinder {
  private SettingQnaFragment target;

  public SettingQnaFragment_ViewBinding(SettingQnaFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_settingqna, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_settingqna, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SettingQnaFragment target = this.target;
    // The first unbind nulls target, so any later call returns here without doing anything.
    if (target == null) return;
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
