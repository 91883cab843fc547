/*
 * Hosts the schedule-detail screen. It sets up the toolbar and picks the title by whether the
 * launching intent carries a "uesid" extra. It then builds an ExamSchedulePresenter over the
 * shared ExamRepository and the detail fragment, and places that fragment in its container. For as
 * long as the activity exists it also listens for the app's restart action, registering in
 * onCreate and unregistering in onDestroy; on that action it relaunches SplashActivity in a fresh
 * task and ends the process.
 */
package com.pelrilio.opicup.setting.schedule.detail.view;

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

import app.exam.data.ExamRepository;
import app.exam.schedule.ExamSchedulePresenter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;

public class SettingScheduleDetailActivity extends AppCompatActivity {

    /**
     * Starts as a new instance but is replaced in onCreate by whatever RestoredFragment.orNew
     * returns.
     */
    private SettingScheduleDetailFragment scheduleDetailFragment = new SettingScheduleDetailFragment();

    /**
     * The activity's view binding attaches this to the toolbar back image, and it goes back the
     * same way the system back key would.
     */
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_schedule_detail);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as the one the
        // fragment sends when it has no presenter.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        setSupportActionBar(toolbar);

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.textview_common_title);
        // Same test the fragment uses for its mode: no "uesid" gives the add title, and any value
        // gives the revise title.
        if (getIntent().getStringExtra("uesid") == null) {
            titleTextView.setText(getApplicationContext().getString(R.string.setting_schedule_detail_activity_01));
        } else {
            titleTextView.setText(getApplicationContext().getString(R.string.setting_schedule_detail_activity_02));
        }

        // The result may be a fragment the manager already holds, so it is only added below when
        // isAdded is false; this keeps a recreated activity from putting a second copy in the
        // container.
        scheduleDetailFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingscheduledetail_container, scheduleDetailFragment);
        // The presenter is given the fragment and is not kept in a field here.
        new ExamSchedulePresenter(this,
                ExamRepository.getInstance(), scheduleDetailFragment);

        if (!scheduleDetailFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.framelayout_settingscheduledetail_container,
                    scheduleDetailFragment
            );
            fragmentTransaction.commit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver lives exactly as long as this
        // activity instance.
        unregisterReceiver(restartReceiver);
    }

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.pelrilio.opicup.Restart")) {
                Intent restartIntent = new Intent(SettingScheduleDetailActivity.this, SplashActivity.class);
                // CLEAR_TASK with NEW_TASK starts the splash screen as the root of a fresh task
                // and discards the current back stack.
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
                androidx.core.app.ActivityCompat.finishAffinity(SettingScheduleDetailActivity.this);
                System.runFinalization();
                // After finishing every activity in the affinity, the process is terminated, so
                // the app restarts from SplashActivity with no in-memory state.
                System.exit(0);
            }
        }
    };

}
