/*
 * Connects StartActivity's three views and two click handlers to the inflated layout, keeping the
 * clickable views so unbind can detach their listeners. Both listeners are ButterKnife's
 * debouncing kind, which drops taps that arrive before the main thread re-enables it after the
 * first, so a quick double tap starts the next screen only once.
 */
package com.pelrilio.opicup.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class StartActivity_ViewBinding implements Unbinder {

    private View yesView;
    private View noView;

    public StartActivity_ViewBinding(final StartActivity startActivity, View view) {
        startActivity.startImageView    = Utils.findRequiredViewAsType(view, R.id.imageview_commonstart,     "field 'startImageView'",   ImageView.class);
        startActivity.startTextView     = Utils.findRequiredViewAsType(view, R.id.textview_commonstart,      "field 'startTextView'",    TextView.class);

        // The description names both the field and the method, so a missing view reports which
        // binding needed it.
        View button_commonstart_yes = Utils.findRequiredView(view, R.id.button_commonstart_yes, "field 'yesButton' and method 'onClickYes'") ;
        startActivity.yesButton = Utils.castView(button_commonstart_yes, R.id.button_commonstart_yes, "field 'yesButton'", Button.class);
        yesView = button_commonstart_yes;
        yesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                startActivity.onClickYes();
            }
        });

        // The no target only needs a click listener, not a field, so it is fetched as a plain
        // View.
        noView = Utils.findRequiredView(view, R.id.textview_commonstart_no, "method 'onClickNo'");
        noView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                startActivity.onClickNo();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listeners drops their references to the activity even if the views outlive
        // the binding.
        yesView.setOnClickListener(null);
        yesView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
