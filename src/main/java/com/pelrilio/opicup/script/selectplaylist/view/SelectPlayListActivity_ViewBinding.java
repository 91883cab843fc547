/*
 * Wires the back image view in the activity's layout to onClickBackButton; findRequiredView throws
 * if the layout lacks that view.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SelectPlayListActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public SelectPlayListActivity_ViewBinding(final SelectPlayListActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
