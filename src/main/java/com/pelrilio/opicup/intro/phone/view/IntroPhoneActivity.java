/*
 * Hosts the phone verification screen. onCreate inflates the layout and binds the back button. It
 * then moves the shared toolbar below the status bar, sets the toolbar title, and on first
 * creation adds IntroPhoneFragment into the container. The fragment reads the is_start extra from
 * this activity's intent, so that extra must be set on the intent that starts this activity.
 */
package com.pelrilio.opicup.intro.phone.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;

public class IntroPhoneActivity extends AppCompatActivity {

    /**
     * Added only on first creation; after recreation the fragment manager restores its saved copy,
     * and this instance goes unused.
     */
    private IntroPhoneFragment fragment = new IntroPhoneFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_phone);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // Push the toolbar below the status bar
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A result of 0 means the system dimension was not found, and the toolbar keeps its layout
        // margin. The cast requires CollapsingToolbarLayout params on the toolbar.
        if (statusBarResId > 0) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(statusBarResId);
            toolbar.setLayoutParams(layoutParams);
        }
        setSupportActionBar(toolbar);

        TextView textViewTitle = toolbar.findViewById(R.id.textview_common_title);
        textViewTitle.setText(getApplicationContext().getString(R.string.intro_phone_activity_01));

        // Skipped on recreation, so the restored fragment is not joined by a duplicate in the
        // container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.framelayout_introphone_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
