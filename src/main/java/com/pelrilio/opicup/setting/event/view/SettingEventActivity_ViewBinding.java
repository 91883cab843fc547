/*
 * Connects the back arrow in the given view tree to SettingEventActivity.onClickBackButton. The
 * lookup fails with a message naming that method when the id is absent, and the debouncing
 * listener treats a quick double tap as one click.
 */
package com.pelrilio.opicup.setting.event.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingEventActivity_ViewBinding implements Unbinder {

    private View backButtonView;

    public SettingEventActivity_ViewBinding(SettingEventActivity target, View view) {
        backButtonView = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
