/*
 * Hosts the signup profile fragment and wires it to a ProfilePresenter. onCreate sets the layout,
 * binds the back-icon click, pushes the toolbar below the status bar and sets its title. It then
 * takes the fragment the manager restored, or the new one, builds the presenter with it, and adds
 * it to the container only if the manager does not already hold it. Both the system back key and
 * the toolbar back icon open the fragment's exit dialog instead of closing the screen.
 */
package com.pelrilio.opicup.intro.profile.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.profile.presenter.ProfilePresenter;
import app.profile.service.ProfileService;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;

public class IntroProfileActivity extends AppCompatActivity {


    /**
     * Created in the constructor so a fragment exists before onCreate runs. onCreate may replace
     * it with a restored instance, and later calls go to whichever instance is kept.
     */
    private IntroProfileFragment profileFragment;
    private ProfileService profileService;

    public IntroProfileActivity() {
        this.profileService = ProfileService.getInstance();
        this.profileFragment = new IntroProfileFragment();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only when the dialog's right button calls
        // finish.
        profileFragment.showExitDialog();
    }

    //회원가입 도중 페이지를 벗어나려 할 시 dialog로 파기 의사 묻기
    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        profileFragment.showExitDialog();
    }

    /**
     * 프로필 프리젠터 부착
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_profile);

        // Must run after setContentView, because the binding looks up imageview_common_back in the
        // inflated layout and throws if the view is absent.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // getIdentifier returns 0 when the dimen is not found, and then the toolbar keeps its
        // layout margin.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            // This cast requires the toolbar's layout params to be
            // CollapsingToolbarLayout.LayoutParams. Any other type throws ClassCastException.
            CollapsingToolbarLayout.LayoutParams params
                    = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(
                    statusBarHeightId);
            toolbar.setLayoutParams(params);
        }
        setSupportActionBar(toolbar);

        TextView titleView = toolbar.findViewById(R.id.textview_common_title);
        titleView.setText(getApplicationContext().getString(R.string.intro_profile_activity_01));

        // A fragment restored by the fragment manager is reused instead of the new instance.
        profileFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_introprofile_container, profileFragment);

        // The presenter is not kept in a field. It is built with the fragment instance shown in
        // the container.
        new ProfilePresenter(this.profileService, profileFragment);

        // A fragment restored by the manager is already added, so the transaction runs only for
        // the freshly built instance.
        if (!profileFragment.isAdded()) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(R.id.framelayout_introprofile_container, profileFragment);
            t.commit();
        }
    }

}
