/*
 * Fills the fragment's RecyclerView and empty-state fields from the inflated view, and clears them
 * on unbind. The constructor keeps the target so unbind can null its fields, then drops it.
 */
package com.pelrilio.opicup.setting.notice.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingNoticeFragment_ViewBinding implements Unbinder
{
    private SettingNoticeFragment target;

    public SettingNoticeFragment_ViewBinding(SettingNoticeFragment target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or is of another type.
        target.settingNoticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingnotice, "field 'settingNoticeRecyclerView'", RecyclerView.class);
        target.linearLayoutEmptyView = Utils.findRequiredViewAsType(source, R.id.linearlayout_settingnotice_empty, "field 'linearLayoutEmptyView'", LinearLayout.class);
    }
    @Override
    public void unbind() {
        SettingNoticeFragment target = this.target;
        // A second unbind returns here because the target was already cleared.
        if (target == null) return;
        this.target = null;

        target.settingNoticeRecyclerView = null;
        target.linearLayoutEmptyView = null;
    }
}
