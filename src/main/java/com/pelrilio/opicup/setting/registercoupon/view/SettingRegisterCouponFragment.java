/*
 * Shows the form for entering a coupon code. The save button stays disabled until the trimmed text
 * has at least 4 characters; tapping it disables the button and passes the code to the presenter's
 * registerCoupon. The presenter answers through showMessageDialog, which re-enables the button, or
 * showSuccessDialog, whose confirm button sets RESULT_OK and closes the activity. If no presenter
 * has been set by onResume, the fragment logs this and broadcasts the restart action.
 */
package com.pelrilio.opicup.setting.registercoupon.view;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

import com.google.common.base.Preconditions;
import app.coupon.register.CouponRegisterPresenter;

public class SettingRegisterCouponFragment extends Fragment {
    private CouponRegisterPresenter presenter;
    private View rootView;

    @BindView(R.id.edittext_coupon) EditText couponEditText;
    @BindView(R.id.button_settingregistercoupon_save) Button saveButton;

    // A coupon code needs at least 4 characters before it can be saved
    void updateSaveButtonState() {
        String couponCode = couponEditText.getText().toString().trim();
        // For example, "AB12" gives length 4 and enables the button, while " AB1 " trims to 3 and
        // disables it.
        boolean enableSaveButton = couponCode.length() >= 4;
        if (enableSaveButton) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check runs in onResume, after the host activity's onCreate has had the chance to
        // build the presenter.
        if(presenter == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("settingRegisterCouponPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
    }

    public void setPresenter(CouponRegisterPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }


    @OnClick(R.id.button_settingregistercoupon_save)
    public void registerCouponSave() {
        String couponCode = couponEditText.getText().toString().trim();
        // Whitespace-only input trims to empty, so it shows a toast instead of calling the
        // presenter.
        if (couponCode.length() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.setting_register_coupon_fragment_01), Toast.LENGTH_LONG).show();
        } else {
            // The button stays disabled while the request is pending; only showMessageDialog
            // re-enables it.
            saveButton.setEnabled(false);
            presenter.registerCoupon(couponCode);
        }
    }


    public void showMessageDialog(String errorMessage) {
        saveButton.setEnabled(true);
        CustomDialog dialog = new CustomDialog(getActivity(), "", errorMessage, getContext().getString(R.string.common_confirm));
        // The dialog cannot be dismissed by back or by tapping outside, only through its button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new CustomDialog.CustomDialogListener() {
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

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void showSuccessDialog(String successMessage) {
        CustomDialog dialog = new CustomDialog(getActivity(), "", successMessage, getContext().getString(R.string.common_confirm));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onButtonClick() {
                // The caller receives RESULT_OK with an empty data intent.
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
            @Override
            public void onRightClick() {
            }
            @Override
            public void onLeftClick() {
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    @OnClick(R.id.linearlayout_settingregistercoupon)
    public void onClickOther(){
        // Tapping the background hides the keyboard opened by the coupon field.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(couponEditText.getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_setting_registercoupon, container, false);
        ButterKnife.bind(this, rootView);

        // The button starts disabled because the field starts empty; the watcher re-checks the
        // length on every edit.
        saveButton.setEnabled(false);
        couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return rootView;
    }
}
