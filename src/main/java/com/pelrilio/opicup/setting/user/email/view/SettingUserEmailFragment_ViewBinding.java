/*
 * Looks up every view the fragment binds inside the given root and writes each into the fragment's
 * package-private fields. findRequiredViewAsType throws if a view is missing or has the wrong
 * type. The send button is both a field and a click target, so a single lookup serves both. The
 * background container gets only a click listener, routed to onClickOther. Both listeners debounce
 * rapid taps. unbind reverses all of this: it nulls the fields and detaches the listeners.
 */
package com.pelrilio.opicup.setting.user.email.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserEmailFragment_ViewBinding implements Unbinder {
    private SettingUserEmailFragment target;
    private View sendButtonView;
    private View otherView;

    public SettingUserEmailFragment_ViewBinding(final SettingUserEmailFragment target, View source) {
        this.target = target;
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edittext_settinguseremail_email, "field 'emailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edittext_settinguseremail_password, "field 'passwordEditText'", EditText.class);
        target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.edittext_settinguseremail_passwordconfirm, "field 'passwordConfirmEditText'", EditText.class);
        target.emailGuideTextView = Utils.findRequiredViewAsType(source, R.id.textview_settinguseremail_emailguide, "field 'emailGuideTextView'", TextView.class);
        target.passwordGuideTextView = Utils.findRequiredViewAsType(source, R.id.textview_settinguseremail_passwordguide, "field 'passwordGuideTextView'", TextView.class);
        target.passwordConfirmGuideTextView = Utils.findRequiredViewAsType(source, R.id.textview_settinguseremail_passwordconfirmguide, "field 'passwordConfirmGuideTextView'", TextView.class);
        View view;
        // One lookup serves both roles; castView then checks that the found view is a Button.
        view = Utils.findRequiredView(source, R.id.button_settinguseremail_send, "field 'sendButton' and method 'onClickSendButton'");
        target.sendButton = Utils.castView(view, R.id.button_settinguseremail_send, "field 'sendButton'", Button.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.framelayout_email, "method 'onClickOther'");
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOther();
            }
        });
    }

    /**
     * Clears the view fields and click listeners set by the constructor.
     */
    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind returns at the null
        // check and does nothing.
        SettingUserEmailFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.emailEditText = null;
        target.passwordEditText = null;
        target.passwordConfirmEditText = null;
        target.emailGuideTextView = null;
        target.passwordGuideTextView = null;
        target.passwordConfirmGuideTextView = null;
        target.sendButton = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // their click handlers.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        otherView.setOnClickListener(null);
        otherView = null;
    }
}
