/*
 * A Dialog that shows a title, a detail text, an image and a single button.
 * ImageDialog_ViewBinding fills these fields from the layout and routes the button's click to
 * ButtonAction.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.pelrilio.opicup.R;

public class ImageDialog extends Dialog {

    @BindView(R.id.textview_imagedialog_title)
    TextView titleTextView;
    @BindView(R.id.textview_imagedialog_detail)
    TextView detailTextView;
    @BindView(R.id.button_imagedialog)
    Button button;
    @BindView(R.id.imageview_imagedialog_image)
    ImageView imageView;

    @OnClick(R.id.button_imagedialog)
    public void ButtonAction() {
        throw null;
    }

    protected ImageDialog() {
        super(null);
    }

}
