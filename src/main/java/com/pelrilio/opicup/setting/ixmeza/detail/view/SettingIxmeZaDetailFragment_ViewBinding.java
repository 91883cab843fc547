/*
 * Fills the fragment's two image fields and its buy button from the inflated root, and sends buy
 * taps to buyAction through a debouncing listener. unbind clears those fields and removes the
 * listener. findRequiredViewAsType and castView check both that each view exists and that it has
 * the right type. A layout that lacks one of the ids, or holds a non-Button under the buy id,
 * therefore fails at bind time.
 */
package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingIxmeZaDetailFragment_ViewBinding implements Unbinder {
    private SettingIxmeZaDetailFragment target;

    private View buyButtonView;

    public SettingIxmeZaDetailFragment_ViewBinding(final SettingIxmeZaDetailFragment target, View source) {
        this.target = target;

        target.mainImageView = Utils.findRequiredViewAsType(source, R.id.imageview_settingticketpassdetail_main, "field 'mainImageView'", ImageView.class);
        target.subImageView = Utils.findRequiredViewAsType(source, R.id.imageview_settingticketpassdetail_sub, "field 'subImageView'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_settingticket_buy, "field 'buyButton' and method 'buyAction'");
        target.buyButton = Utils.castView(view, R.id.button_settingticket_buy, "field 'buyButton'", Button.class);
        buyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buyAction();
            }
        });
    }

    @Override
    public void unbind() {
        SettingIxmeZaDetailFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of running against a fragment
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainImageView = null;
        target.subImageView = null;
        target.buyButton = null;

        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
    }
}
