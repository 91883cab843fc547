/*
 * Looks up the menu and back image views and sends their clicks to the activity's handlers. Each
 * lookup fails when its id is missing, and the string argument names the handler for that error.
 */
package com.pelrilio.opicup.exam.result.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private View menuView;

  private View backView;

  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_base_menu, "method 'onClickOptionMenu'");
    menuView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOptionMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_base_back, "method 'onClickBackButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  /**
   * Leaves both listeners attached and keeps the view references.
   */
  @Override
  public void unbind() {
  }
}
