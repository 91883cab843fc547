/*
 * Connects SettingPurchaseFragment's three annotated view fields and its add-button click to the
 * inflated layout when ButterKnife.bind runs, and removes the click wiring on unbind.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingPurchaseFragment_ViewBinding implements Unbinder {
  private View addButtonView;

  public SettingPurchaseFragment_ViewBinding(final SettingPurchaseFragment target, View source) {
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must hold all three views.
    target.settingPurchaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingpurchase, "field 'settingPurchaseRecyclerView'", RecyclerView.class);
    target.settingPurchaseEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_settingpurchase_empty, "field 'settingPurchaseEmptyLinearLayout'", LinearLayout.class);
    target.settingPurchaseEmptyTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingpurchase_empty, "field 'settingPurchaseEmptyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_settingticket_add, "method 'goToIxmeZa'");
    addButtonView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one double tap
    // does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToIxmeZa();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the click listener is cleared; the fragment's view fields keep their references.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
