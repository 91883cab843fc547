/*
 * Sets up the topic-select screen: it moves the toolbar below the status bar, sets the title,
 * attaches the topic fragment and creates a presenter with that fragment. If the fragment has no
 * presenter while it builds its view, it broadcasts the restart action. The receiver here answers
 * that broadcast by relaunching the splash screen in a fresh task and ending the process. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.pelrilio.opicup.script.main.view;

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

import app.evmetro.data.EvmeTroRepository;
import app.script.presenter.EvmeTroPresenter;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;

/**
 * Topic picker screen. It hosts a single EvmeTroTopicSelectFragment and restarts the app from
 * the splash screen when the "com.pelrilio.opicup.Restart" broadcast arrives.
 */
public class EvmeTroTopicSelectActivity extends AppCompatActivity {

    /**
     * Default instance, replaced in onCreate by whatever RestoredFragment.orNew returns for the
     * container.
     */
    private EvmeTroTopicSelectFragment fragment = new EvmeTroTopicSelectFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        // Finishes like the system back key without setting a result, so the caller receives
        // RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_main_topic_select);
        ButterKnife.bind(this);

        //broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrilio.opicup.Restart");
        // Not exported, so only broadcasts sent from this app reach the receiver.
        ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // toolbar 초기화
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_common);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is absent, and then the toolbar keeps its layout
        // margin. The cast assumes the toolbar sits inside a CollapsingToolbarLayout.
        if(resourceId > 0){
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(params);
        }
        setSupportActionBar(toolbar);
        TextView title = (TextView)findViewById(R.id.textview_common_title);
        title.setText(getApplicationContext().getString(R.string.script_main_topic_select_activity_01));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_scriptmaintopicselect_container, fragment);
        // Created after the fragment is resolved, so the presenter gets the instance actually
        // shown; the returned object is not kept here.
        new EvmeTroPresenter(EvmeTroRepository.getInstance(), fragment);
        // fragment 부착
        if(!fragment.isAdded()){
            // Skipped when the fragment is already added, so the container never gets a second
            // copy.
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.framelayout_scriptmaintopicselect_container, fragment);
            tx.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(restartReceiver);
    }

    //activity 종료 broadcast 수신 receiver
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pelrilio.opicup.Restart")){
                Intent i = new Intent(EvmeTroTopicSelectActivity.this, SplashActivity.class);
                // Clearing the task makes the splash screen the root of a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                androidx.core.app.ActivityCompat.finishAffinity(EvmeTroTopicSelectActivity.this);
                // Ends the process after finishing this activity and those below it with the same
                // affinity.
                System.runFinalization();
                System.exit(0);
            }
        }
    };
}
