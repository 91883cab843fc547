/*
 * Shows the notice screen. onCreate places the toolbar below the status bar and gets the notice
 * fragment from the fragment manager or keeps a new one. It then wires a NoticePresenter to that
 * fragment and adds the fragment only if it is not already attached. A receiver for the app's
 * restart action relaunches the splash screen in a fresh task and ends the process; the fragment
 * sends that action when its presenter is missing. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.pelrilio.opicup.setting.notice.view;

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
import app.setting.notice.NoticePresenter;
import topic.remote.TopicRepository;

/**
 * Hosts the notice list. The fragment is created with the activity or taken from the saved state,
 * so the presenter and the fragment manager both work on the same instance.
 */
public class SettingNoticeActivity extends AppCompatActivity
{
    /**
     * This initializer runs on every creation, even when onCreate later swaps in a restored
     * fragment.
     */
    private SettingNoticeFragment settingNoticeFragment = new SettingNoticeFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton()
    {
        // Default back handling; the fragment is added without a back stack entry, so this
        // finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice);

        // Binding must follow setContentView so the back button view exists for the binder.
        ButterKnife.bind(this);

        // 전역 이벤트 처리(예외 발생 시 재시작)
        IntentFilter filter = new IntentFilter();
        // This action string must match exactly the one SettingNoticeFragment broadcasts.
        filter.addAction("com.pelrilio.opicup.Restart");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, which
        // includes the fragment's sendBroadcast.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Toolbar 설정
        Toolbar toolbar = findViewById(R.id.toolbar_common);

        // Looks up the platform's status bar height by resource name; an id of 0 means it was not
        // found, and the toolbar margin is then left unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
        {
            // The cast requires the toolbar's layout params to be
            // CollapsingToolbarLayout.LayoutParams; any other parent type throws
            // ClassCastException.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);

            toolbar.setLayoutParams(params);
        }

        setSupportActionBar(toolbar);

        TextView textViewTitle = toolbar.findViewById(R.id.textview_common_title);
        textViewTitle.setText(getApplicationContext().getString(R.string.nav_item_notice));

        settingNoticeFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingnotice_container, settingNoticeFragment);

        // This runs before the fragment creates its view. The fragment reads its presenter in
        // onCreateView and broadcasts a restart if it is still null.
        new NoticePresenter(this, TopicRepository.getInstance(), settingNoticeFragment);

        // A restored fragment is already attached, and adding it a second time would throw
        // IllegalStateException, so only a fresh one is added.
        if (!settingNoticeFragment.isAdded())
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingnotice_container, settingNoticeFragment);
            // commit() is asynchronous, so the fragment's view is created later, not inside this
            // call.
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Unregisters the receiver from onCreate; unregistering one that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(restartReceiver);
    }

    BroadcastReceiver restartReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // getAction() is non-null for an intent matched by this action filter, so equals is
            // called on it directly.
            if (action.equals("com.pelrilio.opicup.Restart"))
            {
                Intent intentStart = new Intent(SettingNoticeActivity.this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK makes the splash screen the only activity in a
                // new task.
                intentStart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentStart);

                // Finishes this activity and those below it with the same affinity before the
                // process is stopped.
                androidx.core.app.ActivityCompat.finishAffinity(SettingNoticeActivity.this);

                // System.exit then stops the whole process, not just this screen, so no code after
                // startActivity keeps running here or in other components.
                System.runFinalization();
                // exit program
                System.exit(0);
            }
        }
    };
}
