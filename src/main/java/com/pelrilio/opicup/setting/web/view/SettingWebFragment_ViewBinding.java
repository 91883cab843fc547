package com.pelrilio.opicup.setting.web.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingWebFragment_ViewBinding implements Unbinder {

    public SettingWebFragment_ViewBinding(SettingWebFragment target, View source) {
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_settingweb, "field 'frameLayout'", FrameLayout.class);
    }
}
