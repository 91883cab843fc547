/*
 * Hosts the exam result screen by placing its own layout inside the inherited drawer and wiring
 * the back and menu buttons. It then creates a presenter for the result fragment and adds that
 * fragment to its container unless it is already added.
 */
package com.pelrilio.opicup.exam.result.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import exam.result.presenter.ExamResultPresenter;
import exam.aid.repository.AidRepository;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.BaseActivity;

public class ExamResultActivity extends BaseActivity {

    private ExamResultFragment examResultFragment = new ExamResultFragment();

    @OnClick(R.id.imageview_base_back)
    public void onClickBackButton(){
        super.onBackPressed();
    }

    @OnClick(R.id.imageview_base_menu)
    public void onClickOptionMenu(){
        // The drawer on the right side opens and closes from the same button, its current state
        // picking the action.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else{
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated against drawerLayout for its layout params but not attached, then
        // inserted at index 0 so it comes before the drawer panels, as DrawerLayout expects of its
        // main content.
        View contentView = getLayoutInflater().inflate(R.layout.activity_exam_result,drawerLayout,false);
        drawerLayout.addView(contentView,0);
        // Runs after the content is attached so lookups by id also reach the inflated views.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_base));

        examResultFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_examresult_container, examResultFragment);

        // The presenter is not kept in a field. The fragment gets one only through setPresenter,
        // and without one its onCreateView logs and broadcasts a restart instead of loading the
        // result.
        new ExamResultPresenter(this, AidRepository.getInstance(),examResultFragment);

        // Checking isAdded keeps the fragment from being added to the container a second time.
        if (!examResultFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout_examresult_container,examResultFragment);
            transaction.commit();
        }
    }
}
