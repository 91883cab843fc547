/*
 * Hosts the topic picker. onCreate registers a receiver for the app's Restart broadcast, places
 * the toolbar under the status bar, sets the title, obtains the fragment, builds a
 * ScriptAddPresenter and attaches the fragment if needed. The fragment sends Restart from
 * onCreateView when it has no presenter, and the receiver then relaunches from SplashActivity and
 * ends the process.
 */
package com.pelrilio.opicup.script.add.view;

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
import app.answer.model.AnswerService;
import app.scriptadd.presenter.ScriptAddPresenter;

public class ScriptAddTopicSelectActivity extends AppCompatActivity {
    ScriptAddTopicSelectFragment fragment = new ScriptAddTopicSelectFragment();

    /**
     * 앱 재시작
     */
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 브로드캐스트로 전달받은 재시작 이벤트 처리
            if (action.equals("com.pelrilio.opicup.Restart")) {
                Intent i = new Intent(ScriptAddTopicSelectActivity.this, SplashActivity.class);

                // 기존 task를 비우고 SplashActivity부터 다시 시작
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ScriptAddTopicSelectActivity.this.startActivity(i);

                // 액티비티 종료 후 프로세스 종료
                androidx.core.app.ActivityCompat.finishAffinity(ScriptAddTopicSelectActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // Default back handling finishes the picker without setResult, so the caller gets
        // RESULT_CANCELED and no topic.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_add_topic_select);

        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // Registered before the fragment is added, so a Restart sent from the fragment's
        // onCreateView is caught. RECEIVER_NOT_EXPORTED accepts only broadcasts from this app, and
        // onDestroy unregisters the receiver.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //toolbar 설정
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when no such system dimension exists, so the margin is set only
        // when a real id is found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // This cast requires the toolbar's parent to be a CollapsingToolbarLayout; any other
            // parent throws ClassCastException.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(params);
        }

        setSupportActionBar(toolbar);

        //toolbar 타이틀 설정
        TextView textView = findViewById(R.id.textview_common_title);
        textView.setText(getApplicationContext().getString(R.string.script_add_topic_select_activity_01));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_scriptaddtopicselect_container, fragment);

        //Presenter 생성
        new ScriptAddPresenter(this, AnswerService.getInstance(), fragment);

        //Activity가 생성 되었을 때 Fragment를 붙임
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_scriptaddtopicselect_container, fragment);
            transaction.commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(restartReceiver);
    }
}
