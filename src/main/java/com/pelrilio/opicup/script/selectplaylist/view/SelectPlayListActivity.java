/*
 * Hosts the playlist selection screen. It puts the selection fragment in its container, places the
 * toolbar below the status bar, and builds the presenter from the remote and local playlist
 * sources. A non-exported receiver listens for the restart action that the fragment sends when it
 * has no presenter. On receipt, the receiver launches the splash screen in a cleared task and ends
 * the process. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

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

import app.playlist.presenter.SelectPlayListPresenter;
import app.playlist.repository.PlayListRepository;
import app.playlist.repository.source.PlayListLocalDataSource;
import app.playlist.repository.source.PlayListRemoteDataSource;

public class SelectPlayListActivity extends AppCompatActivity {
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_play_list);

        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // RECEIVER_NOT_EXPORTED lets only this app's broadcasts reach the receiver; the matching
        // unregister call is in onDestroy.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        SelectPlayListFragment fragment = RestoredFragment.orNew(getSupportFragmentManager(),
                R.id.framelayout_selectplaylist_container, new SelectPlayListFragment());

        Toolbar toolbar = findViewById(R.id.toolbar_common);

        // Looks up the platform's status bar height dimension; getIdentifier returns 0 when it is
        // not found, and the toolbar then keeps its layout margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            // The cast requires the toolbar's parent to be a CollapsingToolbarLayout; the top
            // margin equal to the status bar height pushes the toolbar below it.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(params);
        }

        setSupportActionBar(toolbar);

        TextView titleText = toolbar.findViewById(R.id.textview_common_title);
        titleText.setText(getResources().getString(R.string.nav_item_script_select));

        // Create the presenter
        new SelectPlayListPresenter(
                this,
                PlayListRepository.getInstance(PlayListRemoteDataSource.getInstance(), PlayListLocalDataSource.getInstance(getApplication())),
                fragment);

        // Adds the fragment only when it is not already attached, so a restored fragment is not
        // added a second time.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_selectplaylist_container, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(restartReceiver);
    }

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent splash = new Intent(SelectPlayListActivity.this, SplashActivity.class);
                splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splash);
                androidx.core.app.ActivityCompat.finishAffinity(SelectPlayListActivity.this);
                // Runs pending finalizers and ends the process after the task has been cleared and
                // the splash screen requested.
                System.runFinalization();
                System.exit(0);
            }
        }
    };
}
