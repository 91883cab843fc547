/*
 * Assigns the fragment's two list fields from the inflated layout. findRequiredViewAsType fails if
 * either id is missing or its view is not a RecyclerView.
 */
package com.pelrilio.opicup.setting.ticketpass.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingIxmeZaFragment_ViewBinding implements Unbinder {
    public SettingIxmeZaFragment_ViewBinding(SettingIxmeZaFragment settingIxmeZaFragment, View view) {
        settingIxmeZaFragment.settingIxmeZaSingleRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingticketpass_single, "field 'settingIxmeZaSingleRecyclerView'", RecyclerView.class);
        settingIxmeZaFragment.settingIxmeZaCourseRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingticketpass, "field 'settingIxmeZaCourseRecyclerView'", RecyclerView.class);
    }

    /**
     * Neither field is cleared here, so after unbind both still point to the old views.
     */
    @Override
    public void unbind() {
    }
}
