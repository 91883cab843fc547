/*
 * Shows the account withdrawal form: the user picks one of six reasons, the last of which allows
 * free text, and ticks an agreement box before sending is allowed. causeAction and
 * onClickCheckButton update selectedCauseIndex and agreeChecked, and both end in updateSendButton,
 * which enables sending only when both are set. onClickSendButton turns the selection into a
 * reason string and hands it to the presenter given through setPresenter. The confirm button of
 * showWithdrawSuccessDialog signs the user out and restarts at SplashActivity. onCreateView must
 * run first, since it binds the views and loads drawables the handlers use.
 */
package com.pelrilio.opicup.setting.user.withdraw.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

import com.google.common.base.Preconditions;
import app.setting.withdraw.presenter.WithdrawPresenter;

public class SettingUserWithdrawFragment extends Fragment {
    private View rootView;
    /**
     * Set only through setPresenter; onClickSendButton dereferences it, so it must be set before
     * the send button can be tapped.
     */
    private WithdrawPresenter presenter;
    private FirebaseAuth firebaseAuth;

    @BindView(R.id.edittext_settinguserwithdraw_cause)
    EditText causeEditText;
    @BindView(R.id.button_settinguserwithdraw_cause01)
    Button cause01button;
    @BindView(R.id.button_settinguserwithdraw_cause02)
    Button cause02button;
    @BindView(R.id.button_settinguserwithdraw_cause03)
    Button cause03button;
    @BindView(R.id.button_settinguserwithdraw_cause04)
    Button cause04button;
    @BindView(R.id.button_settinguserwithdraw_cause05)
    Button cause05button;
    @BindView(R.id.button_settinguserwithdraw_cause06)
    Button cause06button;
    @BindView(R.id.button_settinguserwithdraw_confirm)
    Button confirmButton;
    @BindView(R.id.button_settinguserwithdraw_send)
    Button sendButton;

    /**
     * -1 means no reason picked; causeAction sets 1 to 6 to match the tapped button, and 6 is the
     * free-text reason.
     */
    private int selectedCauseIndex = -1;
    /**
     * Agreement checkbox state, flipped by onClickCheckButton and reset to false each time the
     * view is created.
     */
    private boolean agreeChecked = false;

    /**
     * Loaded in onCreateView; onClickCheckButton swaps the confirm button's left icon between
     * these two.
     */
    Drawable checkOffDrawable = null;
    Drawable checkOnDrawable = null;

    // 완료 버튼 클릭
    @OnClick(R.id.button_settinguserwithdraw_send)
    public void onClickSendButton() {

        String cause = "";

        // Maps the index to the reason text: 1 to 5 read fixed strings and 6 reads whatever was
        // typed, possibly empty. Any other value leaves cause empty, though updateSendButton keeps
        // the button disabled until an index above 0 is set.
        switch (selectedCauseIndex) {
            case 1 :
                cause = getContext().getString(R.string.setting_user_withdraw_cause_01);
                break;
            case 2 :
                cause = getContext().getString(R.string.setting_user_withdraw_cause_02);
                break;
            case 3 :
                cause = getContext().getString(R.string.setting_user_withdraw_cause_03);
                break;
            case 4 :
                cause = getContext().getString(R.string.setting_user_withdraw_cause_04);
                break;
            case 5 :
                cause = getContext().getString(R.string.setting_user_withdraw_cause_05);
                break;
            case 6 :
                cause = causeEditText.getText().toString();
                break;
        }

        // 회원 탈퇴 요청
        presenter.withdraw(cause);

        // Disabled after the request so a second tap can't send again; it stays off until a later
        // reason or agreement tap reruns updateSendButton.
        sendButton.setEnabled(false);
    }

    // 동의 버튼 클릭
    @OnClick(R.id.button_settinguserwithdraw_confirm)
    public void onClickCheckButton() {
        // Flips the agreement and shows the matching icon, e.g. unchecked then one tap gives
        // agreeChecked true with check_on_n.
        if(agreeChecked) {
            agreeChecked = false;
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(checkOffDrawable, null, null, null);
        } else {
            agreeChecked = true;
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(checkOnDrawable, null, null, null);
        }

        updateSendButton();
    }

