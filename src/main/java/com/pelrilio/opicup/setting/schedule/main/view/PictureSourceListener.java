/*
 * Forwards the picture dialog's choice to the fragment, whose openCamera or openGallery starts an
 * activity whose result comes back through onActivityResult with request code 1 or 2.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import com.pelrilio.opicup.common.view.dialog.PictureDialog;

class PictureSourceListener implements PictureDialog.PictureListener {
    final GradeSelectListener gradeSelectListener;

    PictureSourceListener(GradeSelectListener gradeSelectListener) {
        this.gradeSelectListener = gradeSelectListener;
    }

    @Override
    public void onCameraChosen() {
        gradeSelectListener.itemClickListener.binder.fragment.openCamera();
    }

    @Override
    public void onAlbumChosen() {
        gradeSelectListener.itemClickListener.binder.fragment.openGallery();
    }
}
