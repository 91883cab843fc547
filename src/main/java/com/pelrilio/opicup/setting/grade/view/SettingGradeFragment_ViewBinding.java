/*
 * Wires the grade fragment's eight buttons. Each button is found by id in the inflated view, cast
 * to Button, stored in the matching fragment field, and given a debouncing click listener. The
 * seven grade buttons all call onClickGrade with the tapped view, and the confirm button calls
 * onClickConfirm. Binding has to happen before setGrade or onClickGrade run, since both call
 * setSelected on these fields.
 */
package com.pelrilio.opicup.setting.grade.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingGradeFragment_ViewBinding implements Unbinder {

    private View alButtonView;
    private View ihButtonView;
    private View imButtonView;
    private View ilButtonView;
    private View nhButtonView;
    private View nmButtonView;
    private View nlButtonView;
    private View confirmButtonView;


    public SettingGradeFragment_ViewBinding(SettingGradeFragment target, View source) {
        // Each lookup fails if the id is missing from the inflated layout, with a message naming
        // both the field and the click method that depend on it, so a broken layout is caught at
        // bind time.
        alButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_al, "field 'alButton' and method 'onClickGrade'");
        // castView checks that the found view is a Button before it is assigned to the fragment
        // field.
        target.alButton = Utils.castView(alButtonView, R.id.button_settinggrade_al, "field 'alButton'", Button.class);
        alButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through, because onClickGrade tells the seven buttons
                // apart by its id.
                target.onClickGrade(v);
            }
        });

        // The same three steps repeat for each grade button, changing only the id and the field.
        ihButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_ih, "field 'ihButton' and method 'onClickGrade'");
        target.ihButton = Utils.castView(ihButtonView, R.id.button_settinggrade_ih, "field 'ihButton'", Button.class);
        ihButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        imButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_im, "field 'imButton' and method 'onClickGrade'");
        target.imButton = Utils.castView(imButtonView, R.id.button_settinggrade_im, "field 'imButton'", Button.class);
        imButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        ilButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_il, "field 'ilButton' and method 'onClickGrade'");
        target.ilButton = Utils.castView(ilButtonView, R.id.button_settinggrade_il, "field 'ilButton'", Button.class);
        ilButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        nhButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_nh, "field 'nhButton' and method 'onClickGrade'");
        target.nhButton = Utils.castView(nhButtonView, R.id.button_settinggrade_nh, "field 'nhButton'", Button.class);
        nhButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        nmButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_nm, "field 'nmButton' and method 'onClickGrade'");
        target.nmButton = Utils.castView(nmButtonView, R.id.button_settinggrade_nm, "field 'nmButton'", Button.class);
        nmButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        nlButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_nl, "field 'nlButton' and method 'onClickGrade'");
        target.nlButton = Utils.castView(nlButtonView, R.id.button_settinggrade_nl, "field 'nlButton'", Button.class);
        nlButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrade(v);
            }
        });

        // The confirm button is bound the same way, but its listener calls onClickConfirm, which
        // takes no view.
        confirmButtonView = Utils.findRequiredView(source, R.id.button_settinggrade_confirm, "field 'confirmButton' and method 'onClickConfirm'");
        target.confirmButton = Utils.castView(confirmButtonView, R.id.button_settinggrade_confirm, "field 'confirmButton'", Button.class);
        // Debouncing drops a tap that follows another too quickly, which adds to the fragment's
        // own guard of disabling confirm while a submit is pending.
        confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }


    @Override
    public void unbind() {

    }
}
