/*
 * A Dialog offering two choices, camera capture or album. onCreate inflates dialog_picture and
 * binds it, and each choice calls the matching PictureListener method and then dismisses the
 * dialog.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

public class PictureDialog extends Dialog {

    public PictureListener listener;

    public PictureDialog(Context context) {
        super(context);
    }

    public void setListener(PictureListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.textview_cameradialog_capture)
    public void camButtonAction() {
        // Both handlers need the listener set beforehand through setListener, and they notify it
        // before dismissing.
        listener.onCameraChosen();
        dismiss();
    }

    @OnClick(R.id.textview_cameradialog_album)
    public void albumButtonAction() {
        listener.onAlbumChosen();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        ButterKnife.bind(this);
    }

    public interface PictureListener {
        void onCameraChosen();

        void onAlbumChosen();
    }

}
