/*
 * Connects a GradeDialog to its inflated layout. It looks up seven grade buttons plus a confirm
 * and a cancel button by id, stores the grade buttons in the dialog's fields, and attaches click
 * listeners that forward to the dialog's handlers. All seven grade buttons share onClickGrade,
 * which receives the clicked view, so the dialog must tell the grades apart from that view.
 * Confirm and cancel are wired only to methods and get no field. Everything happens in the
 * constructor, so the layout must already be inflated when it runs.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class GradeDialog_ViewBinding implements Unbinder {
  /**
   * Each of these holds the view that received a click listener, one per button, and is set during
   * construction.
   */
  private View alButtonView;
  private View ihButtonView;
  private View imButtonView;
  private View ilButtonView;
  private View nhButtonView;
  private View nmButtonView;
  private View nlButtonView;
  private View confirmButtonView;
  private View cancelButtonView;

  public GradeDialog_ViewBinding(final GradeDialog target, View source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error. castView likewise fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_gradedialog_al, "field 'alButton' and method 'onClickGrade'");
    target.alButton = Utils.castView(view, R.id.button_gradedialog_al, "field 'alButton'", Button.class);
    alButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still pending
    // before calling doClick, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_ih, "field 'ihButton' and method 'onClickGrade'");
    target.ihButton = Utils.castView(view, R.id.button_gradedialog_ih, "field 'ihButton'", Button.class);
    ihButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_im, "field 'imButton' and method 'onClickGrade'");
    target.imButton = Utils.castView(view, R.id.button_gradedialog_im, "field 'imButton'", Button.class);
    imButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_il, "field 'ilButton' and method 'onClickGrade'");
    target.ilButton = Utils.castView(view, R.id.button_gradedialog_il, "field 'ilButton'", Button.class);
    ilButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_nh, "field 'nhButton' and method 'onClickGrade'");
    target.nhButton = Utils.castView(view, R.id.button_gradedialog_nh, "field 'nhButton'", Button.class);
    nhButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_nm, "field 'nmButton' and method 'onClickGrade'");
    target.nmButton = Utils.castView(view, R.id.button_gradedialog_nm, "field 'nmButton'", Button.class);
    nmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gradedialog_nl, "field 'nlButton' and method 'onClickGrade'");
    target.nlButton = Utils.castView(view, R.id.button_gradedialog_nl, "field 'nlButton'", Button.class);
    nlButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGrade(v);
      }
    });
    // Confirm gets no field: only its click is routed, to onPositiveButtonAction, which takes no
    // view argument.
    view = Utils.findRequiredView(source, R.id.button_gradedialog_confirm, "method 'onPositiveButtonAction'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveButtonAction();
      }
    });
    // Cancel follows the same pattern and forwards to onNegativeClicked.
    view = Utils.findRequiredView(source, R.id.button_gradedialog_cancel, "method 'onNegativeClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
