/*
 * Second step of the certification flow: when the grade dialog is confirmed, the chosen grade is
 * stored on the fragment and a picture-source dialog is shown, whose PictureSourceListener then
 * opens the camera or the gallery.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import com.pelrilio.opicup.common.view.dialog.GradeDialog;
import com.pelrilio.opicup.common.view.dialog.PictureDialog;

class GradeSelectListener implements GradeDialog.GradeDialogListener {
    final ItemClickListener itemClickListener;
    final GradeDialog gradeDialog;

    GradeSelectListener(ItemClickListener itemClickListener, GradeDialog gradeDialog) {
        this.itemClickListener = itemClickListener;
        this.gradeDialog = gradeDialog;
    }

    @Override
    public void onPositiveClick() {
        // Stored on the fragment because it is only read much later, in onActivityResult when the
        // crop result arrives and submitCertification is called.
        itemClickListener.binder.fragment.selectedGrade = gradeDialog.getGrade();
        PictureDialog pictureDialog = new PictureDialog(itemClickListener.binder.fragment.getActivity());
        pictureDialog.setListener(new PictureSourceListener(this));
        pictureDialog.show();
    }

    @Override
    public void onNegativeClick() {

    }
}
