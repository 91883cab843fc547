package com.pelrilio.opicup.setting.vr.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Only the RecyclerView is bound. This fragment has no click bindings.
 */
public class SettingVrMainFragment_ViewBinding implements Unbinder {

    public SettingVrMainFragment_ViewBinding(final SettingVrMainFragment target, View view) {
        target.settingVrMainRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingvrmain, "field 'settingVrMainRecyclerView'", RecyclerView.class);
    }

}
