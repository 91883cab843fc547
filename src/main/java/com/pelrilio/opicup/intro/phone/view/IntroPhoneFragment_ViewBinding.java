/*
 * Connects the phone fragment's layout to its fields and click handlers. The picker, labels, text
 * fields and underline are assigned as fields. The send button, confirm button and background
 * layout each get a debouncing listener that calls sendVerifyCode, onClickConfirm or onClickOther.
 * Those three views are kept so unbind can clear their listeners; the fragment's fields stay set.
 */
package com.pelrilio.opicup.intro.phone.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.pelrilio.opicup.R;

public class IntroPhoneFragment_ViewBinding implements Unbinder {
  private View sendButtonView;

  private View backgroundView;

  private View confirmButtonView;

  public IntroPhoneFragment_ViewBinding(final IntroPhoneFragment target, View source) {
    View view;
    // Source view lookups
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countrycodepicker_introphone, "field 'countryCodePicker'", CountryCodePicker.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.textview_introphone_country, "field 'countryTextView'", TextView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.textview_introphone_code, "field 'codeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_introphone_send, "field 'sendButton' and method 'sendVerifyCode'");
    target.sendButton = Utils.castView(view, R.id.button_introphone_send, "field 'sendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edittext_introphone_phone, "field 'phoneEditText'", EditText.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.edittext_introphone_verifycode, "field 'verifyEditText'", EditText.class);
    // No cast here because the fragment declares this field as a plain View.
    target.verifyUnderLine = Utils.findRequiredView(source, R.id.view_introphone_verifycode, "field 'verifyUnderLine'");
    // The same view becomes the nextButton field, which the text watchers enable and disable, and
    // the trigger for onClickConfirm.
    view = Utils.findRequiredView(source, R.id.button_introphone_confirm, "field 'nextButton' and method 'onClickConfirm'");
    target.nextButton = Utils.castView(view, R.id.button_introphone_confirm, "field 'nextButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    // The background layout also takes clicks, so tapping outside the fields hides the keyboard.
    view = Utils.findRequiredView(source, R.id.constraintlayout_intro_phone, "method 'onClickOther'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther();
      }
    });
  }

  @Override
  public void unbind() {
    // Each view is nulled after its listener is cleared, so a repeated unbind does nothing.
    if (sendButtonView != null) {
      sendButtonView.setOnClickListener(null);
      sendButtonView = null;
    }
    if (confirmButtonView != null) {
      confirmButtonView.setOnClickListener(null);
      confirmButtonView = null;
    }
    if (backgroundView != null) {
      backgroundView.setOnClickListener(null);
      backgroundView = null;
    }
  }
}
