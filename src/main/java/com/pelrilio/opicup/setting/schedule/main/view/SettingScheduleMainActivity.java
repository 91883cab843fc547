/*
 * Screen that hosts the schedule list fragment, binds the back and add buttons, pushes the toolbar
 * below the status bar and creates the presenter with the chosen fragment before adding that
 * fragment when it is not yet in the container. It also listens for an app-internal restart
 * action, which the fragment sends when it has no presenter, and answers by relaunching the splash
 * screen and ending the process. Results of the add screen come back here and are passed on to the
 * fragment, which reloads the list.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.setting.schedule.detail.view.SettingScheduleDetailActivity;
import app.certify.data.CertifyRepository;
import app.setting.schedule.presenter.SchedulePresenter;

/**
 * Hosts SettingScheduleMainFragment and links the presenter to it. The fragment instance is
 * created with the activity or taken back from the fragment manager after a recreation, so the
 * presenter and the container get the same object.
 */
public class SettingScheduleMainActivity extends AppCompatActivity {

    // 기본 Fragment
    private SettingScheduleMainFragment scheduleFragment = new SettingScheduleMainFragment();

    /**
     * Acts only on the restart action: it starts SplashActivity in a cleared new task, finishes
     * every activity of this affinity and exits the process, so all in-memory state, presenters
     * included, is rebuilt from the splash screen.
     */
    BroadcastReceiver restartReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context ctx, Intent intent){
            if(intent.getAction().equals("com.pelrilio.opicup.Restart")){
                // 인트로 화면 띄우기
                Intent resetIntent = new Intent(SettingScheduleMainActivity.this, SplashActivity.class);
                resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(resetIntent);
                ActivityCompat.finishAffinity(SettingScheduleMainActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 is started by this activity in onClickAddButton, so it reaches the
        // fragment only through this call; the fragment reloads the schedules when it is
        // RESULT_OK.
        scheduleFragment.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick(R.id.button_settingschedulemain_add)
    public void onClickAddButton() {
        Intent intent = new Intent(this, SettingScheduleDetailActivity.class);
        // Code 100 must match the check in the fragment's onActivityResult, or a returning detail
        // screen will not refresh the list.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_schedule_main);
        ButterKnife.bind(this);

        // Register restart receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // Not exported, so only broadcasts from this app reach the receiver; the fragment's
        // onCreateView sends this action when it finds no presenter.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar_common);

        //For edge to edge
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            // The cast requires the toolbar to sit directly inside a CollapsingToolbarLayout in
            // this layout, or it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(statusBarId);
            toolbar.setLayoutParams(layoutParams);
        }

        setSupportActionBar(toolbar);
        TextView titleText = toolbar.findViewById(R.id.textview_common_title);
        titleText.setText(getApplicationContext().getString(R.string.nav_item_schedule));

        // The presenter is built only after this line picks the final instance, so it is handed
        // the fragment that is actually shown; from the presenter's package the fragment's
        // presenter field can be set only through the public setPresenter.
        scheduleFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingschedulemain_container, scheduleFragment);
        // 프레젠터 초기화
        new SchedulePresenter(this, CertifyRepository.getInstance(), scheduleFragment);
        // 화면에 프래그먼트 올리기
        if (!scheduleFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingschedulemain_container, scheduleFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after this activity is gone.
        unregisterReceiver(restartReceiver);
    }
}
