/*
 * Connects the fragment's form views to its fields and handlers. The constructor, run when the
 * fragment calls ButterKnife.bind, looks up each required view by id and casts it into the
 * matching field of the fragment. It attaches a debouncing click listener that forwards to a
 * fragment method: the six reason buttons share causeAction, confirm and send go to
 * onClickCheckButton and onClickSendButton, and the background layout goes to onClickOther. Each
 * clickable view is also kept in a private field so unbind can detach its listener.
 */
package com.pelrilio.opicup.setting.user.withdraw.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserWithdrawFragment_ViewBinding implements Unbinder {
    /**
     * The listeners capture target, so each click reaches this fragment instance until unbind
     * removes them.
     */
    public SettingUserWithdrawFragment_ViewBinding(final SettingUserWithdrawFragment target, View view) {
        View cause01ButtonView;
        // Throws if the layout has no view with this id; the description string only names the
        // field and method for that error message.
        cause01ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause01,
                "field 'cause01button' and method 'causeAction'");
        // castView checks that the view is a Button and throws otherwise, so a layout change to
        // another widget type fails at bind time rather than at click time.
        target.cause01button = Utils.castView(cause01ButtonView,
                R.id.button_settinguserwithdraw_cause01, "field 'cause01button'", Button.class);
        // Kept apart from the fragment's field so unbind can reach the view without going through
        // the target.
        cause01View = cause01ButtonView;
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs
        // the reset posted by the previous click, so a double tap calls causeAction once.
        // causeAction tells the six buttons apart by the id of the view passed in.
        cause01ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });

        View cause02ButtonView;
        cause02ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause02,
                "field 'cause02button' and method 'causeAction'");
        target.cause02button = Utils.castView(cause02ButtonView,
                R.id.button_settinguserwithdraw_cause02, "field 'cause02button'", Button.class);
        cause02View = cause02ButtonView;
        cause02ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });

        View cause03ButtonView;
        cause03ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause03,
                "field 'cause03button' and method 'causeAction'");
        target.cause03button = Utils.castView(cause03ButtonView,
                R.id.button_settinguserwithdraw_cause03, "field 'cause03button'", Button.class);
        cause03View = cause03ButtonView;
        cause03ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });

        View cause04ButtonView;
        cause04ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause04,
                "field 'cause04button' and method 'causeAction'");
        target.cause04button = Utils.castView(cause04ButtonView,
                R.id.button_settinguserwithdraw_cause04, "field 'cause04button'", Button.class);
        cause04View = cause04ButtonView;
        cause04ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });

        View cause05ButtonView;
        cause05ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause05,
                "field 'cause05button' and method 'causeAction'");
        target.cause05button = Utils.castView(cause05ButtonView,
                R.id.button_settinguserwithdraw_cause05, "field 'cause05button'", Button.class);
        cause05View = cause05ButtonView;
        cause05ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });

        View cause06ButtonView;
        cause06ButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_cause06,
                "field 'cause06button' and method 'causeAction'");
        target.cause06button = Utils.castView(cause06ButtonView,
                R.id.button_settinguserwithdraw_cause06, "field 'cause06button'", Button.class);
        cause06View = cause06ButtonView;
        cause06ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.causeAction(clickedView);
            }

        });
        // The reason text box only gets a field and no listener, so unbind has nothing to release
        // for it.
        target.causeEditText = Utils.findRequiredViewAsType(view, R.id.edittext_settinguserwithdraw_cause, "field 'causeEditText'", EditText.class);

        View confirmButtonView;
        confirmButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_confirm,
                "field 'confirmButton' and method 'onClickCheckButton'");
        target.confirmButton = Utils.castView(confirmButtonView, R.id.button_settinguserwithdraw_confirm, "field 'confirmButton'", Button.class);
        confirmView = confirmButtonView;
        confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickCheckButton();
            }

        });
        View sendButtonView;
        sendButtonView = Utils.findRequiredView(view, R.id.button_settinguserwithdraw_send,
                "field 'sendButton' and method 'onClickSendButton'");
        // Send gets the same debouncing as the others, on top of onClickSendButton disabling the
        // button once it has sent.
        target.sendButton = Utils.castView(sendButtonView, R.id.button_settinguserwithdraw_send, "field 'sendButton'", Button.class);
        sendView = sendButtonView;
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickSendButton();
            }

        });

        View backgroundView;
        // The root layout takes taps that land outside the inputs and routes them to onClickOther
        // to hide the keyboard.
        backgroundView = Utils.findRequiredView(view, R.id.constraintlayout_settinguserwithdraw,
                "method 'onClickOther'");
        backgroundLayoutView = backgroundView;
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOther();
            }
        });

    }

    /**
     * These hold the clickable views only for unbind; the constructor fills each one and unbind
     * nulls them.
     */
    private View cause01View;
    private View cause02View;
    private View cause03View;
    private View cause04View;
    private View cause05View;
    private View cause06View;
    private View confirmView;
    private View sendView;
    private View backgroundLayoutView;

    @Override
    public void unbind() {
        // Detaches each listener so the views no longer call back into the fragment, then drops
        // the reference. Call it at most once, since a second call dereferences the nulled fields
        // and throws NullPointerException.
        cause01View.setOnClickListener(null);
        cause01View = null;
        cause02View.setOnClickListener(null);
        cause02View = null;
        cause03View.setOnClickListener(null);
        cause03View = null;
        cause04View.setOnClickListener(null);
        cause04View = null;
        cause05View.setOnClickListener(null);
        cause05View = null;
        cause06View.setOnClickListener(null);
        cause06View = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        backgroundLayoutView.setOnClickListener(null);
        backgroundLayoutView = null;
    }
}
