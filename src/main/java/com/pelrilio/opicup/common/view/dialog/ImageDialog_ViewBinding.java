/*
 * Binds an ImageDialog to its layout. The title, detail and image views are looked up by id and
 * type-checked in one step, while the button is found, cast and given a click listener that calls
 * ButtonAction.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ImageDialog_ViewBinding implements Unbinder {
  private View buttonView;

  public ImageDialog_ViewBinding(final ImageDialog target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_imagedialog_title, "field 'titleTextView'", TextView.class);
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.textview_imagedialog_detail, "field 'detailTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_imagedialog_image, "field 'imageView'", ImageView.class);
    View view;
    // The button is fetched as a plain View first, so the same reference serves both the field
    // cast and the listener; the call throws if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.button_imagedialog, "field 'button' and method 'ButtonAction'");
    target.button = Utils.castView(view, R.id.button_imagedialog, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
