/*
 * Connects the activity's back button to onClickBackButton. The constructor finds the required
 * view and sets a debounced click listener, and unbind removes that listener and drops the view
 * reference.
 */
package com.pelrilio.opicup.setting.notice.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingNoticeActivity_ViewBinding implements Unbinder
{
    private View backButton;

    public SettingNoticeActivity_ViewBinding(final SettingNoticeActivity target, View source)
    {
        // findRequiredView throws if the layout has no imageview_common_back; the string names the
        // method in that error.
        backButton = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind()
    {
        // unbind runs only once; a second call would dereference the already null backButton.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
