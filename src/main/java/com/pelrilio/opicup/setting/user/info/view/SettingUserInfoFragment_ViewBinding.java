/*
 * ButterKnife binding for SettingUserInfoFragment. The constructor looks up each required view in
 * the inflated root and assigns the fragment's seven view fields. It also attaches debouncing
 * click listeners that call selectPhoto, emailVerify, userInfoSave, withdraw and onClickOther. The
 * five clickable views are kept here as well, so unbind can detach their listeners.
 */
package com.pelrilio.opicup.setting.user.info.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Only views with click handlers are stored. The withdraw button and the background layout
     * have no field in the fragment and are held only here.
     */
    private View withdrawView;
    private View otherView;

    private View profileView;
    private View emailView;
    private View saveView;

    public SettingUserInfoFragment_ViewBinding(final SettingUserInfoFragment settingUserInfoFragment, View view) {
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not of the given class; the description string names the target in those errors.
        View found = Utils.findRequiredView(view, R.id.imageview_settinguserinfo_profile, "field 'profileImageView' and method 'selectPhoto'");
        settingUserInfoFragment.profileImageView = Utils.castView(found, R.id.imageview_settinguserinfo_profile, "field 'profileImageView'", ImageView.class);
        this.profileView = found;
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so a double tap calls the handler once.
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoFragment.selectPhoto();
            }
        });
        found = Utils.findRequiredView(view, R.id.linearlayout_settinguserinfo_email, "field 'verifyEmail' and method 'emailVerify'");
        settingUserInfoFragment.verifyEmail = Utils.castView(found, R.id.linearlayout_settinguserinfo_email, "field 'verifyEmail'", LinearLayout.class);
        this.emailView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoFragment.emailVerify();
            }
        });
        // Display-only views are looked up and cast in a single call and get no listener.
        settingUserInfoFragment.nameEditText = Utils.findRequiredViewAsType(view, R.id.edittext_settinguserinfo_name, "field 'nameEditText'", EditText.class);
        settingUserInfoFragment.phoneTextView = Utils.findRequiredViewAsType(view, R.id.textview_settinguserinfo_phone, "field 'phoneTextView'", TextView.class);
        settingUserInfoFragment.emailTextView = Utils.findRequiredViewAsType(view, R.id.textview_settinguserinfo_email, "field 'emailTextView'", TextView.class);
        found = Utils.findRequiredView(view, R.id.button_settinguserinfo_save, "field 'saveButton' and method 'userInfoSave'");
        settingUserInfoFragment.saveButton = Utils.castView(found, R.id.button_settinguserinfo_save, "field 'saveButton'", Button.class);
        this.saveView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoFragment.userInfoSave();
            }
        });
        settingUserInfoFragment.arrowImageView = Utils.findRequiredViewAsType(view, R.id.imageview_settinguserinfo_arrow, "field 'arrowImageView'", ImageView.class);
        found = Utils.findRequiredView(view, R.id.button_settinguserinfo_withdraw, "method 'withdraw'");
        this.withdrawView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoFragment.withdraw();
            }
        });
        // Tapping the root layout calls onClickOther, which hides the keyboard.
        found = Utils.findRequiredView(view, R.id.linearlayout_settinguserinfo, "method 'onClickOther'");
        this.otherView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoFragment.onClickOther();
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is removed and its reference dropped, while the fragment's view fields
        // stay set. Unlike the activity binding, a second call finds all five references null and
        // returns without throwing.
        if (this.profileView != null) {
            this.profileView.setOnClickListener(null);
            this.profileView = null;

        }

        if (this.emailView != null) {
            this.emailView.setOnClickListener(null);
            this.emailView = null;

        }

        if (this.saveView != null) {
            this.saveView.setOnClickListener(null);
            this.saveView = null;

        }
        if (this.withdrawView != null) {
            this.withdrawView.setOnClickListener(null);
            this.withdrawView = null;

        }
        if (this.otherView != null) {
            this.otherView.setOnClickListener(null);
            this.otherView = null;

        }
    }
}
