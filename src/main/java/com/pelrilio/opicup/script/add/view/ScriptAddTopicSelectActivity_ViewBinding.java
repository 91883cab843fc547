/*
 * Connects the common back icon to onClickBackButton through a debouncing listener and removes
 * that listener on unbind.
 */
package com.pelrilio.opicup.script.add.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ScriptAddTopicSelectActivity_ViewBinding implements Unbinder {
    private View backView;

    public ScriptAddTopicSelectActivity_ViewBinding(final ScriptAddTopicSelectActivity activity, View view) {
        // Throws with this description if the layout lacks the back icon.
        backView = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing instead of throwing.
        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
    }

}
