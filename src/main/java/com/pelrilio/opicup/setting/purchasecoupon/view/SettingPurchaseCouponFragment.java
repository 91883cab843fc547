/*
 * Shows the purchase and coupon lists as two tabs over a ViewPager. Each page is a
 * SettingPurchaseFragment or a SettingCouponFragment built from the current lists. A
 * PurchaseCouponPresenter must be supplied through setPresenter before onCreateView, which asks it
 * to load data; without one, the fragment broadcasts the app's restart action instead. updateData
 * stores the lists in a reused Bundle and either creates the pager adapter or refreshes it. The
 * adapter reports every page as changed, so the pager rebuilds its pages from the new lists. A
 * successful return from coupon registration, request code 100, triggers another load.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;

import com.google.common.base.Preconditions;
import app.setting.purchasecoupon.presenter.PurchaseCouponPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingPurchaseCouponFragment extends Fragment {

    @BindView(R.id.tablayout_settingpurchasecoupon)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_settingpurchasecoupon)
    ViewPager viewPager;

    private PurchaseCouponPresenter presenter;
    private TextView titleTextView;
    private PurchasePagerAdapter pagerAdapter;
    /**
     * The same Bundle is reused for every update. The adapter copies the list references out of it
     * on creation and in setData.
     */
    private Bundle pageData;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");

    private View rootView;

    public SettingPurchaseCouponFragment() {
        pageData = new Bundle();
    }

    /**
     * Must run after onCreateView, because it uses the bound tabLayout and viewPager. Both lists
     * must be ArrayLists, or the casts throw.
     */
    public void updateData(List<Purchase> purchaseList, List<Coupon> couponList) {

        // Clears the Bundle first, so no list from an earlier update can remain under either key.
        pageData.clear();
        pageData.putParcelableArrayList("purchaseList", (ArrayList<? extends Parcelable>) purchaseList);
        pageData.putParcelableArrayList("couponList", (ArrayList<? extends Parcelable>) couponList);

        // The first call creates the adapter. Its page count is the number of tabs at that moment,
        // which is two once onCreateView has added them.
        if(pagerAdapter == null) {
            pagerAdapter = new PurchasePagerAdapter(this.getChildFragmentManager(), tabLayout.getTabCount(), pageData);
            viewPager.setAdapter(pagerAdapter);
        } else {
            // Later calls swap the lists and notify the pager. Because getItemPosition returns
            // POSITION_NONE, both pages are rebuilt with the new lists.
            pagerAdapter.setData(pageData);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.getActivity();
        // Reloads only for request 100, which SettingCouponFragment uses for registration, and
        // only when that screen returned RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == 100) {
            presenter.loadPurchaseCoupons();
        }
    }

    /**
     * A null presenter throws NullPointerException from checkNotNull, so the field is never set to
     * null here.
     */
    public void setPresenter(@NonNull PurchaseCouponPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_purchasecoupon, container, false);
        ButterKnife.bind(this, rootView);

        // Without a presenter the fragment cannot load. It logs to Crashlytics and broadcasts the
        // action that makes SettingPurchaseCouponActivity restart the app.
        if(presenter==null) {
            FirebaseCrashlytics.getInstance().log("settingPurchaseCouponPresenter null");
            this.getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadPurchaseCoupons();
        }

        // The title view belongs to the activity's layout, not to this fragment's, so the host
        // must contain textview_common_title.
        titleTextView = this.getActivity().findViewById(R.id.textview_common_title);

        // Removes existing tabs first, so a re-created view does not add a second pair.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        // Tab order must match getItem: position 0 is purchases and position 1 is coupons.
        TabLayout.Tab tabItem1 = tabLayout.newTab();
        tabItem1.setText(this.getContext().getString(R.string.nav_item_purchase));
        tabLayout.addTab(tabItem1);

        TabLayout.Tab tabItem2 = tabLayout.newTab();
        tabItem2.setText(this.getContext().getString(R.string.nav_item_coupon));
        tabLayout.addTab(tabItem2);

        titleTextView.setText(getResources().getString(R.string.nav_item_purchase_coupon));

        // Swiping the pager selects the matching tab, and the listener below moves the pager when
        // a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    /**
     * Builds pages from the list references it holds. It never caches fragments itself, so each
     * getItem call creates a new page from the current lists.
     */
    public class PurchasePagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;
        List<Purchase> purchases;
        List<Coupon> coupons;
        public PurchasePagerAdapter(FragmentManager fm, int tabCount, Bundle pageData) {
            super(fm);
            this.tabCount = tabCount;
            // A missing key gives null here, which is then passed on to the page's newInstance.
            this.purchases = pageData.getParcelableArrayList("purchaseList");
            this.coupons = pageData.getParcelableArrayList("couponList");
        }

        @Override
        public int getCount() {
            // The count is fixed when the adapter is created and does not change when the data
            // does.
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = SettingPurchaseFragment.newInstance(purchases);
                    break;
                case 1:
                    fragment = SettingCouponFragment.newInstance(coupons);
                    break;
                // Positions other than 0 and 1 get no page. This cannot happen while getCount
                // stays at two.
                default:
                    return null;
            }

            return fragment;
        }

        /**
         * Replaces only the lists. The caller must call notifyDataSetChanged afterwards for the
         * pages to be rebuilt.
         */
        public void setData(Bundle pageData) {
            this.purchases = pageData.getParcelableArrayList("purchaseList");
            this.coupons = pageData.getParcelableArrayList("couponList");
        }

        // Makes the pager recreate its pages whenever the data changes
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
