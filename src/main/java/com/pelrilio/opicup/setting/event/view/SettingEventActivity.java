/*
 * Hosts the event list screen. It pushes the toolbar below the status bar, pairs a
 * SettingEventFragment with an EventPresenter built on the repository from
 * EventRepository.getInstance(), and adds the fragment to its container if it is not already
 * attached. A receiver, registered in onCreate and removed in onDestroy, waits for the restart
 * action that the fragment sends when it has no presenter. On that action the activity relaunches
 * SplashActivity in a fresh task and ends the process.
 */
package com.pelrilio.opicup.setting.event.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.BaseActivity;
import com.pelrilio.opicup.common.view.SplashActivity;

import event.remote.EventRepository;
import event.presenter.EventPresenter;

public class SettingEventActivity extends BaseActivity {

    /**
     * onCreate reassigns this to the result of RestoredFragment.orNew for the container, and that
     * instance is the one given to the presenter and to the transaction.
     */
    private SettingEventFragment settingEventFragment = new SettingEventFragment();

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Matches the single action added to the filter in onCreate, which is the action the
            // fragment broadcasts when its presenter is null.
            if(action.equals("com.pelrilio.opicup.Restart")) {
                Intent mainIntent = new Intent(SettingEventActivity.this, SplashActivity.class);
                // The three flags start SplashActivity as the root of a new, emptied task, so no
                // earlier screen stays behind it.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity; exit(0) then ends the process, so the restart rebuilds all
                // in-memory state, presenters included.
                ActivityCompat.finishAffinity(SettingEventActivity.this);

                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_event);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // The receiver is registered as not exported, so broadcasts from other apps do not reach
        // it. Registration happens before the fragment is added below, so a restart broadcast sent
        // from the fragment's onCreateView finds the receiver already in place.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // An id of 0 means the platform has no status bar height resource, and then the toolbar
        // keeps the margin from its layout.
        int statusBarHeightID = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightID > 0) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            // The top margin equals the status bar height. For example, a 72 px status bar gives a
            // 72 px margin, which keeps the toolbar clear of the bar. The cast assumes the
            // toolbar's parent is a CollapsingToolbarLayout.
            layoutParams.topMargin = getResources().getDimensionPixelSize(statusBarHeightID);
            toolbar.setLayoutParams(layoutParams);
        }
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.textview_common_title);
        toolbarTitle.setText(getApplicationContext().getString(R.string.common_event));

        // The presenter is built before the fragment is added, or for the fragment restored from
        // saved state. The fragment's onCreateView broadcasts a restart if it still has no presenter.
        settingEventFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingevent_container, settingEventFragment);
        new EventPresenter(this, EventRepository.getInstance(), settingEventFragment);
        // A fragment that is already added is not added to the container a second time.
        if (!settingEventFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingevent_container, settingEventFragment);
            transaction.commit();
        }
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(restartReceiver);
    }
}
