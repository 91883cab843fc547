/*
 * Wires the activity's back image to onClickBackButton through a debouncing click listener, and
 * keeps that view so unbind can detach the listener later.
 */
package com.pelrilio.opicup.intro.agreement.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class IntroAgreementActivity_ViewBinding implements Unbinder {
  private View backButtonView;

  public IntroAgreementActivity_ViewBinding(final IntroAgreementActivity target, View source) {
    View view;
    // Source view lookups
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
    // The null check and the nulling after it make a second unbind call do nothing.
    if (backButtonView != null) {
      backButtonView.setOnClickListener(null);
      backButtonView = null;
    }
  }
}
