/*
 * Hosts the user-info settings screen. It binds the back button, pushes the toolbar below the
 * status bar, titles it, and places a SettingUserInfoFragment in the container, building a
 * UserInfoPresenter from the activity, UserRepository.getInstance() and that fragment. While alive
 * it also listens for the app's restart action, which the fragment broadcasts from onResume when
 * it has no presenter, and answers by relaunching from the splash screen and ending the process.
 */
package com.pelrilio.opicup.setting.user.info.view;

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
import app.user.repository.UserRepository;
import app.setting.userinfo.UserInfoPresenter;

public class SettingUserInfoActivity extends AppCompatActivity  {

    private SettingUserInfoFragment fragment;

    public SettingUserInfoActivity() {
        this.fragment = new SettingUserInfoFragment();
    }

    // Restarts the app from the splash screen when a restart broadcast arrives.
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent restart = new Intent(SettingUserInfoActivity.this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the splash screen in a fresh task with
                // the old one emptied, so no earlier screen is left behind it.
                restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                SettingUserInfoActivity.this.startActivity(restart);
                ActivityCompat.finishAffinity(SettingUserInfoActivity.this);
                // After every activity in the task is finished, the process exits outright, so all
                // in-memory state is dropped and the app starts over from scratch.
                System.runFinalization();
                System.exit(0);
            }

        }
    };


    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_user_info);

        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps cannot trigger the restart.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar_common);
        // Looks up the platform's status bar height and, if it is found, uses it as the toolbar's
        // top margin. The cast expects the toolbar's parent to be a CollapsingToolbarLayout and
        // throws ClassCastException otherwise.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            FrameLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) tb.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            tb.setLayoutParams(params);
        }
        setSupportActionBar(tb);

        TextView title = tb.findViewById(R.id.textview_common_title);
        title.setText(getApplicationContext().getString(R.string.setting_user_info_activity_01));

        // The presenter is built with the fragment returned here, so it receives the instance that
        // is actually shown. That fragment is added to the container only when it is not already
        // attached.
        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settinguserinfo_container, fragment);
        new UserInfoPresenter(this, UserRepository.getInstance(), fragment);
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.framelayout_settinguserinfo_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(restartReceiver);
    }
}
