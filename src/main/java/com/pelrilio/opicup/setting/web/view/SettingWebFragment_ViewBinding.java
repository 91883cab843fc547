/*
 * Finds the fragment's frame layout in the inflated view and stores it in
 * SettingWebFragment.frameLayout; unbind clears it.
 */
package com.pelrilio.opicup.setting.web.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingWebFragment_ViewBinding implements Unbinder {

    private SettingWebFragment target;

    public SettingWebFragment_ViewBinding(SettingWebFragment target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a FrameLayout.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_settingweb, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SettingWebFragment target = this.target;
        // Nulling target first makes a repeated unbind a no-op.
        if (target == null) return;
        this.target = null;
        target.frameLayout = null;
    }
}
