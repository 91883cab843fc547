/*
 * Hosts the survey settings screen. onCreate sets the layout and registers a private receiver for
 * the restart action. It moves the toolbar below the status bar, then restores or creates the
 * SettingSurveyFragment, connects a SurveyPresenter to it and adds the fragment if it is not yet
 * in the container. The "case" extra chooses how back works: 0 uses the normal back, and any other
 * value goes through BackPressExitHandler. The receiver is unregistered in onDestroy.
 */
package com.pelrilio.opicup.setting.survey.view;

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
import com.pelrilio.opicup.common.util.BackPressExitHandler;
import com.pelrilio.opicup.common.view.SplashActivity;
import app.setting.survey.presenter.SurveyPresenter;
import app.setting.survey.repository.SurveyRepository;

public class SettingSurveyActivity extends AppCompatActivity {

    private BackPressExitHandler backPressHandler;
    /**
     * This starting instance is used only when RestoredFragment.orNew returns it; onCreate
     * reassigns the field to whatever instance that call returns.
     */
    private SettingSurveyFragment surveyFragment = new SettingSurveyFragment();
    /**
     * Read from the "case" intent extra and defaults to 0 when the extra is absent.
     */
    private int caseType;

    @Override
    public void onBackPressed() {

        // caseType 0 finishes through the normal back; any other value lets BackPressExitHandler
        // decide.
        if(caseType == 0) {
            super.onBackPressed();
        }
        else {
            backPressHandler.onBackPressed();
        }

    }

    /**
     * The toolbar back icon follows the same branch as the system back key; the click is wired by
     * SettingSurveyActivity_ViewBinding.
     */
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {

        if(caseType == 0) {
            super.onBackPressed();
        }
        else {
            backPressHandler.onBackPressed();
        }

    }



    // Restarts the app from the splash screen and ends the current process.
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.pelrilio.opicup.Restart")) {

                Intent i = new Intent(SettingSurveyActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task with
                // the old activities removed.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingSurveyActivity.this.startActivity(i);
                androidx.core.app.ActivityCompat.finishAffinity(SettingSurveyActivity.this);
                System.runFinalization();
                // finishAffinity closes this task's activities, and System.exit then ends the
                // process, so the app starts again only from the splash screen.
                System.exit(0);

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_survey);
        ButterKnife.bind(SettingSurveyActivity.this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps; it
        // must be unregistered in onDestroy.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Pushes the toolbar below the status bar.
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when the platform dimension is not found, and then the toolbar
        // keeps its layout margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {

            // The cast requires the toolbar's parent to be a CollapsingToolbarLayout; its
            // LayoutParams extend FrameLayout.LayoutParams, so topMargin can be set.
            FrameLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(params);
        }

        setSupportActionBar(toolbar);

        TextView titleTextView = toolbar.findViewById(R.id.textview_common_title);
        titleTextView.setText(getResources().getString(R.string.nav_item_survey));


        // The presenter is built around the same fragment instance that is restored or added below.
        surveyFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingsurvey_container, surveyFragment);
        // The presenter is not kept in a field; it is built with the same fragment instance that
        // is shown.
        new SurveyPresenter(SettingSurveyActivity.this, SurveyRepository.getInstance(), surveyFragment);

        // A fragment restored by the fragment manager is already added, so it is added only when
        // it is not, which avoids a second copy in the container.
        if (!surveyFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settingsurvey_container, surveyFragment);
            transaction.commit();
        }

        backPressHandler = new BackPressExitHandler(SettingSurveyActivity.this);

        caseType = getIntent().getIntExtra("case", 0);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        unregisterReceiver(restartReceiver);

    }
}
