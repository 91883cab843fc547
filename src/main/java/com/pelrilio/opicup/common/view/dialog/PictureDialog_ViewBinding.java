/*
 * Routes clicks on the dialog's capture and album text views to camButtonAction and
 * albumButtonAction. Each view is looked up by id, the lookup fails if either is absent, and no
 * fields are assigned.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class PictureDialog_ViewBinding implements Unbinder {
  /**
   * Hold the two views that received click listeners.
   */
  private View captureView;
  private View albumView;

  public PictureDialog_ViewBinding(final PictureDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.textview_cameradialog_capture, "method 'camButtonAction'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.camButtonAction();
      }
    });
    // The same local is reused for the album view once the capture view is wired.
    view = Utils.findRequiredView(source, R.id.textview_cameradialog_album, "method 'albumButtonAction'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.albumButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
