/*
 * Hosts the exam test screen. It sets up the toolbar, places the test fragment in its container
 * with a presenter, asks for confirmation before leaving, and restarts the whole app on a
 * broadcast. onCreate registers the restart receiver and onDestroy unregisters it, so the two must
 * stay paired. Leaving by the system back key or by the toolbar back icon goes through the same
 * confirmation dialog.
 */
package com.pelrilio.opicup.exam.test.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.BaseActivity;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import app.exam.presenter.ExamPresenter;
import exam.result.repository.ExamResultRepository;

public class ExamTestActivity extends BaseActivity {

  /**
   * Serves as the fallback instance passed to RestoredFragment.orNew in onCreate, and then holds
   * whatever that call returns.
   */
  private ExamTestFragment fragment = new ExamTestFragment();
  /**
   * On the restart action, opens the splash screen in a cleared new task, finishes every activity
   * in this task's affinity, then ends the process.
   */
  BroadcastReceiver restartReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.pelrilio.opicup.Restart")) {
        Intent i = new Intent(ExamTestActivity.this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        androidx.core.app.ActivityCompat.finishAffinity(ExamTestActivity.this);
        System.runFinalization();
        System.exit(0);
      }
    }
  };

  @Override
  public void onBackPressed() {
    CustomDialog customDialog = new CustomDialog(this,
        getString(R.string.common_exit_confirm_ai_test),
        getString(R.string.common_exit_confirm_message),
        getString(R.string.common_yes), getString(R.string.common_no));

    // Neither the back key nor a touch outside can dismiss the dialog, so the user must press one
    // of its buttons.
    customDialog.setCancelable(false);
    customDialog.setCanceledOnTouchOutside(false);
    customDialog.setListener(new CustomDialog.CustomDialogListener() {
      @Override
      public void onLeftClick() {
        // Only the left choice leaves the screen: it reports RESULT_OK to the caller and finishes;
        // the other two callbacks are empty.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
      }


      @Override
      public void onRightClick() {

      }

      @Override
      public void onButtonClick() {

      }
    });
    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    customDialog.show();
  }

  @OnClick(R.id.imageview_common_back)
  public void onClickBackButton() {
    onBackPressed();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exam_test);
    // Keeps the display on for the whole test while this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    ButterKnife.bind(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.pelrilio.opicup.Restart");
    // Registered as not exported, so broadcasts from other apps cannot trigger the restart.
    ContextCompat.registerReceiver(this, restartReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    Toolbar toolbar = findViewById(R.id.toolbar_common);
    // getIdentifier returns 0 when the dimension is not found, and then the toolbar keeps its
    // layout margin. The cast assumes the toolbar's parent is a CollapsingToolbarLayout.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
      layoutParams.topMargin = getResources().getDimensionPixelSize(resourceId);
      toolbar.setLayoutParams(layoutParams);
    }
    setSupportActionBar(toolbar);

    fragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_examtest_container, fragment);

    // The presenter gets the same fragment instance that is shown in the container.
    new ExamPresenter(this,
        ExamResultRepository.getInstance(),  /* ExamResultRepository */
        fragment);

    // Adding only when the fragment is not already added keeps a recreated activity from putting a
    // second fragment into the container.
    if (!fragment.isAdded()) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.framelayout_examtest_container, fragment);
      ft.commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(restartReceiver);
  }
}
