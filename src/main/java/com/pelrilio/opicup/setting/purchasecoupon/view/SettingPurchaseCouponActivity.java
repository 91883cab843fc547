/*
 * Hosts SettingPurchaseCouponFragment, which holds the purchase and coupon tabs, beneath a toolbar
 * pushed below the status bar. onCreate binds the back button, registers a receiver for the app's
 * restart action, wires a PurchaseCouponPresenter to the fragment, and adds the fragment to its
 * container unless it is already added. Results of activities started from here are passed on to
 * that fragment. The receiver is unregistered in onDestroy. When the restart action arrives, the
 * receiver relaunches the splash screen in a new task and ends the process.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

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
import app.setting.purchasecoupon.data.PurchaseCouponRepository;
import app.setting.purchasecoupon.presenter.PurchaseCouponPresenter;

public class SettingPurchaseCouponActivity extends AppCompatActivity {

    /**
     * Created in the constructor so an instance exists before onCreate. onCreate may replace it
     * with the fragment returned by RestoredFragment.orNew.
     */
    private SettingPurchaseCouponFragment purchaseCouponFragment;

    public SettingPurchaseCouponActivity() {
        purchaseCouponFragment = new SettingPurchaseCouponFragment();
    }

    /**
     * Reached through the bound back image and behaves like the system back action.
     */
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_purchasecoupon);

        ButterKnife.bind(this);

        // Matches only the restart action, which SettingPurchaseCouponFragment broadcasts when it
        // has no presenter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");

        // Registered as not exported, so this receiver gets only the app's own broadcasts. It must
        // be paired with the unregister call in onDestroy.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar myToolbar = findViewById(R.id.toolbar_common);
        // Looks up the platform's status bar height resource. A result of 0 means it was not
        // found, and the margin is then left unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            // The toolbar's parent must be a CollapsingToolbarLayout, otherwise this cast throws.
            // The top margin equals the status bar height, so the toolbar sits below the status
            // bar.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams)myToolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            myToolbar.setLayoutParams(params);
        }
        setSupportActionBar(myToolbar);

        // From here on, the fragment is whatever orNew returns for the container, with the
        // constructor's instance passed as the alternative.
        purchaseCouponFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingpurchasecoupon_container, purchaseCouponFragment);
        // The presenter is not stored here. The fragment's onCreateView needs one to have been set
        // through setPresenter, otherwise it broadcasts the restart action.
        new PurchaseCouponPresenter(this, PurchaseCouponRepository.getInstance(), purchaseCouponFragment);

        // Adds the fragment only when it is not already attached, so it is never added to the
        // container twice.
        if (!purchaseCouponFragment.isAdded()) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingpurchasecoupon_container, purchaseCouponFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon page starts the register screen from this activity (request 100); the
        // fragment reloads the lists on its result.
        purchaseCouponFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so it does not outlive the activity.
        this.unregisterReceiver(this.restartReceiver);
    }

    // Restarts the app from the splash screen and kills the current process
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the restart action, even though the filter already limits deliveries to
            // it.
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")){
                Intent splashIntent = new Intent(SettingPurchaseCouponActivity.this, SplashActivity.class);
                // CLEAR_TASK with NEW_TASK starts the splash screen as the root of a fresh task.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splashIntent);

                // Finishes every activity in this task with the same affinity, then System.exit
                // ends the process so the app starts over from the splash screen.
                androidx.core.app.ActivityCompat.finishAffinity(SettingPurchaseCouponActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };
}
