/*
 * Hosts the alarm settings screen. It fits the common toolbar below the status bar, places a
 * SettingAlarmFragment in its container, and builds a SettingAlarmPresenter from the push setting
 * repository and that fragment. It also listens for a restart broadcast, which the fragment sends
 * when it has no presenter. On that broadcast it relaunches SplashActivity in a new task and ends
 * the process. The receiver is registered in onCreate and unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.pelrilio.opicup.setting.alarm.view;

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

import app.push.presenter.SettingAlarmPresenter;
import app.push.repository.PushSettingRepository;

public class SettingAlarmActivity extends AppCompatActivity {
    /**
     * Created with the activity, or replaced by the restored instance, so the presenter built in
     * onCreate and the fragment transaction use the same instance.
     */
    private SettingAlarmFragment fragment = new SettingAlarmFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // Calls the superclass back handling directly. ButterKnife wires this method to the shared
        // back image in the common toolbar.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alarm);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // The receiver is not exported, so only broadcasts from within the app reach it. It is
        // registered before the fragment is added, because the fragment's view may send the
        // restart action as soon as it is created.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        //toolbar 셋팅
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);

        //notch 처리
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //notch 크기 만큼 상단의 margin 영역을 추가해주는 작업.
        if(resourceId > 0){
            // getIdentifier returns 0 when the platform has no such dimension, so the margin is
            // only added when it exists. The cast assumes the toolbar sits inside a
            // CollapsingToolbarLayout, whose LayoutParams extend FrameLayout.LayoutParams; any
            // other parent throws ClassCastException.
            FrameLayout.LayoutParams mlp = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            mlp.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(mlp);
        }
        setSupportActionBar(toolbar);

        //fragment 호출
        TextView title = (TextView) toolbar.findViewById(R.id.textview_common_title);
        title.setText(getResources().getString(R.string.nav_item_alert));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingalarm_container, fragment);
        // The presenter is not kept in a field and is built before the fragment is added. The
        // fragment's onCreateView sends the restart broadcast if its presenter is still null at
        // that point.
        new SettingAlarmPresenter(this, PushSettingRepository.getInstance(), fragment);
        // Skips the add when the fragment returned by orNew is already attached, so the container
        // never holds two copies.
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.framelayout_settingalarm_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the registration in onCreate having run.
        unregisterReceiver(restartReceiver);
    }

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // BroadcastReceiver를 종료하려면 unregisterReceiver(this)를 호출하면됩니다.
            String action = intent.getAction();

            // The filter admits only this action, so getAction is not null here.
            if (action.equals("com.pelrilio.opicup.Restart")) {
                Intent intent2 = new Intent(SettingAlarmActivity.this, SplashActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                // The splash screen is started before finishAffinity and System.exit, so the
                // relaunch is already requested when this task's activities close and the process
                // ends.
                androidx.core.app.ActivityCompat.finishAffinity(SettingAlarmActivity.this);
                System.runFinalization();
                System.exit(0);
            }

        }
    };

}
