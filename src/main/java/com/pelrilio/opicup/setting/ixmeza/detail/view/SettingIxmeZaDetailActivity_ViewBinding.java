/*
 * Wires the back image in the activity's layout to onClickBackButton on construction and removes
 * that click listener on unbind. findRequiredView fails when the id is missing from the layout.
 * The debouncing listener filters rapid repeat taps, so a quick double tap does not run the back
 * action twice.
 */
package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingIxmeZaDetailActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public SettingIxmeZaDetailActivity_ViewBinding(final SettingIxmeZaDetailActivity target, View source) {
        backButtonView = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
