/*
 * Collects a new email, a password and a password confirmation, and validates each field as the
 * user types. The send button is enabled only while all three validity flags are true. Each
 * field's watcher strips spaces, checks the text against a pattern or against the other password
 * field, toggles a guide label and calls updateSendButton. Send disables the button and passes the
 * trimmed email and password to the presenter's login, so setPresenter must have run first.
 * showMessageDialog resets the form before showing a message; showPasswordChangedDialog flags a
 * refresh and finishes the activity on confirm.
 */
package com.pelrilio.opicup.setting.user.email.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

import app.user.remote.UserServiceImpl;
import app.user.email.UserEmailPresenter;

public class SettingUserEmailFragment extends Fragment {

    private View rootView;

    private FirebaseAuth auth;

    /**
     * Each flag is written by its own field's watcher, and the password watcher also recomputes
     * passwordConfirmValid. showMessageDialog clears all three.
     */
    private boolean emailValid = false;
    private boolean passwordValid = false;
    private boolean passwordConfirmValid = false;

    String emailPattern = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}$";
    /**
     * The lookaheads require at least one digit, one listed special character and one lowercase
     * letter, with a total length of 8 to 16. For example, "abcdef1!" matches; "ABCDEF1!" fails
     * because it has no lowercase letter. Uppercase letters are allowed but not required.
     */
    String passwordPattern = "^(?=.*\\d)(?=.*[~!@#$%^&*()_+|<>?:{}])(?=.*[a-z]).{8,16}$";

    @BindView(R.id.edittext_settinguseremail_email)
    EditText emailEditText;
    @BindView(R.id.edittext_settinguseremail_password)
    EditText passwordEditText;
    @BindView(R.id.edittext_settinguseremail_passwordconfirm)
    EditText passwordConfirmEditText;
    @BindView(R.id.textview_settinguseremail_emailguide)
    TextView emailGuideTextView;
    @BindView(R.id.textview_settinguseremail_passwordguide)
    TextView passwordGuideTextView;
    @BindView(R.id.textview_settinguseremail_passwordconfirmguide)
    TextView passwordConfirmGuideTextView;
    @BindView(R.id.button_settinguseremail_send)
    Button sendButton;

    private UserEmailPresenter presenter;

    public void updateSendButton() {
        if (emailValid && passwordValid && passwordConfirmValid) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * Clearing the three fields fires their watchers with empty text, which hides the guides. The
     * explicit flag resets and disabling below leave the form in its starting state for the next
     * attempt.
     */
    public void showMessageDialog(String message) {
        // 초기화
        emailEditText.setText("");
        passwordEditText.setText("");
        passwordConfirmEditText.setText("");
        emailValid = false;
        passwordValid = false;
        passwordConfirmValid = false;
        emailEditText.requestFocus();
        sendButton.setEnabled(false);

        // 다이얼로그 설정
        final CustomDialog customDialog = new CustomDialog(getContext(), "", message, getContext().getString(R.string.common_confirm));
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        // The dialog is cancelable and its callbacks do nothing, so dismissing it only closes it.
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onButtonClick() { }

            @Override
            public void onLeftClick() { }

            @Override
            public void onRightClick() { }
        });

        Window window = customDialog.getWindow();
        // A transparent window background leaves only the dialog layout's own drawing visible
        // around its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.show();
    }

    public void showPasswordChangedDialog() {
        // Set before the dialog appears, so the refresh flag is already raised when the activity
        // finishes.
        UserServiceImpl.getInstance().setRefreshNeeded(true);

        // 다이얼로그 설정
        final CustomDialog customDialog = new CustomDialog(getContext(), "", getContext().getString(R.string.setting_user_email_fragment_03),
                getContext().getString(R.string.common_confirm));
        // Because the dialog cannot be cancelled, its button is the only way out, and that button
        // finishes the hosting activity.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onButtonClick() {
                getActivity().finish();
            }

            @Override
            public void onLeftClick() { }

            @Override
            public void onRightClick() { }
        });

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.show();
    }

    public void setPresenter(UserEmailPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so once this returns the presenter
        // used by onClickSendButton is non-null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.framelayout_email)
    public void onClickOther() {
        // Tapping the background container hides the soft keyboard for each of the three fields.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordConfirmEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.button_settinguseremail_send)
    public void onClickSendButton() {
        // trim also removes leading or trailing whitespace other than spaces, such as tabs; the
        // watchers have already stripped spaces.
        final String email = emailEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString().trim();

        // Disabled before the request so a repeated tap cannot send twice; only a later text
        // change, through updateSendButton, enables it again.
        sendButton.setEnabled(false);

        // 로그인 요청 등록
        presenter.login(email, password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_setting_user_email, container, false);

        // Binding must come first, because the views used below stay null until it runs.
        ButterKnife.bind(SettingUserEmailFragment.this, rootView);

        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();

        // All three flags start false, so the button starts disabled to match.
        sendButton.setEnabled(false);

        emailEditText.setSingleLine(true);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                //스페이스바 제한
                String replace = str.replaceAll(" ","");
                if (!s.toString().equals(replace)) {
                    emailEditText.setText(replace);
                    emailEditText.setSelection(replace.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int begin, int before, int count) {
                // onTextChanged runs before afterTextChanged, so text containing a space is first
                // judged with the space and fails the pattern. The setText in afterTextChanged
                // then re-judges the stripped text.
                if (s.length() > 0) {
                    String email = s.toString();
                    if (email.matches(emailPattern)) {
                        emailGuideTextView.setVisibility(View.INVISIBLE);
                        emailValid = true;
                        updateSendButton();
                    } else {
                        emailGuideTextView.setVisibility(View.VISIBLE);
                        emailValid = false;
                        updateSendButton();
                    }

                } else {
                    // An empty field hides the guide instead of showing an error, but still counts
                    // as invalid.
                    emailGuideTextView.setVisibility(View.INVISIBLE);
                    emailValid = false;
                    updateSendButton();
                }
            }
        });

        // 숨김 비밀번호
        passwordEditText.setInputType((InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD));
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                //스페이스바 제한
                String replace = str.replaceAll(" ","");
                if (!s.toString().equals(replace)) {
                    passwordEditText.setText(replace);
                    passwordEditText.setSelection(replace.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm watcher fires only when the confirm field changes, so the match is
                // recomputed here. For example, with both fields holding "abcdef1!", typing "x"
                // into the password makes this false. The confirm guide label is left as it was.
                passwordConfirmValid = passwordConfirmEditText.getText().length() > 0
                        && passwordConfirmEditText.getText().toString().equals(s.toString().trim());
                if (s.length() > 0) {
                    String password = s.toString();
                    if (password.matches(passwordPattern)) {
                        passwordGuideTextView.setVisibility(View.INVISIBLE);
                        passwordValid = true;
                        updateSendButton();
                    } else {
                        passwordGuideTextView.setVisibility(View.VISIBLE);
                        passwordValid = false;
                        updateSendButton();
                    }

                }

                else {
                    passwordGuideTextView.setVisibility(View.INVISIBLE);
                    passwordValid = false;
                    updateSendButton();
                }
            }
        });

        // 숨김 비밀번호 확인
        passwordConfirmEditText.setInputType((InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD));
        passwordConfirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                //스페이스바 제한
                String replace = str.replaceAll(" ","");
                if (!s.toString().equals(replace)) {
                    passwordConfirmEditText.setText(replace);
                    passwordConfirmEditText.setSelection(replace.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The match is checked against the password field's trimmed text, here and
                    // again whenever the password field changes.
                    String password = passwordEditText.getText().toString().trim();
                    String passwordConfirm = s.toString();

                    // The guide stays visible in both cases. A match shows the _01 text in blue; a
                    // mismatch shows the _02 text in orange.
                    passwordConfirmGuideTextView.setVisibility(View.VISIBLE);

                    if (passwordConfirm.equals(password)) {
                        passwordConfirmValid = true;
                        passwordConfirmGuideTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));
                        passwordConfirmGuideTextView.setText(getContext().getString(R.string.setting_user_email_fragment_01));
                        updateSendButton();
                    } else {
                        passwordConfirmValid = false;
                        passwordConfirmGuideTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_orange));
                        passwordConfirmGuideTextView.setText(getContext().getString(R.string.setting_user_email_fragment_02));
                        updateSendButton();
                    }
                } else {
                    passwordConfirmGuideTextView.setVisibility(View.INVISIBLE);
                    passwordConfirmValid = false;
                    updateSendButton();
                }
            }
        });

        return rootView;
    }
}
