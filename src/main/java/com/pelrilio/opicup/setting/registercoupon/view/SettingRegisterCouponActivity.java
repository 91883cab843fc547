/*
 * Hosts the coupon registration fragment under a toolbar. onCreate registers a receiver for the
 * app's restart action, moves the toolbar below the status bar, restores or creates the fragment,
 * builds a CouponRegisterPresenter for it and adds the fragment if it is not already attached. The
 * fragment sends the restart action when it finds no presenter. The receiver is unregistered in
 * onDestroy.
 */
package com.pelrilio.opicup.setting.registercoupon.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;

import app.coupon.register.CouponRegisterPresenter;
import app.setting.couponcode.data.CouponCodeRepository;

public class SettingRegisterCouponActivity extends AppCompatActivity {
    private SettingRegisterCouponFragment couponFragment = new SettingRegisterCouponFragment();
    // Restarts the app from the splash screen and kills the current process
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.pelrilio.opicup.Restart")) {
                Intent i = new Intent(SettingRegisterCouponActivity.this, SplashActivity.class);
                // These flags clear the existing task so the splash screen starts alone in a new
                // one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingRegisterCouponActivity.this.startActivity(i);
                androidx.core.app.ActivityCompat.finishAffinity(SettingRegisterCouponActivity.this);
                System.runFinalization();
                // Ending the process means all in-memory state, including static instances, is
                // built again on the next start.
                System.exit(0);
            }
        }
    };

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // This calls the superclass back handling directly, so the activity's own back behaviour
        // is skipped.
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_registercoupon);
        ButterKnife.bind(this);

        IntentFilter restartFilter = new IntentFilter();
        restartFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, restartReceiver, restartFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        // Push the toolbar below the status bar
        int inputId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (inputId > 0) {
            // The toolbar's layout params must be CollapsingToolbarLayout.LayoutParams for this
            // cast to succeed.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = this.getResources().getDimensionPixelSize(inputId);
            toolbar.setLayoutParams(params);
        }
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_common_title);
        title.setText(getApplicationContext().getString(R.string.setting_register_coupon_activity_01));

        // A recreated activity reuses the fragment restored from saved state.
        couponFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingregistercoupon_container, couponFragment);
        // On a fresh start the presenter receives the fragment before the transaction below adds it.
        new CouponRegisterPresenter(this, CouponCodeRepository.getInstance(), couponFragment);
        // After a restore the fragment is already added, and adding it a second time would throw,
        // so only a fresh start runs this transaction.
        if (!couponFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingregistercoupon_container, couponFragment);
            transaction.commit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(restartReceiver);
    }
}
