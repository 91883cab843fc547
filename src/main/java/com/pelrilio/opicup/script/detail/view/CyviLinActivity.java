/*
 * Hosts the script detail screen. It builds a toolbar whose title text and leading icon come from
 * the launching intent's "topic" and "ttid" extras, puts a CyviLinFragment into the container, and
 * creates a CyviLinPresenter for that fragment. Back presses, from both the system button and the
 * toolbar arrow, go through the fragment's finishWithResult, and the menu icon toggles the
 * inherited drawer on the right.
 */
package com.pelrilio.opicup.script.detail.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.BaseActivity;
import app.cyvilin.data.CyviLinRepository;
import app.cyvilin.presenter.CyviLinPresenter;

public class CyviLinActivity extends BaseActivity {

    /**
     * Created as a field so the back handlers reach the same instance that onCreate adds to, or
     * restores from, the container.
     */
    CyviLinFragment cyviLinFragment = new CyviLinFragment();

    /**
     * Replaces the default back handling so the activity ends with the RESULT_OK that the fragment
     * sets.
     */
    @Override
    public void onBackPressed() {
        cyviLinFragment.finishWithResult();
    }

    @OnClick(R.id.imageview_base_back)
    public void onClickBackButton() {
        cyviLinFragment.finishWithResult();
    }

    @OnClick(R.id.imageview_base_menu)
    public void onClickOptionMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without attaching, then added as child 0 of the drawer layout, so the screen
        // content comes before the drawer panels.
        View view = getLayoutInflater().inflate(R.layout.activity_script_detail, drawerLayout, false);
        drawerLayout.addView(view, 0);

        ButterKnife.bind(this);

        // 상단 메뉴바 대체 툴바
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        setSupportActionBar(toolbar);

        // 상단 메뉴 타이틀
        TextView toolbarTitle = findViewById(R.id.textview_base_title);
        toolbarTitle.setText(getIntent().getStringExtra("topic"));
        toolbarTitle.setSelected(true);

        // Builds a drawable name from the topic id, so ttid "2.1" gives "icon_2_1_3_b", and looks
        // it up by name at runtime.
        String iconName = "icon_"+getIntent().getStringExtra("ttid").replace(".","_") + "_3" + "_b";
        int resourceId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, resourceId), null, null, null);


        // MVP
        cyviLinFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_cyvilin_container, cyviLinFragment);
        CyviLinPresenter cyviLinPresenter = new CyviLinPresenter(this, CyviLinRepository.getInstance(), cyviLinFragment);

        // After a restore the fragment may already be in the container, and adding it only when
        // not added keeps a single instance there.
        if (!cyviLinFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_cyvilin_container, cyviLinFragment);
            transaction.commit();
        }
    }
}
