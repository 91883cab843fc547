/*
 * Assigns the question form's four view fields and routes clicks on the add button, the category
 * row and the background layout to sendQuestion, openCategory and onClickOther. The clicked views
 * are kept so that unbind can remove their listeners and clear the fragment's fields.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Each clicked view is kept only so that unbind can detach its listener.
   */
  private View addButtonView;

  private View categoryLayoutView;

  private View questionLayoutView;

  private SettingQuestionFragment target;

  public SettingQuestionFragment_ViewBinding(SettingQuestionFragment target, View source) {
    this.target = target;
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_settingquestion, "field 'scrollView'", NestedScrollView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingqna_category, "field 'categoryTextView'", TextView.class);
    target.questionEditText = Utils.findRequiredViewAsType(source, R.id.edittext_settingqna_question, "field 'questionEditText'", EditText.class);
    // The add button is both a field and a click target, so it is found once as a View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.button_settingquestion_add, "field 'addButton' and method 'sendQuestion'");
    target.addButton = Utils.castView(view, R.id.button_settingquestion_add, "field 'addButton'", Button.class);
    addButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, which blocks rapid double taps on add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQuestion();
      }
    });
    // The category row has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.relativelayout_settingqna_category, "method 'openCategory'");
    categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_question, "method 'onClickOther'");
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther();
      }
    });
  }

  @Override
  public void unbind() {
    SettingQuestionFragment target = this.target;
    this.target = null;
    target.scrollView = null;
    target.categoryTextView = null;
    target.questionEditText = null;
    target.addButton = null;
    // Removing the listeners drops the anonymous listener objects that hold a reference to the
    // fragment.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
  }
}
