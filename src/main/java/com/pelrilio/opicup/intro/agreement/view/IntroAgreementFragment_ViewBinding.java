/*
 * Binds the agreement fragment's layout to its fields and click handlers. Each of the three
 * buttons is looked up, cast to its field type and given a debouncing listener that calls the
 * matching method. The two WebViews are assigned as fields only. The button views are kept so
 * unbind can clear their listeners; the fields set on the fragment are not cleared here.
 */
package com.pelrilio.opicup.intro.agreement.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class IntroAgreementFragment_ViewBinding implements Unbinder {
  private View termsButtonView;

  private View privacyButtonView;

  private View agreeButtonView;

  public IntroAgreementFragment_ViewBinding(final IntroAgreementFragment target, View source) {
    View view;
    // Source view lookups
    view = Utils.findRequiredView(source, R.id.imagebutton_introagreement_terms, "field 'termsAgreementButton' and method 'onClickAgreementTerms'");
    target.termsAgreementButton = Utils.castView(view, R.id.imagebutton_introagreement_terms, "field 'termsAgreementButton'", ImageButton.class);
    termsButtonView = view;
    // Each listener forwards straight to the fragment method. The toggle logic and the
    // agree-button update stay in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreementTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebutton_introagreement_privacy, "field 'privacyAgreementButton' and method 'onClickAgreementPrivacy'");
    target.privacyAgreementButton = Utils.castView(view, R.id.imagebutton_introagreement_privacy, "field 'privacyAgreementButton'", ImageButton.class);
    privacyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreementPrivacy();
      }
    });
    // The WebViews get no listener, so unbind has nothing to clear for them.
    target.termsWebView = Utils.findRequiredViewAsType(source, R.id.webview_introagreement_terms, "field 'termsWebView'", WebView.class);
    target.privacyWebView = Utils.findRequiredViewAsType(source, R.id.webview_introagreement_privacy, "field 'privacyWebView'", WebView.class);
    // One lookup serves both the nextButton field and the onClickAgree handler, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.button_introagreement_agree, "field 'nextButton' and method 'onClickAgree'");
    target.nextButton = Utils.castView(view, R.id.button_introagreement_agree, "field 'nextButton'", Button.class);
    agreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
  }

  @Override
  public void unbind() {
    // Each view is nulled after its listener is cleared, so a repeated unbind does nothing the
    // second time.
    if (termsButtonView != null) {
      termsButtonView.setOnClickListener(null);
      termsButtonView = null;
    }
    if (privacyButtonView != null) {
      privacyButtonView.setOnClickListener(null);
      privacyButtonView = null;
    }
    if (agreeButtonView != null) {
      agreeButtonView.setOnClickListener(null);
      agreeButtonView = null;
    }
  }
}
