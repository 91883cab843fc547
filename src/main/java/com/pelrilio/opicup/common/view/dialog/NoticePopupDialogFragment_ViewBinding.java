/*
 * Binds NoticePopupDialogFragment to its inflated layout and undoes that binding. The constructor
 * fills the pager, the indicator container, five indicator views and the toggle button, and routes
 * clicks on the toggle to toggleShowAgain and on the close button to closeAction. unbind clears
 * those fields and detaches both listeners.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class NoticePopupDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; cleared on the first unbind.
   */
  private NoticePopupDialogFragment target;

  /**
   * These views are stored only so that unbind can remove their listeners.
   */
  private View showAgainButtonView;
  private View closeButtonView;

  public NoticePopupDialogFragment_ViewBinding(final NoticePopupDialogFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_noticepopup, "field 'viewPager'", ViewPager.class);
    target.indicatorLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_noticepopup, "field 'indicatorLinearLayout'", LinearLayout.class);
    // The indicators are bound as plain Views, so no type cast is needed.
    target.indicator01 = Utils.findRequiredView(source, R.id.view_noticepopup_1, "field 'indicator01'");
    target.indicator02 = Utils.findRequiredView(source, R.id.view_noticepopup_2, "field 'indicator02'");
    target.indicator03 = Utils.findRequiredView(source, R.id.view_noticepopup_3, "field 'indicator03'");
    target.indicator04 = Utils.findRequiredView(source, R.id.view_noticepopup_4, "field 'indicator04'");
    target.indicator05 = Utils.findRequiredView(source, R.id.view_noticepopup_5, "field 'indicator05'");
    view = Utils.findRequiredView(source, R.id.button_noticepopup_showagain, "field 'showAgainToggleButton' and method 'toggleShowAgain'");
    target.showAgainToggleButton = Utils.castView(view, R.id.button_noticepopup_showagain, "field 'showAgainToggleButton'", Button.class);
    showAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleShowAgain();
      }
    });
    // Close has no field, only its click handler.
    view = Utils.findRequiredView(source, R.id.button_noticepopup_close, "method 'closeAction'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAction();
      }
    });
  }

  /**
   * Clears the bound fields and removes the click listeners.
   */
  @Override
  public void unbind() {
    // A second unbind finds target null and returns at once, so the views are not touched twice.
    NoticePopupDialogFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.viewPager = null;
    target.indicatorLinearLayout = null;
    target.indicator01 = null;
    target.indicator02 = null;
    target.indicator03 = null;
    target.indicator04 = null;
    target.indicator05 = null;
    target.showAgainToggleButton = null;

    // Detaching the listeners drops the reference to the fragment that the anonymous listeners
    // held through the views.
    showAgainButtonView.setOnClickListener(null);
    showAgainButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
