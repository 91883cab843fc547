/*
 * Wires the guide layout's click to ExamDetailRecyclerAdapter.onClickGuide and undoes it on
 * unbind; it keeps the view so the listener can be removed later.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailRecyclerAdapter_ViewBinding implements Unbinder {
  private View guideView;

  public ExamDetailRecyclerAdapter_ViewBinding(final ExamDetailRecyclerAdapter target,
      View source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.relativelayout_examdetail_guide, "method 'onClickGuide'");
    guideView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuide();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check makes a second unbind call do nothing.
    if (guideView != null) {
      guideView.setOnClickListener(null);
      guideView = null;
    }
  }
}
