/*
 * Lets the user pick one of seven grades from a set of buttons and then confirm or cancel. The
 * grade field and the buttons' selected states change together: onCreate selects the IH button to
 * match the field's default, and onClickGrade clears every button before selecting the tapped one
 * and storing its grade. The positive and negative handlers call the listener and then dismiss, so
 * getGrade can be read from inside either callback.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

public class GradeDialog extends Dialog {

    public GradeDialogListener listener;
    /**
     * Starts as "IH" to match the button selected in onCreate; tapping cancel does not reset it.
     */
    private String grade = "IH";

    @BindView(R.id.button_gradedialog_al)
    Button alButton;
    @BindView(R.id.button_gradedialog_ih)
    Button ihButton;
    @BindView(R.id.button_gradedialog_im)
    Button imButton;
    @BindView(R.id.button_gradedialog_il)
    Button ilButton;
    @BindView(R.id.button_gradedialog_nh)
    Button nhButton;
    @BindView(R.id.button_gradedialog_nm)
    Button nmButton;
    @BindView(R.id.button_gradedialog_nl)
    Button nlButton;

    public interface GradeDialogListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    public GradeDialog(Context context) {
        super(context);
    }

    /**
     * Returns the last grade tapped, or "IH" if none was, no matter which button closes the
     * dialog.
     */
    public String getGrade() {
        return this.grade;
    }

    public void setListener(GradeDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({
            R.id.button_gradedialog_al,
            R.id.button_gradedialog_ih,
            R.id.button_gradedialog_im,
            R.id.button_gradedialog_il,
            R.id.button_gradedialog_nh,
            R.id.button_gradedialog_nm,
            R.id.button_gradedialog_nl,
    })
    public void onClickGrade(View view) {
        // Clearing all seven first means that only the tapped button ends up selected after the
        // switch.
        alButton.setSelected(false);
        ihButton.setSelected(false);
        imButton.setSelected(false);
        ilButton.setSelected(false);
        nhButton.setSelected(false);
        nmButton.setSelected(false);
        nlButton.setSelected(false);

        // Example: tapping the NM button sets grade to "NM" and selects only nmButton.
        switch (view.getId()) {
            case R.id.button_gradedialog_al:
                grade = "AL";
                alButton.setSelected(true);
                break;
            case R.id.button_gradedialog_ih:
                grade = "IH";
                ihButton.setSelected(true);
                break;
            case R.id.button_gradedialog_im:
                grade = "IM";
                imButton.setSelected(true);
                break;
            case R.id.button_gradedialog_il:
                grade = "IL";
                ilButton.setSelected(true);
                break;
            case R.id.button_gradedialog_nh:
                grade = "NH";
                nhButton.setSelected(true);
                break;
            case R.id.button_gradedialog_nm:
                grade = "NM";
                nmButton.setSelected(true);
                break;
            case R.id.button_gradedialog_nl:
                grade = "NL";
                nlButton.setSelected(true);
                break;
        }

    }

    @OnClick(R.id.button_gradedialog_negative)
    public void onNegativeClicked() {
        // The listener is called before dismiss and is used without a null check, so setListener
        // must be called first.
        listener.onNegativeClick();
        dismiss();
    }

    @OnClick(R.id.button_gradedialog_positive)
    public void onPositiveButtonAction() {
        listener.onPositiveClick();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade);
        ButterKnife.bind(this);

        // Matches the field's default, so the shown selection agrees with getGrade before any tap.
        ihButton.setSelected(true);
    }


}
