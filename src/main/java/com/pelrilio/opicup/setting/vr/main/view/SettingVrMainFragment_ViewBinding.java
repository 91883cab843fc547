/*
 * Fills SettingVrMainFragment's recycler view field from the given root. It keeps the fragment so
 * unbind can null that field. Unbind clears its own reference first, so a second call throws
 * IllegalStateException.
 */
package com.pelrilio.opicup.setting.vr.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingVrMainFragment_ViewBinding implements Unbinder {
    private SettingVrMainFragment target;

    public SettingVrMainFragment_ViewBinding(final SettingVrMainFragment target, View view) {
        this.target = target;
        // Throws with this description if the layout has no view with this id, or if the view is
        // not a RecyclerView.
        target.settingVrMainRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingvrmain, "field 'settingVrMainRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingVrMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.settingVrMainRecyclerView = null;
    }

}
