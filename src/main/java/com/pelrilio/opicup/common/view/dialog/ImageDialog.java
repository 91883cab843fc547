package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Dialog with a title, detail text, image and a single button, all filled in by
 * ImageDialog_ViewBinding.
 */
public class ImageDialog extends Dialog {

    @BindView
    TextView titleTextView;
    @BindView
    TextView detailTextView;
    @BindView
    Button button;
    @BindView
    ImageView imageView;

    @OnClick
    public void ButtonAction() {
        throw null;
    }

    protected ImageDialog() {
        super(null);
    }

}
