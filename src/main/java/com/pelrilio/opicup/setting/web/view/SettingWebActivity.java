/*
 * Shows the settings web page. onCreate binds the shared back button, pushes the shared toolbar
 * down by the status bar height and makes it the action bar. On a first launch it then adds one
 * SettingWebFragment, which reads the title and url from this activity's intent.
 */
package com.pelrilio.opicup.setting.web.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.BaseActivity;

public class SettingWebActivity extends BaseActivity {
    public SettingWebActivity() {
        // A new fragment is built for every activity instance, but onCreate attaches it only when
        // there is no saved state.
        settingWebFragment = new SettingWebFragment();
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    private SettingWebFragment settingWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_web);
        ButterKnife.bind(this);

        Toolbar toolbar_common = findViewById(R.id.toolbar_common);

        // getIdentifier returns 0 when the platform has no such dimen, and the toolbar then keeps
        // its layout margin. The cast needs the toolbar's parent to be a CollapsingToolbarLayout.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // status bar height
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar_common.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar_common.setLayoutParams(params);
        }

        setSupportActionBar(toolbar_common);

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.framelayout_settingweb_container, settingWebFragment);
            fragmentTransaction.commit();
        }
    }
}
