/*
 * Hosts the withdrawal screen. onCreate sets the layout and binds the back button. It then
 * registers a restart receiver, pushes the toolbar below the status bar, puts
 * SettingUserWithdrawFragment in its container and creates a WithdrawPresenter tied to that
 * fragment. The receiver registered in onCreate is released in onDestroy. When it gets the restart
 * action, it relaunches SplashActivity in a fresh task and ends the process.
 */
package com.pelrilio.opicup.setting.user.withdraw.view;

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
import app.setting.withdraw.data.WithdrawRepository;
import app.setting.withdraw.presenter.WithdrawPresenter;

public class SettingUserWithdrawActivity extends AppCompatActivity {

    // 뒤로가기 버튼
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() { super.onBackPressed(); }

    // 프래그먼트
    private SettingUserWithdrawFragment fragment;

    /**
     * Created up front so onCreate always has an instance to pass as the fallback argument of
     * RestoredFragment.orNew.
     */
    public SettingUserWithdrawActivity() { fragment = new SettingUserWithdrawFragment(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 색션 설정
        setContentView(R.layout.activity_setting_user_withdraw);

        // 버터나이프
        ButterKnife.bind(this);

        // Broadcast 설정
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // Not exported, so only broadcasts sent from inside this app reach the receiver; onDestroy
        // must unregister it.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 툴바 설정
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // Looks up the platform's status bar height dimension by name; 0 means it was not found,
        // and the toolbar margin is then left as it is.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The cast assumes the toolbar's parent is a CollapsingToolbarLayout; any other parent
            // throws ClassCastException here.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(layoutParams);
        }
        setSupportActionBar(toolbar);

        // 툴바 타이틀 설정
        TextView toolbarTitle = toolbar.findViewById(R.id.textview_common_title);
        toolbarTitle.setText(getApplicationContext().getString(R.string.setting_user_withdraw_activity_01));

        // The returned instance replaces the field, and both the presenter and the add below use
        // it. The activity keeps no presenter reference, and the fragment's presenter field must
        // be set through setPresenter before its send button is tapped.
        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settinguserwithdraw_container, fragment);
        // Presenter 등록
        new WithdrawPresenter(
                this,
                WithdrawRepository.getInstance(),
                fragment
        );

        // 프래그먼트 등록
        if (!fragment.isAdded()) {
            // Runs only when the chosen fragment isn't attached yet, which keeps two copies from
            // being stacked in the same container.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.framelayout_settinguserwithdraw_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Broadcast 해제
        unregisterReceiver(restartReceiver);
    }

    // Broadcast 설정
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();

            // 앱 재시작
            if(action.equals("com.pelrilio.opicup.Restart")) {
                // Clear-task plus new-task flags make SplashActivity the root of a new task;
                // finishAffinity then closes this task's activities and System.exit ends the
                // process.
                Intent intent2 = new Intent(SettingUserWithdrawActivity.this, SplashActivity.class);
                intent2.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent2);
                androidx.core.app.ActivityCompat.finishAffinity(SettingUserWithdrawActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };
}
