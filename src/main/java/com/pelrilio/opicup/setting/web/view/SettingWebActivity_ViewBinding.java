/*
 * Connects the back button in SettingWebActivity's layout to onClickBackButton and detaches the
 * listener again on unbind.
 */
package com.pelrilio.opicup.setting.web.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingWebActivity_ViewBinding implements Unbinder {

    public SettingWebActivity_ViewBinding(final SettingWebActivity target, View source) {
        View temp;
        // Throws if the layout lacks the back button id; the text names the method that needed it.
        temp = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButton = temp;
        // The debouncing listener drops rapid repeat clicks, so a double tap gives one back press.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // There is no guard here, so a second unbind throws a NullPointerException on the cleared
        // field.
        backButton.setOnClickListener(null);
        backButton = null;
    }

    private View backButton;
}
