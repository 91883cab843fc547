/*
 * Hosts the exam detail screen inside the drawer layout supplied by BaseActivity and wires an
 * ExamDetailLoader to the ExamDetailFragment that shows the result. onCreate inflates the content,
 * binds the toolbar buttons through ButterKnife, gets the fragment from RestoredFragment.orNew,
 * hands that fragment to a new loader, and adds the fragment to its container only if it is not
 * already added. Back presses and the toolbar back button both go to the fragment's
 * finishActivity, so the fragment decides whether a result is returned.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.BaseActivity;
import app.remote.api.RemoteApi;
import app.exam.detail.ExamDetailLoader;

public class ExamDetailActivity extends BaseActivity {

    /**
     * Starts as a fresh instance, but onCreate replaces it with whatever RestoredFragment.orNew
     * returns, so the loader and the back handlers use that instance.
     */
    private ExamDetailFragment examDetailFragment = new ExamDetailFragment();

    @Override
    public void onBackPressed() {

        examDetailFragment.finishActivity();
    }

    @OnClick(R.id.imageview_base_back)
    public void onClickBackButton() {

        examDetailFragment.finishActivity();
    }

    @OnClick(R.id.imageview_base_menu)
    public void onClickOptionMenu() {

        // Toggles the right-side drawer depending on drawerLayout.isDrawerOpen(Gravity.RIGHT).
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false and then added at index 0. DrawerLayout treats its
        // first child as the main content, so the drawer views stay above the screen content.
        final View contentView = getLayoutInflater().inflate(R.layout.activity_exam_detail, drawerLayout, false);
        drawerLayout.addView(contentView, 0);
        // Runs after the content is added so that the toolbar's back and menu image views can be
        // found and given click listeners.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.textview_base_title);
        title.setText(getString(R.string.exam_detail_activity_01));
        title.setSelected(true);

        final Intent intent = getIntent();
        boolean fromTest = intent.getBooleanExtra("fromTest", false);

        examDetailFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_examdetail_container, examDetailFragment);
        // Built before the fragment is added so the fragment can have its presenter by the time
        // its onCreateView runs; the fragment broadcasts a restart when the presenter is still
        // null.
        new ExamDetailLoader(this, RemoteApi.getInstance(), examDetailFragment);

        // After a recreation the fragment may already be attached to the container; adding it
        // again would place a second copy in the same container.
        if (!examDetailFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_examdetail_container, examDetailFragment);
            transaction.commit();
        }
    }
}
