/*
 * Hosts a study test screen. onCreate inflates the layout, binds the back button, registers a
 * receiver for the restart broadcast, pushes the toolbar below the status bar, titles it from
 * intent extras, and wires a presenter to the test fragment before adding that fragment. Back
 * presses ask for confirmation through a dialog. A restart broadcast relaunches the splash screen
 * and ends the process. The receiver registered in onCreate is released in onDestroy.
 */
package com.pelrilio.opicup.study.test.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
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
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import app.core.base.study.test.data.StudyTestRepository;
import app.core.base.study.test.presenter.StudyTestPresenter;

public class StudyTestActivity extends AppCompatActivity {

    /**
     * Reassigned in onCreate to the instance RestoredFragment.orNew returns; only that instance
     * gets the presenter and is added.
     */
    private StudyTestFragment studyTestFragment = new StudyTestFragment();
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the restart action is handled, matching the single action the filter in
            // onCreate registers.
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent startIntent = new Intent(StudyTestActivity.this, SplashActivity.class);
                // These flags open the splash screen in a fresh task and clear the old one.
                // finishAffinity then closes this task's activities and System.exit ends the
                // process, so the app starts over in a new process.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(startIntent);
                androidx.core.app.ActivityCompat.finishAffinity(StudyTestActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation: with cancel and outside touches disabled below, the user
        // must pick a button.
        CustomDialog customDialog = new CustomDialog(this,
                getString(R.string.common_exit_confirm_ai_training),
                getString(R.string.common_exit_confirm_message),
                getString(R.string.common_yes),
                getString(R.string.common_no));

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onLeftClick() {
                // Only the left button closes the screen; the other two callbacks do nothing, so
                // the test stays open.
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onButtonClick() {
            }
        });

        // A transparent window background lets only the dialog's own layout show.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // The toolbar back icon goes through the same confirmation as the system back press.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_test);

        // Binding must follow setContentView so the back button view exists.
        ButterKnife.bind(this);
        // Keeps the screen awake while the test is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //Toolbar 세팅
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // An identifier of 0 means the platform dimension wasn't found, and the toolbar margin is
        // left unchanged.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            // This cast needs the toolbar's parent to be a CollapsingToolbarLayout, or it throws
            // ClassCastException.
            FrameLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = getResources().getDimensionPixelSize(identifier);
            lp.topMargin = statusBarHeight;
            toolbar.setLayoutParams(lp);
        }
        setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.textview_common_title);
        // A missing extra is concatenated as the text "null", e.g. "null > null".
        title.setText(getIntent().getStringExtra("title") + " > " + getIntent().getStringExtra("type"));
        title.setSelected(true);

        studyTestFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_studytest_container, studyTestFragment);
        //Presenter 세팅
        new StudyTestPresenter(StudyTestRepository.getInstance(), studyTestFragment);

        //Fragment 추가
        if (!studyTestFragment.isAdded()) {
            // The fragment is added only when not already attached, so a restored instance is not
            // added twice.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_studytest_container, studyTestFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(restartReceiver);
    }
}
