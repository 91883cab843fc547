/*
 * Hosts the script editor screen inside the drawer layout inherited from BaseActivity. onCreate
 * inflates the content, sets the toolbar title, gets the fragment from RestoredFragment.orNew,
 * builds a ScriptAddPresenter with it and attaches the fragment if needed. The back key, the
 * toolbar back icon and activity results all go to that fragment, while the menu icon toggles the
 * right-hand drawer.
 */
package com.pelrilio.opicup.script.add.view;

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
import app.answer.model.AnswerService;
import app.scriptadd.presenter.ScriptAddPresenter;

public class ScriptAddActivity extends BaseActivity {
    private TextView titleTextView;
    ScriptAddFragment fragment = new ScriptAddFragment();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity does not finish here; any leaving
        // is up to exitScreen.
        fragment.exitScreen();
    }

    @OnClick(R.id.imageview_base_menu)
    public void onClickOptionMenu() {

        //drawer가 열려 있으면 닫고, 닫혀 있으면 엶
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.imageview_base_back)
    public void onClickBackButton() {
        fragment.exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.activity_script_add, drawerLayout, false);
        // Index 0 makes the screen content the first child, where DrawerLayout expects its main
        // content, so the drawer panels sit above it.
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        //toolbar 설정
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        titleTextView = findViewById(R.id.textview_base_title);
        setSupportActionBar(toolbar);

        //toolbar 타이틀 설정
        if (getIntent().getStringExtra("usid") != null) {
            titleTextView.setText(getIntent().getStringExtra("ttcontent"));
        } else {
            titleTextView.setText(getApplicationContext().getString(R.string.common_script_add));
        }
        titleTextView.setSelected(true);

        //Presenter 생성
        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_scriptadd_container, fragment);
        // Built with this activity, the service singleton and the fragment before the fragment is
        // added; the object is not kept in a field here.
        new ScriptAddPresenter(this, AnswerService.getInstance(), fragment);

        //Activity가 생성 되었을 때 Fragment를 붙임
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_scriptadd_container, fragment);
            transaction.commit();
        }
    }

}
