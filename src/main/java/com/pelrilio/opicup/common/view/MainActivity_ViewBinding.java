/*
 * Binds MainActivity's bottom navigation bar and app bar by view id, and routes taps on the menu
 * image to onClickOptionMenu through a debouncing click listener. Every lookup is a required one,
 * so a missing id throws instead of leaving a field null.
 */
package com.pelrilio.opicup.common.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrilio.opicup.R;

public class MainActivity_ViewBinding implements Unbinder {
  private View menuView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomnavigationview_main, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout_main, "field 'appbarLayout'", AppBarLayout.class);
    menuView = Utils.findRequiredView(source, R.id.imageview_main_menu, "method 'onClickOptionMenu'");
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOptionMenu();
      }
    });
  }

  /**
   * unbind does nothing here, so the bound fields and the click listener stay in place after it is
   * called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
