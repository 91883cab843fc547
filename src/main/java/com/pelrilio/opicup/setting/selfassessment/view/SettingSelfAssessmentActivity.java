/*
 * Hosts the self-assessment settings screen. It sets up a toolbar placed below the status bar,
 * puts a SettingSelfAssessmentFragment into its container and builds a SelfAssessmentPresenter
 * with that fragment. A receiver, registered in onCreate and unregistered in onDestroy, listens
 * for the app's restart broadcast, which the fragment sends when it has no presenter. On receipt
 * it relaunches the splash screen in a new, cleared task and ends the process.
 */
package com.pelrilio.opicup.setting.selfassessment.view;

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
import app.setting.selfassessment.presenter.SelfAssessmentPresenter;
import app.setting.exam.repository.ExamLevelRepository;

public class SettingSelfAssessmentActivity extends AppCompatActivity {

    /**
     * Created in the constructor so that it already exists when onCreate registers it.
     */
    BroadcastReceiver restartReceiver;
    private SettingSelfAssessmentFragment fragment;

    public SettingSelfAssessmentActivity() {
        // Default instance, replaced in onCreate by any fragment the fragment manager restored
        // into the container.
        fragment = new SettingSelfAssessmentFragment();
        restartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Relaunch from the splash screen in a fresh task and end this process
                if (action.equals("com.pelrilio.opicup.Restart")) {
                    Intent restartIntent = new Intent(SettingSelfAssessmentActivity.this, SplashActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the splash screen as the only
                    // activity of a fresh task.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(restartIntent);
                    // Closes every activity in this task below this one before System.exit ends
                    // the process.
                    ActivityCompat.finishAffinity(SettingSelfAssessmentActivity.this);
                    System.runFinalization();
                    System.exit(0);
                }
            }
        };
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // Calls the superclass back handling directly, so the click behaves like the system back
        // action.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_selfassessment);
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED means broadcasts sent from outside this app do not reach the
        // receiver, while the fragment's own broadcast still does.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_common);
        // Looks up the platform status_bar_height dimension at runtime; an id of 0 means it was
        // not found, and the toolbar margin is then left unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            CollapsingToolbarLayout.LayoutParams p = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            p.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(p);
        }
        setSupportActionBar(toolbar);
        TextView textView = toolbar.findViewById(R.id.textview_common_title);
        textView.setText(getResources().getString(R.string.nav_item_selfassessment));
        // After recreation the fragment manager may already hold a fragment in this container;
        // reusing it avoids adding a second copy.
        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingselfassessment_container, fragment);
        // Built on every onCreate, including after a restore, and before the transaction below is
        // committed.
        SelfAssessmentPresenter selfAssessmentPresenter = new SelfAssessmentPresenter(this, ExamLevelRepository.getInstance(), fragment);
        // Only a freshly created fragment needs adding; a restored one is already attached.
        if (!fragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.framelayout_settingselfassessment_container, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(restartReceiver);
    }
}
