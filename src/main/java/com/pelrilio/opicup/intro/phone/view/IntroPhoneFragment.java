/*
 * Verifies a phone number with Firebase phone authentication and routes the signed-in user onward.
 * sendVerifyCode checks and formats the typed number, shows the code field and starts verification
 * with verificationCallbacks. onCodeSent stores verificationId, which signInWithCode later pairs
 * with the six-character code accepted by onClickConfirm. signInWithCredential handles sign-in
 * both for the typed code and for a credential without a code, and on success it uses isStart to
 * choose between the main screen, profile setup or just finishing. Two text watchers keep the send
 * and confirm buttons in line with whether their fields hold text.
 */
package com.pelrilio.opicup.intro.phone.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.hbb20.CountryCodePicker;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.intro.profile.view.IntroProfileActivity;

import java.util.concurrent.TimeUnit;

public class IntroPhoneFragment extends Fragment {

    private View rootView;

    @BindView(R.id.countrycodepicker_introphone)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.textview_introphone_country)
    TextView countryTextView;

    @BindView(R.id.textview_introphone_code)
    TextView codeTextView;

    @BindView(R.id.button_introphone_send)
    Button sendButton;

    @BindView(R.id.edittext_introphone_phone)
    EditText phoneEditText;

    @BindView(R.id.edittext_introphone_verifycode)
    EditText verifyEditText;

    @BindView(R.id.view_introphone_verifycode)
    View verifyUnderLine;

    @BindView(R.id.button_introphone_confirm)
    Button nextButton;

    private FirebaseAuth firebaseAuth;
    /**
     * Set in onAttach and again in onCreateView. The failure branch of signInWithCredential reads
     * it for message strings and the dialog.
     */
    Context context;

    /**
     * Null until onCodeSent runs, and signInWithCode refuses to build a credential without it.
     * Each new send that reaches onCodeSent overwrites it with the latest id.
     */
    private String verificationId;

    /**
     * Replaced in onCreateView from the host intent's is_start extra. It defaults to true when the
     * extra is absent.
     */
    private boolean isStart = true;

    /**
     * Passed to verifyPhoneNumber in sendVerifyCode. Its handlers write this fragment's views and
     * the verificationId field.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(final PhoneAuthCredential phoneAuthCredential) {
            // An auto-retrieved code only fills the field, and the watcher then enables confirm.
            // Sign-in then still waits for the confirm tap. A credential without a code signs in directly.
            String code = phoneAuthCredential.getSmsCode();

            if (code != null) {
                verifyEditText.setText(code);
            } else {
                signInWithCredential(phoneAuthCredential);
            }
        }

        @Override
        public void onVerificationFailed(final FirebaseException e) {
            // Shows the exception's own message. The code field stays visible and send can be
            // tapped again.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(final String verificationId, final PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(verificationId, token);
            // Qualified with the outer class because the parameter has the same name as the field.
            IntroPhoneFragment.this.verificationId = verificationId;
        }
    };

    private void signInWithCredential(PhoneAuthCredential credential) {
        // The listener runs once the sign-in task completes. Both the typed-code path and the
        // auto-verification path end here.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    if (isStart) {
                        // A non-null display name counts as an existing profile. finishAffinity
                        // closes this activity and those below it in the task, so back does not
                        // return to the intro screens. Without a name, the uid goes to profile
                        // setup and only this activity finishes.
                        if (task.getResult().getUser().getDisplayName() != null) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finishAffinity();
                        } else {
                            String userId = task.getResult().getUser().getUid();
                            Intent intent = new Intent(getContext(), IntroProfileActivity.class);
                            intent.putExtra("uid", userId);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } else {
                        // When is_start is false, only the sign-in is needed, so the screen just
                        // closes.
                        getActivity().finish();
                    }
                } else {
                    String message = "";
                    // The exception type picks the message: invalid credentials, such as a wrong
                    // code, get one string, an invalid user another, and anything else a general
                    // one.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        message = context.getString(R.string.intro_phone_fragment_03);
                    } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                        message = context.getString(R.string.intro_phone_fragment_05);
                    } else {
                        message = context.getString(R.string.intro_phone_fragment_06);
                    }

                    // The dialog needs a running activity window, so it is skipped when there is
                    // no activity or it is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        CustomDialog customDialog = new CustomDialog(context, "", message, getContext().getString(R.string.common_confirm));
                        // All three handlers are empty; the dialog only reports the failure.
                        customDialog.setListener(new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onRightClick() {

                            }

                            @Override
                            public void onButtonClick() {

                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        // Clears the default window background so only the dialog layout's own
                        // drawing shows.
                        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customDialog.show();
                    }
                }
            }
        });
    }

    private void signInWithCode(final String code) {
        // Null when onCodeSent has not run yet, so a credential cannot be built. The same message
        // is shown as for a wrongly sized code.
        if (verificationId == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.intro_phone_fragment_04), Toast.LENGTH_LONG).show();
            return;
        }
        // getCredential only pairs the stored id with the code; a wrong code is rejected later, in
        // the failure branch of signInWithCredential.
        signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.button_introphone_confirm)
    public void onClickConfirm() {
        // Trimmed before checking, and only exactly six characters pass. For example, "12345" or
        // "1234567" shows the error toast instead of signing in.
        String code = verifyEditText.getText().toString().trim();
        if (!code.isEmpty() && code.length() == 6) {
            signInWithCode(code);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.intro_phone_fragment_04), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.constraintlayout_intro_phone)
    public void onClickOther() {
        // Runs on taps on the background layout and hides the keyboard using each text field's
        // window token.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(verifyEditText.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.button_introphone_send)
    public void sendVerifyCode() {
        String phone = phoneEditText.getText().toString().trim();

        // Accepts 7 to 12 characters after trimming. The lower bound also ensures the substring(0,
        // 3) calls below have three characters to read.
        if (phone.length() > 6 && phone.length() < 13) {
            // Drop the leading zero before the country code is prepended
            if (phone.substring(0, 3).equals("010") || phone.substring(0, 3).equals("011")) {
                // For example, "01012345678" becomes "1012345678".
                phone = phone.substring(1);
            }

            // The code field and its underline appear only after a number passes the length check.
            verifyEditText.setVisibility(View.VISIBLE);
            verifyUnderLine.setVisibility(View.VISIBLE);

            // With the picker on code 82, "1012345678" becomes "+82 1012345678"; this string is
            // used both for the toast and for verification.
            phone = "+" + countryCodePicker.getSelectedCountryCode() + " " + phone;

            // When the language is "ko", the number goes before the message text. Otherwise it goes
            // after it.
            if ("ko".equals(TokenStore.getInstance().getLanguage())) {
                Toast.makeText(getContext(), phone + getContext().getString(R.string.intro_phone_fragment_01), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.intro_phone_fragment_01) + " " + phone, Toast.LENGTH_SHORT).show();
            }

            PhoneAuthOptions.Builder phoneOtpBuilder = PhoneAuthOptions.newBuilder(firebaseAuth);
            phoneOtpBuilder.setPhoneNumber(phone);
            // Sets the verification timeout for this request to 60 seconds.
            phoneOtpBuilder.setTimeout(60L, TimeUnit.SECONDS);
            // Firebase uses this activity for any reCAPTCHA step it needs.
            phoneOtpBuilder.setActivity(getActivity());
            phoneOtpBuilder.setCallbacks(verificationCallbacks);
            PhoneAuthProvider.verifyPhoneNumber(phoneOtpBuilder.build());
        } else {
            // A number outside the length range starts nothing, and the code field keeps its
            // current visibility.
            Toast.makeText(getContext(), getContext().getString(R.string.intro_phone_fragment_02), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro_phone, container, false);
        ButterKnife.bind(this, rootView);

        // Refreshes context from getContext(); onAttach has already stored it.
        context = getContext();
        firebaseAuth = FirebaseAuth.getInstance();

        // Read from the hosting activity's intent rather than from fragment arguments. A missing
        // extra means true.
        isStart = getActivity().getIntent().getBooleanExtra("is_start", true);

        nextButton.setEnabled(false);

        countryCodePicker.setCcpDialogShowTitle(false);
        countryCodePicker.showNameCode(false);
        countryCodePicker.showFlag(false);
        // Sets the labels' starting text here; from then on only the change listener below updates
        // them, from the picker.
        countryTextView.setText("KR");
        codeTextView.setText("+82");
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryTextView.setText(countryCodePicker.getSelectedCountryNameCode());
                // The picker returns the code without a plus sign, so one is added for display, as
                // sendVerifyCode also does.
                codeTextView.setText("+" + countryCodePicker.getSelectedCountryCode());
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the number also disables confirm even if a code was typed. Typing again
                // re-enables send, but confirm comes back only when the code field changes.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables confirm; the six-character rule is checked in
                // onClickConfirm. Text set by onVerificationCompleted also passes through here and
                // enables confirm.
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }
}
