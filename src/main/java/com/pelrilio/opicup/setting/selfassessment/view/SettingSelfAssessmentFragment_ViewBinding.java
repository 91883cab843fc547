/*
 * Binds SettingSelfAssessmentFragment's recycler view and confirm button fields and sends confirm
 * clicks to onClickConfirm, in the form ButterKnife.bind(this, rootView) uses. unbind clears those
 * fields and the click listener.
 */
package com.pelrilio.opicup.setting.selfassessment.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingSelfAssessmentFragment_ViewBinding implements Unbinder {
  private SettingSelfAssessmentFragment target;

  private View confirmButtonView;

  public SettingSelfAssessmentFragment_ViewBinding(final SettingSelfAssessmentFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.settingSelfAssessmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingselfassessment, "field 'settingSelfAssessmentRecyclerView'", RecyclerView.class);
    View view;
    // One view serves as both the confirmButton field and the click source, so it is also kept in
    // confirmButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.button_settingselfassessment_confirm, "field 'confirmButton' and method 'onClickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.button_settingselfassessment_confirm, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSelfAssessmentFragment target = this.target;
    // The target is set to null on the first unbind, so any later call returns here without doing
    // anything.
    if (target == null) {
      return;
    }
    this.target = null;

    target.settingSelfAssessmentRecyclerView = null;
    target.confirmButton = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
