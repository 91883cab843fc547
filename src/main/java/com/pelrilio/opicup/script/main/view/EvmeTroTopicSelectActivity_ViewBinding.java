/*
 * Binds the back icon to EvmeTroTopicSelectActivity.onClickBackButton through a debouncing click
 * listener, and removes that listener on unbind.
 */
package com.pelrilio.opicup.script.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class EvmeTroTopicSelectActivity_ViewBinding implements Unbinder {
    private View backButton;

    public EvmeTroTopicSelectActivity_ViewBinding(final EvmeTroTopicSelectActivity target, View source) {
        View view;
        // findRequiredView throws if the layout lacks the back icon.
        view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        this.backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listener stops the view from holding the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
