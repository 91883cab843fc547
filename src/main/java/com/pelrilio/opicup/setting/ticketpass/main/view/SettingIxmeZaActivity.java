/*
 * Hosts the pass list screen. It sets a toolbar with a resource title, builds a list presenter
 * around one fragment, and adds that fragment to a container unless it is already added. From
 * onCreate until onDestroy it also listens for an in-app restart broadcast. That broadcast
 * relaunches the splash screen in a fresh task and ends the process. The fragment sends it itself
 * when it has no presenter.
 */
package com.pelrilio.opicup.setting.ticketpass.main.view;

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

import app.ixmeza.list.IxmeZaListPresenter;
import app.ixmeza.main.repository.IxmeZaMainRepository;

public class SettingIxmeZaActivity extends AppCompatActivity {

    /**
     * This default instance is replaced in onCreate by the result of RestoredFragment.orNew. The
     * presenter and the transaction both use that result.
     */
    private SettingIxmeZaFragment fragment = new SettingIxmeZaFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ixmeza);
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // Because the receiver is not exported, broadcasts from other apps cannot reach it. It
        // must stay registered until onDestroy, which removes it.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // Push the toolbar below the status bar
        int status_id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // This stays 0 when the platform reports no such dimension, and the toolbar margin is then
        // left as laid out.
        int status_height = 0;
        if (status_id > 0) {
            status_height = getResources().getDimensionPixelSize(status_id);
            // The cast assumes the toolbar's parent is a CollapsingToolbarLayout. Any other parent
            // would throw ClassCastException here.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = status_height;
            toolbar.setLayoutParams(params);
        }
        setSupportActionBar(toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.textview_common_title);
        toolbarTitle.setText(getResources().getString(R.string.nav_item_pass));
        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingticketpass_container, fragment);
        // The presenter receives the fragment before the add below is committed. A commit runs
        // asynchronously, so the fragment's view is created after this line.
        IxmeZaListPresenter mPresenter = new IxmeZaListPresenter(this, IxmeZaMainRepository.getInstance(), fragment);
        // The fragment is added only when it is not attached yet, so the container never holds two
        // copies of it.
        if (!fragment.isAdded()) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.framelayout_settingticketpass_container, fragment);
            fm.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. It must run once per created activity.
        unregisterReceiver(restartReceiver);
    }

    // Restarts the app from the splash screen and kills the current process
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent newOne = new Intent(SettingIxmeZaActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK makes the splash screen the root of a new task
                // and drops the old back stack.
                newOne.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(newOne);
                // Finishing the activities of this task first means none of them remains when the
                // process ends.
                androidx.core.app.ActivityCompat.finishAffinity(SettingIxmeZaActivity.this);
                System.runFinalization();
                // This ends the process, so all in-memory state, including singletons such as the
                // repository instance, starts over from the splash screen.
                System.exit(0);
            }
        }
    };
}
