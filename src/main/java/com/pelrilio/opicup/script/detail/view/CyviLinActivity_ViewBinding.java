/*
 * Connects the toolbar's menu and back image views to CyviLinActivity's handlers through
 * ButterKnife's debouncing listener, which drops quick repeated taps. unbind detaches both
 * listeners and drops the view references.
 */
package com.pelrilio.opicup.script.detail.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class CyviLinActivity_ViewBinding implements Unbinder {
    private View menuView;
    private View backView;

    @UiThread
    public CyviLinActivity_ViewBinding(final CyviLinActivity target, View source) {

        // findRequiredView throws if the id is absent from the source view tree, and the string
        // names the handler for that error message.
        menuView = Utils.findRequiredView(source, R.id.imageview_base_menu, "method 'onClickOptionMenu'");
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOptionMenu();
            }
        });

        backView = Utils.findRequiredView(source, R.id.imageview_base_back, "method 'onClickBackButton'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
