/*
 * Assigns the fragment's RecyclerView and empty-state LinearLayout from the inflated view by id,
 * checking each view's type. A missing or wrongly typed view fails with a message naming the
 * field, and both fields must be bound before setEvents uses them.
 */
package com.pelrilio.opicup.setting.event.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingEventFragment_ViewBinding implements Unbinder {
    public SettingEventFragment_ViewBinding(SettingEventFragment fragment, View view) {

        fragment.settingEventRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingevent, "field 'settingEventRecyclerView'", RecyclerView.class);

        fragment.linearLayoutEmptyView = Utils.findRequiredViewAsType(view, R.id.linearlayout_settingevent_empty, "field 'linearLayoutEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
