/*
 * Routes taps on the shared back image to onClickBackButton through a debounced listener and
 * detaches it on unbind.
 */
package com.pelrilio.opicup.setting.registercoupon.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingRegisterCouponActivity_ViewBinding implements Unbinder {
  private View backButtonView;

  public SettingRegisterCouponActivity_ViewBinding(SettingRegisterCouponActivity target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check makes a second unbind do nothing.
    if (backButtonView != null) {
      backButtonView.setOnClickListener(null);
      backButtonView = null;
    }
  }
}
