/*
 * Binds the examiner RecyclerView and the confirm button of SettingEvaFragment. Confirm clicks go
 * to onClickConfirm through a debouncing listener, so a quick double tap saves and finishes only
 * once. The RecyclerView is only cast and stored, since it has no click binding. unbind removes
 * the confirm listener and throws if called a second time.
 */
package com.pelrilio.opicup.setting.eva.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingEvaFragment_ViewBinding implements Unbinder {
  private View confirmView;

  public SettingEvaFragment_ViewBinding(final SettingEvaFragment target, View source) {
    View view;
    target.settingEvaRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingeva, "field 'settingEvaRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_settingeva_confirm, "field 'confirmButton' and method 'onClickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.button_settingeva_confirm, "field 'confirmButton'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    if (confirmView == null) throw new IllegalStateException("Bindings already cleared.");

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
