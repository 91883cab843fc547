/*
 * Hosts the exam guide screen. It places the toolbar below the status bar, sets its title, and
 * adds one ExamGuideFragment to the container on first creation. From onCreate until onDestroy it
 * also listens for the app's restart broadcast; on that broadcast it relaunches SplashActivity in
 * a fresh task and ends the process.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.BaseActivity;
import com.pelrilio.opicup.common.view.SplashActivity;

public class ExamGuideActivity extends BaseActivity {
    private ExamGuideFragment guideFragment;

    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                // The flags start SplashActivity as the root of a new, cleared task.
                // finishAffinity then closes this activity and those below it before System.exit
                // ends the process.
                Intent intent1 = new Intent(ExamGuideActivity.this, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                androidx.core.app.ActivityCompat.finishAffinity(ExamGuideActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    public ExamGuideActivity() {
        // Created with the activity but added to the screen only when there is no saved state.
        guideFragment = new ExamGuideFragment();
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_guide);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when the platform has no such dimension, so the top margin is
        // set only when the status bar height is found. The cast below requires the toolbar's
        // parent to be a CollapsingToolbarLayout.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resId);
            toolbar.setLayoutParams(params);
        }
        setSupportActionBar(toolbar);

        TextView titleTextView = toolbar.findViewById(R.id.textview_common_title);
        titleTextView.setText(getResources().getString(R.string.nav_item_guide));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction supportFragmentTransaction = manager.beginTransaction();

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentTransaction.add(R.id.framelayout_examguide_container, guideFragment);
            supportFragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregisterReceiver throws if the receiver is
        // not registered.
        unregisterReceiver(restartReceiver);
    }
}
