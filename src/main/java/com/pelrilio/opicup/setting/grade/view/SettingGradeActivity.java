/*
 * Hosts the grade setting screen, with the same setup as the event screen's activity. It fits the
 * toolbar below the status bar, builds a GradePresenter over the repository from
 * GradeRepository.getInstance() and the fragment, and adds the fragment to its container unless it
 * is already attached. A receiver, registered in onCreate and removed in onDestroy, listens for
 * the restart action the fragment sends when it lacks a presenter, and answers it by relaunching
 * SplashActivity in a new task and ending the process.
 */
package com.pelrilio.opicup.setting.grade.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import grade.remote.GradeRepository;
import grade.presenter.GradePresenter;

public class SettingGradeActivity extends AppCompatActivity {

    private SettingGradeFragment fragment = new SettingGradeFragment();

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The only action in the filter; the fragment sends it when its presenter is null.
            if(action.equals("com.pelrilio.opicup.Restart")) {
                Intent mainIntent = new Intent(SettingGradeActivity.this, SplashActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                ActivityCompat.finishAffinity(SettingGradeActivity.this);
                System.runFinalization();
                // Clearing the task and then exiting the process means the app restarts from
                // SplashActivity with no leftover screens or in-memory state.
                System.exit(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_grade);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // Registered before the fragment is added, so a restart broadcast from the fragment's
        // onCreateView is received. Not exported, so other apps cannot trigger it.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        int statusBarHeightID = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightID > 0) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            // The status bar height becomes the toolbar's top margin. If the resource id is 0, the
            // margin from the layout is kept.
            layoutParams.topMargin = getResources().getDimensionPixelSize(statusBarHeightID);
            toolbar.setLayoutParams(layoutParams);
        }
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.textview_common_title);
        toolbarTitle.setText(getResources().getString(R.string.nav_item_grade));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settinggrade_container, fragment);
        // The presenter is given the same fragment instance that the transaction below adds, or
        // the one already attached.
        new GradePresenter(this, GradeRepository.getInstance(),fragment);
        // Skips the add when the fragment is already attached, so it is never placed in the
        // container twice.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settinggrade_container, fragment);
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
        // Balances the registration made in onCreate.
        unregisterReceiver(restartReceiver);
    }

}
