/*
 * Shows the terms and privacy documents in two WebViews, each with its own toggle button, and
 * enables the agree button only while both toggles are selected. Each toggle click flips its own
 * selected state and then calls updateNextButtonEnabled, which recomputes the agree button from
 * both states. Agree opens the phone verification screen with is_start set to true. The WebViews
 * are torn down in whichever of onDestroy or onDetach runs first.
 */
package com.pelrilio.opicup.intro.agreement.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.intro.phone.view.IntroPhoneActivity;

public class IntroAgreementFragment extends Fragment {

    private View rootView;

    @BindView(R.id.imagebutton_introagreement_terms)
    ImageButton termsAgreementButton;
    @BindView(R.id.imagebutton_introagreement_privacy)
    ImageButton privacyAgreementButton;

    @BindView(R.id.webview_introagreement_terms)
    WebView termsWebView;

    @BindView(R.id.webview_introagreement_privacy)
    WebView privacyWebView;

    @BindView(R.id.button_introagreement_agree)
    Button nextButton;

    /**
     * The result is recomputed from both toggles on every click, so the button always matches
     * their current states. For example, terms selected and privacy not selected gives a disabled
     * button.
     */
    public void updateNextButtonEnabled() {
        if (termsAgreementButton.isSelected() && privacyAgreementButton.isSelected()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @OnClick(R.id.imagebutton_introagreement_terms)
    public void onClickAgreementTerms() {
        // The view's selected state is the only record of consent this fragment keeps.
        if (termsAgreementButton.isSelected()) {
            termsAgreementButton.setSelected(false);
        } else {
            termsAgreementButton.setSelected(true);
        }

        updateNextButtonEnabled();
    }

    @OnClick(R.id.imagebutton_introagreement_privacy)
    public void onClickAgreementPrivacy() {
        if (privacyAgreementButton.isSelected()) {
            privacyAgreementButton.setSelected(false);
        } else {
            privacyAgreementButton.setSelected(true);
        }

        updateNextButtonEnabled();
    }

    @OnClick(R.id.button_introagreement_agree)
    public void onClickAgree() {
        Intent intent = new Intent(getContext(), IntroPhoneActivity.class);
        // IntroPhoneFragment reads this flag after a successful sign-in. With true it sends a user
        // without a display name to profile setup and a user with one to the main screen.
        intent.putExtra("is_start", true);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro_agreement, container, false);
        ButterKnife.bind(this, rootView);

        termsWebView.loadUrl("https://www.service.example/terms");
        // clearCache(true) also drops the WebView's cached disk files. It runs after the load has
        // been requested.
        termsWebView.clearCache(true);

        privacyWebView.loadUrl("https://www.service.example/privacy");
        privacyWebView.clearCache(true);

        // Starts disabled; only updateNextButtonEnabled turns it on, once both toggles are
        // selected.
        nextButton.setEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each WebView field is nulled after destroy, so whichever of onDestroy or onDetach runs second skips
        // it. Here the cleanup runs before super.
        if (termsWebView != null) {
            termsWebView.setTag(null);
            termsWebView.clearHistory();
            termsWebView.removeAllViews();
            termsWebView.destroy();
            termsWebView = null;
        }

        if (privacyWebView != null) {
            privacyWebView.setTag(null);
            privacyWebView.clearHistory();
            privacyWebView.removeAllViews();
            privacyWebView.destroy();
            privacyWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Here super runs before the cleanup, the opposite order to onDestroy. Because the fields
        // are nulled, this block does nothing when onDestroy has already cleaned up.
        super.onDetach();
        if (termsWebView != null) {
            termsWebView.setTag(null);
            termsWebView.clearHistory();
            termsWebView.removeAllViews();
            termsWebView.destroy();
            termsWebView = null;
        }

        if (privacyWebView != null) {
            privacyWebView.setTag(null);
            privacyWebView.clearHistory();
            privacyWebView.removeAllViews();
            privacyWebView.destroy();
            privacyWebView = null;
        }
    }
}
