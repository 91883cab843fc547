/*
 * Connects SettingCouponFragment to its inflated layout. It assigns the recycler view, empty-state
 * layout and empty text fields by id, and sends clicks on the add button to goToCouponAdd.
 * Utils.findRequiredView throws with the quoted field or method name when a view is missing or has
 * the wrong type. The debouncing listener ignores rapid repeat clicks.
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

public class SettingCouponFragment_ViewBinding implements Unbinder {
    private View addButtonView;

    public SettingCouponFragment_ViewBinding(SettingCouponFragment target, View view) {
        target.settingCouponRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingcoupon, "field 'settingCouponRecyclerView'", RecyclerView.class);
        target.settingCouponEmptyLinearLayout = Utils.findRequiredViewAsType(view, R.id.linearlayout_settingcoupon_empty, "field 'settingCouponEmptyLinearLayout'", LinearLayout.class);
        target.settingCouponEmptyTextView = Utils.findRequiredViewAsType(view, R.id.textview_settingcoupon_empty, "field 'settingCouponEmptyTextView'", TextView.class);
        addButtonView = Utils.findRequiredView(view, R.id.button_settingcoupon_add, "method 'goToCouponAdd'");
        addButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToCouponAdd();
            }
        });
    }

    @Override
    public void unbind() {
        // Detaches the click listener and drops the stored button. The fragment's bound fields are
        // left as they are.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
