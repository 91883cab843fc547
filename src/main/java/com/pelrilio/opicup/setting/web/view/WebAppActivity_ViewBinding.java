/*
 * Wires the back button in WebAppActivity's layout to onClickBackButton through a debouncing click
 * listener and removes that listener on unbind.
 */
package com.pelrilio.opicup.setting.web.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class WebAppActivity_ViewBinding implements Unbinder {

    public WebAppActivity_ViewBinding(final WebAppActivity target, View source) {
        View temp;
        // Throws if the layout has no back button id; the text names the method that needed it.
        temp = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButton = temp;
        // Rapid repeat clicks are dropped, so a double tap gives one back press.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    private View backButton;

    @Override
    public void unbind() {
        // A second unbind throws an IllegalStateException here instead of failing on the cleared
        // field.
        if (backButton == null) throw new IllegalStateException("Bindings already cleared.");
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
