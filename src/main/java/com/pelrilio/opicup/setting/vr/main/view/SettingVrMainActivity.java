/*
 * Hosts the VR scene list. onCreate shifts the toolbar below the status bar and sets its title. It
 * takes the fragment returned by RestoredFragment.orNew, creates a VrPresenter with it and adds
 * the fragment to the container if it is not yet added. A receiver for the app's restart action,
 * registered in onCreate and unregistered in onDestroy, relaunches SplashActivity in a fresh task
 * and ends the process. The back icon calls onBackPressed.
 */
package com.pelrilio.opicup.setting.vr.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;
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
import app.setting.vr.data.VrRepository;
import app.setting.vr.presenter.VrPresenter;

/**
 * VR설정 > VR선택
 **/
public class SettingVrMainActivity extends AppCompatActivity {

    /**
     * Starts as a fresh instance from the constructor and is passed to RestoredFragment.orNew as
     * the fallback; onCreate replaces it with that call's result.
     */
    private SettingVrMainFragment vrFragment;

    public SettingVrMainActivity() {
        vrFragment = new SettingVrMainFragment();
    }



    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {

        super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_vr_main);
        ButterKnife.bind(this);


        // Listens for "com.pelrilio.opicup.Restart". Registered here and unregistered in onDestroy, so
        // the two calls stay paired.
        IntentFilter restartFilter = new IntentFilter();
        restartFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED lets only the app's own broadcasts reach it; SettingVrMainFragment
        // sends this action when it has no presenter.
        ContextCompat.registerReceiver(this, restartReceiver, restartFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // Push the toolbar below the status bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when the resource does not exist, and then the margin step is
        // skipped.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            // The cast assumes the toolbar sits inside a CollapsingToolbarLayout, whose
            // LayoutParams extend FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);

            toolbar.setLayoutParams(params);
        }

        setSupportActionBar(toolbar);
        TextView activityTitle = (TextView) toolbar.findViewById(R.id.textview_common_title);
        activityTitle.setText(getApplicationContext().getString(R.string.setting_vr_main_activity_01));

        vrFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingvrmain_container, vrFragment);
        // The presenter reference is not kept here; the fragment must have one by onCreateView or
        // it broadcasts the restart action.
        new VrPresenter(this, VrRepository.getInstance(), vrFragment);

        // The check stops a second copy being added when the fragment already exists.
        if (!vrFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingvrmain_container, vrFragment);
            transaction.commit();
        }

    }


    BroadcastReceiver restartReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action.equals("com.pelrilio.opicup.Restart")) {

                // The clear and new-task flags start SplashActivity as the root of a fresh task;
                // finishAffinity then closes this task's activities, and System.exit ends the
                // process.
                Intent intent_restart = new Intent(SettingVrMainActivity.this, SplashActivity.class);
                intent_restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_restart);

                androidx.core.app.ActivityCompat.finishAffinity(SettingVrMainActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; unregistering an unregistered receiver throws.
        unregisterReceiver(restartReceiver);
    }



}
