package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Sends clicks on the activity's back image to onClickBackButton through a debouncing listener,
 * and unbind detaches that listener again. A second unbind throws IllegalStateException, because
 * the stored view is already null.
 */
public class SettingPurchaseCouponActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public SettingPurchaseCouponActivity_ViewBinding(SettingPurchaseCouponActivity target, View view) {
        // The back image must exist in the given view. If it is missing, this throws with the
        // quoted method name.
        backButtonView = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        if (backButtonView == null) throw new IllegalStateException("Bindings already cleared.");
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
