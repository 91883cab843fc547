/*
 * Assigns the coupon field and save button on the fragment, routes save clicks to
 * registerCouponSave and background clicks to onClickOther, and detaches both listeners on unbind.
 */
package com.pelrilio.opicup.setting.registercoupon.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingRegisterCouponFragment_ViewBinding implements Unbinder {
  private View saveButtonView;

  private View linearLayoutView;

  public SettingRegisterCouponFragment_ViewBinding(SettingRegisterCouponFragment target,
      View source) {
    View view;
    target.couponEditText = Utils.findRequiredViewAsType(source, R.id.edittext_coupon, "field 'couponEditText'", EditText.class);
    // The save button is both a field and a click target, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.button_settingregistercoupon_save, "field 'saveButton' and method 'registerCouponSave'");
    target.saveButton = Utils.castView(view, R.id.button_settingregistercoupon_save, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerCouponSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_settingregistercoupon, "method 'onClickOther'");
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind detaches the two listeners and drops the views held here, but leaves the fragment's
    // own view fields as they are.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