    public void updateSendButton() {
        // Both conditions are needed: with reason 3 picked but no agreement the button stays off,
        // and ticking the agreement then turns it on.
        if(selectedCauseIndex > 0 && agreeChecked) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    public void resetCauseIcons() {
        // One drawable instance is shared by all six buttons; the fragment must be attached, since
        // getContext() supplies the resources and theme.
        Drawable drawableOff = getContext().getResources().getDrawable(R.drawable.radio_off, getContext().getTheme());
        cause01button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
        cause02button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
        cause03button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
        cause04button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
        cause05button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
        cause06button.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, null, null);
    }

    @OnClick({R.id.button_settinguserwithdraw_cause01, R.id.button_settinguserwithdraw_cause02, R.id.button_settinguserwithdraw_cause03, R.id.button_settinguserwithdraw_cause04, R.id.button_settinguserwithdraw_cause05, R.id.button_settinguserwithdraw_cause06})
    public void causeAction(View view) {

        // Clearing every icon first leaves exactly one radio shown as on after the switch below.
        resetCauseIcons();

        // 드로어블 설정
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.radio_on, getContext().getTheme());

        // Only reason 6 enables the text box. Picking another reason disables it without clearing
        // what was typed, so switching back to 6 sends the earlier text.
        switch (view.getId()) {
            case R.id.button_settinguserwithdraw_cause01 :
                cause01button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(false);
                selectedCauseIndex = 1;
                break;
            case R.id.button_settinguserwithdraw_cause02 :
                cause02button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(false);
                selectedCauseIndex = 2;
                break;
            case R.id.button_settinguserwithdraw_cause03 :
                cause03button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(false);
                selectedCauseIndex = 3;
                break;
            case R.id.button_settinguserwithdraw_cause04 :
                cause04button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(false);
                selectedCauseIndex = 4;
                break;
            case R.id.button_settinguserwithdraw_cause05 :
                cause05button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(false);
                selectedCauseIndex = 5;
                break;
            // 직접 입력
            case R.id.button_settinguserwithdraw_cause06 :
                cause06button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                causeEditText.setEnabled(true);
                selectedCauseIndex = 6;
                break;
        }

        updateSendButton();
    }

    @OnClick(R.id.constraintlayout_settinguserwithdraw)
    public void onClickOther() {
        // Tapping the background layout hides the soft keyboard opened by the reason text box.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(causeEditText.getWindowToken(), 0);
    }

    // 뷰 프레젠터 등록
    public void setPresenter(WithdrawPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so this method never stores
        // null.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    // 회원 탈퇴 성공 다이얼로그
    public void showWithdrawSuccessDialog() {
        // Only the single confirm button acts: it signs out of Firebase, starts SplashActivity as
        // the root of a cleared new task and finishes this activity; the two side callbacks are
        // empty.
        CustomDialog.CustomDialogListener listener = new CustomDialog.CustomDialogListener() {
            // 확인 버튼 클릭
            @Override
            public void onButtonClick() {
                firebaseAuth.signOut();
                Intent intent = new Intent(getContext(), SplashActivity.class);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
                getActivity().finish();
            }

            // 아무 동작 안함
            @Override
            public void onRightClick() { }

            @Override
            public void onLeftClick() { }
        };

        // 커스텀 다이얼로그
        CustomDialog dialog = new CustomDialog(
                getContext(),
                "",
                getString(R.string.withdraw_success),
                getString(R.string.common_confirm)
        );
        // Both flags block dismissal by back press or outside tap, so the user leaves only through
        // the confirm button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(listener);
        // A transparent window background lets only the dialog's own layout draw.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_setting_user_withdraw, container, false);

        // Must come before every view access below, since the bound fields are null until then.
        ButterKnife.bind(this, rootView);

        // FirebaseAuth
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();

        // 버튼 비활성화
        sendButton.setEnabled(false);

        // 사유 드로어블  설정
        resetCauseIcons();

        // 체크 드로어블
        checkOffDrawable = getContext().getResources().getDrawable(R.drawable.check_off_n, getContext().getTheme());
        // Loaded before the confirm button uses checkOffDrawable a few lines down; moving that
        // call above this would pass null and leave the button without an icon.
        checkOnDrawable = getContext().getResources().getDrawable(R.drawable.check_on_n, getContext().getTheme());

        // 텍스트 입력 비활성화
        causeEditText.setEnabled(false);
        // Reset each time the view is created so the state matches the unchecked icon set next.
        agreeChecked = false;
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(checkOffDrawable, null, null, null);

        return rootView;
    }
}
