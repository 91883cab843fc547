/*
 * Hosts the screen for setting an email and password. onCreate inflates the layout, binds the back
 * button, registers a receiver for the app's restart broadcast, pushes the toolbar below the
 * status bar and sets its title. It then takes the fragment restored for the container, or the
 * fresh one, and passes it with the repository singleton to a new UserEmailPresenter. It adds the
 * fragment only if it is not already attached. onDestroy unregisters the receiver registered in
 * onCreate, so the two calls must stay paired.
 */
package com.pelrilio.opicup.setting.user.email.view;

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

import app.user.email.UserEmailPresenter;
import app.user.email.repository.UserEmailRepository;

public class SettingUserEmailActivity extends AppCompatActivity {

    /**
     * Default instance only; onCreate overwrites it with whatever RestoredFragment.orNew returns
     * for the container.
     */
    private SettingUserEmailFragment fragment = new SettingUserEmailFragment();

    /**
     * Only the "com.pelrilio.opicup.Restart" action is registered below, so any other action falls
     * through and does nothing.
     */
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                // Starts SplashActivity in a fresh, cleared task, finishes every activity sharing
                // this task's affinity, then ends the process, so no code after System.exit runs.
                Intent restart = new Intent(SettingUserEmailActivity.this, SplashActivity.class);
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(restart);
                androidx.core.app.ActivityCompat.finishAffinity(SettingUserEmailActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // Calls the base class's back handling directly, which finishes the activity unless
        // another handler takes the event.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_email);
        ButterKnife.bind(this);

        IntentFilter restartFilter = new IntentFilter();
        restartFilter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, restartReceiver, restartFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 툴바 설정
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when the resource is absent; the toolbar then keeps its layout
        // margin. The cast below requires the toolbar's parent to be a CollapsingToolbarLayout.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            FrameLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) myToolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(statusBarHeightId);
            myToolbar.setLayoutParams(params);
        }
        setSupportActionBar(myToolbar);

        TextView titleTextView = myToolbar.findViewById(R.id.textview_common_title);
        titleTextView.setText(getApplicationContext().getString(R.string.setting_user_email_activity_01));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settinguseremail_container, fragment);
        // The presenter is not kept in a field here; it receives the activity, the repository
        // singleton and the fragment.
        new UserEmailPresenter(SettingUserEmailActivity.this, UserEmailRepository.getInstance(), fragment);

        // After recreation the restored fragment is already added, and this check stops it being
        // added to the container a second time.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_settinguseremail_container, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on the registration in onCreate having run.
        unregisterReceiver(restartReceiver);
    }
}
