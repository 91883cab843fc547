package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;

public class SettingIxmeZaDetailActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public SettingIxmeZaDetailActivity_ViewBinding(final SettingIxmeZaDetailActivity target, View source) {
        backButtonView = c.b(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClickBackButton();
            }
        });
    }
}
