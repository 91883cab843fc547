/*
 * Fills SettingPurchaseCouponFragment's tab layout and view pager fields from the inflated view by
 * id. It fails with the quoted field name if either view is missing or has the wrong type, and it
 * sets no listeners.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;

public class SettingPurchaseCouponFragment_ViewBinding implements Unbinder {
    public SettingPurchaseCouponFragment_ViewBinding(SettingPurchaseCouponFragment fragment, View view) {
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tablayout_settingpurchasecoupon, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager_settingpurchasecoupon, "field 'viewPager'", ViewPager.class);
    }
}
