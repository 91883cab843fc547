/*
 * Connects the activity's back icon to IntroProfileActivity.onClickBackButton through a debouncing
 * click listener, and unbind detaches it again.
 */
package com.pelrilio.opicup.intro.profile.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class IntroProfileActivity_ViewBinding implements Unbinder {
  private View backButtonView;

  public IntroProfileActivity_ViewBinding(IntroProfileActivity target, View source) {
    View view;
    // findRequiredView throws if the id is missing. The text passed here names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Removing the listener drops the view's reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }

}
