/*
 * Lets the user pick one of seven grade codes and confirm the choice. onCreateView asks the
 * presenter to load the grade, and setGrade marks the button for a given code and reveals the
 * confirm button. Taps on grade buttons leave exactly one of them selected and store its code.
 * Confirm disables itself and hands the code to the presenter; onGradeSaved then either moves on
 * to MainActivity or shows a toast and closes the screen.
 */
package com.pelrilio.opicup.setting.grade.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;

import com.google.common.base.Preconditions;
import grade.presenter.GradePresenter;

public class SettingGradeFragment extends Fragment {

    private View rootView;
    private GradePresenter presenter;
    /**
     * The code sent on confirm. It stays null until setGrade runs or a grade button is tapped.
     */
    private String grade;

    @BindView(R.id.button_settinggrade_al)
    Button alButton;
    @BindView(R.id.button_settinggrade_ih)
    Button ihButton;
    @BindView(R.id.button_settinggrade_im)
    Button imButton;
    @BindView(R.id.button_settinggrade_il)
    Button ilButton;
    @BindView(R.id.button_settinggrade_nh)
    Button nhButton;
    @BindView(R.id.button_settinggrade_nm)
    Button nmButton;
    @BindView(R.id.button_settinggrade_nl)
    Button nlButton;
    @BindView(R.id.button_settinggrade_confirm)
    Button confirmButton;

    public SettingGradeFragment() {

    }

    public void setGrade(String grade) {
        this.grade = grade;
        // A null grade throws NullPointerException at this switch. An unknown code selects no
        // button but still shows the confirm button. For example, setGrade("IM") stores IM,
        // selects imButton and makes confirm visible.
        switch (grade) {
            case "AL":
                alButton.setSelected(true);
                break;
            case "IH":
                ihButton.setSelected(true);
                break;
            case "IM":
                imButton.setSelected(true);
                break;
            case "IL":
                ilButton.setSelected(true);
                break;
            case "NH":
                nhButton.setSelected(true);
                break;
            case "NM":
                nmButton.setSelected(true);
                break;
            case "NL":
                nlButton.setSelected(true);
                break;
            default:
                break;
        }

        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setPresenter(GradePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public void onGradeSaved() {
        // A non-zero int extra named case on the launching intent goes to MainActivity and
        // finishes this task's affinity stack. A missing extra reads as 0 and takes the
        // toast-and-finish path. Both paths need the fragment to still be attached to its
        // activity.
        if (getActivity().getIntent().getIntExtra("case", 0) != 0) {
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finishAffinity();
        } else {
            Toast.makeText(getActivity(), getContext().getString(R.string.setting_grade_fragment_01), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        confirmButton.setEnabled(true);
    }

    @OnClick(R.id.button_settinggrade_confirm)
    public void onClickConfirm() {
        // Disabled before submitting, so more taps cannot resend the grade until onGradeSaved
        // enables the button again.
        confirmButton.setEnabled(false);
        presenter.submitGrade(grade);
    }

    @OnClick({R.id.button_settinggrade_al, R.id.button_settinggrade_ih, R.id.button_settinggrade_im, R.id.button_settinggrade_il,
            R.id.button_settinggrade_nh, R.id.button_settinggrade_nm, R.id.button_settinggrade_nl})
    public void onClickGrade(View view) {
        // All seven buttons are cleared first so that only the tapped one ends up selected. For
        // example, tapping the NH button after AL leaves only nhButton selected and grade set to
        // NH.
        alButton.setSelected(false);
        ihButton.setSelected(false);
        imButton.setSelected(false);
        ilButton.setSelected(false);
        nhButton.setSelected(false);
        nmButton.setSelected(false);
        nlButton.setSelected(false);

        // The default branch would leave grade unchanged with every button cleared, but only the
        // seven ids listed in the annotation reach this method.
        switch (view.getId()) {
            case R.id.button_settinggrade_al:
                grade = "AL";
                alButton.setSelected(true);
                break;
            case R.id.button_settinggrade_ih:
                grade = "IH";
                ihButton.setSelected(true);
                break;
            case R.id.button_settinggrade_im:
                grade = "IM";
                imButton.setSelected(true);
                break;
            case R.id.button_settinggrade_il:
                grade = "IL";
                ilButton.setSelected(true);
                break;
            case R.id.button_settinggrade_nh:
                grade = "NH";
                nhButton.setSelected(true);
                break;
            case R.id.button_settinggrade_nm:
                grade = "NM";
                nmButton.setSelected(true);
                break;
            case R.id.button_settinggrade_nl:
                grade = "NL";
                nlButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_grade, container, false);
        ButterKnife.bind(this, rootView);
        // With no presenter the grade cannot be loaded, so the fragment logs the case to
        // Crashlytics and broadcasts the restart action that the host activity's receiver handles.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingGradePresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadGrade();
        }

        return rootView;
    }
}
