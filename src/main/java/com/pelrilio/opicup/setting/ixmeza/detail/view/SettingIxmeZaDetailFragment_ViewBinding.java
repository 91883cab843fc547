package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;

public class SettingIxmeZaDetailFragment_ViewBinding implements Unbinder {
    private View buyButtonView;

    public SettingIxmeZaDetailFragment_ViewBinding(final SettingIxmeZaDetailFragment target, View source) {
        target.mainImageView = c.c(source, R.id.imageview_settingticketpassdetail_main, "field 'mainImageView'", ImageView.class);
        target.subImageView = c.c(source, R.id.imageview_settingticketpassdetail_sub, "field 'subImageView'", ImageView.class);
        View view;
        view = c.b(source, R.id.button_settingticket_buy, "field 'buyButton' and method 'buyAction'");
        target.buyButton = c.a(view, R.id.button_settingticket_buy, "field 'buyButton'", Button.class);
        buyButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.buyAction();
            }
        });
    }
}
