/*
 * Hosts the examiner selection screen. It fits the common toolbar below the status bar and adds a
 * SettingEvaFragment to its container unless one is already attached. It then builds an
 * EvaPresenter over an EvaRepository backed by an AsyncEvaWriter for the application. The
 * presenter is created after the add is committed; because commit is asynchronous, the fragment's
 * view is still created later.
 */
package com.pelrilio.opicup.setting.eva.view;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;

import eva.store.dao.AsyncEvaWriter;
import eva.store.EvaRepository;
import eva.presenter.EvaPresenter;

public class SettingEvaActivity extends AppCompatActivity{
    private SettingEvaFragment fragment = new SettingEvaFragment();

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_eva);
        ButterKnife.bind(this);
        //toolbar 셋팅
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);

        //notch 처리
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //notch 크기 만큼 상단의 margin 영역을 추가해주는 작업.
        if(resourceId > 0){
            // Same status bar margin as the alarm screen. It is applied only when the platform
            // dimension exists, and the cast requires a CollapsingToolbarLayout parent.
            FrameLayout.LayoutParams mlp = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            mlp.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(mlp);
        }
        setSupportActionBar(toolbar);

        //fragment 호출
        TextView title = (TextView) toolbar.findViewById(R.id.textview_common_title);
        title.setText(getApplicationContext().getString(R.string.nav_item_eva));

        fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingeva_container, fragment);
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.framelayout_settingeva_container, fragment);
            fragmentTransaction.commit();
        }

        // The presenter is built over the application rather than the activity and is not stored
        // here. The fragment reads its presenter only when the confirm button is clicked.
        new EvaPresenter(new EvaRepository(new AsyncEvaWriter(getApplication())), fragment);
    }
}
