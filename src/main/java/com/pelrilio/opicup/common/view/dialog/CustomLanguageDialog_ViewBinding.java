/*
 * Binds CustomLanguageDialog's views for ButterKnife, which finds this class by name when the
 * dialog calls ButterKnife.bind(this). The constructor fills the title, content, row and button
 * fields and sends each button's debounced clicks to the matching handler. unbind only removes the
 * three click listeners and keeps no reference to the dialog, so the view fields stay set.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class CustomLanguageDialog_ViewBinding implements Unbinder {
  private View buttonView;
  private View leftButtonView;
  private View rightButtonView;

  public CustomLanguageDialog_ViewBinding(final CustomLanguageDialog target, View source) {
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // text names the field in the message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_customlanguagedialog_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.textview_customlanguagedialog_content, "field 'contentTextView'", TextView.class);
    target.linearLayoutOne = Utils.findRequiredViewAsType(source, R.id.linearlayout_customlanguagedialog_one, "field 'linearLayoutOne'", LinearLayout.class);
    target.linearLayoutTwo = Utils.findRequiredViewAsType(source, R.id.linearlayout_customlanguagedialog_two, "field 'linearLayoutTwo'", LinearLayout.class);
    View view;
    // Fetched as a View first so that one object serves both as the button field, through
    // castView, and as the click target.
    view = Utils.findRequiredView(source, R.id.button_customlanguagedialog, "field 'button' and method 'buttonAction'");
    target.button = Utils.castView(view, R.id.button_customlanguagedialog, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_customlanguagedialog_left, "field 'leftButton' and method 'leftButtonAction'");
    target.leftButton = Utils.castView(view, R.id.button_customlanguagedialog_left, "field 'leftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_customlanguagedialog_right, "field 'rightButton' and method 'rightButtonAction'");
    target.rightButton = Utils.castView(view, R.id.button_customlanguagedialog_right, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    buttonView.setOnClickListener(null);
    buttonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
