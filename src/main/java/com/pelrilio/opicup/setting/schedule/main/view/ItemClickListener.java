/*
 * First step of the certification flow for one row: a tap on the grade text of an uncertified
 * entry checks permissions, records that entry as the fragment's selectedSchedule and opens the
 * grade dialog with a GradeSelectListener.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.view.View;

import com.pelrilio.opicup.common.view.dialog.GradeDialog;
import com.pelrilio.opicup.setting.schedule.main.model.entity.Schedule;

class ItemClickListener implements View.OnClickListener {
    final ScheduleItemBinder binder;
    final int position;

    ItemClickListener(ScheduleItemBinder binder, int position) {
        this.binder = binder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!((Schedule) binder.schedules.get(position)).isIs_certify()) {
            // When any permission is missing, checkPermissions starts the system request and
            // returns false, so nothing opens and the user must tap again after granting.
            if (binder.fragment.checkPermissions()) {
                binder.fragment.selectedSchedule = (Schedule) binder.schedules.get(position);
                GradeDialog gradeDialog = new GradeDialog(binder.fragment.getContext());
                gradeDialog.setListener(new GradeSelectListener(this, gradeDialog));
                gradeDialog.show();
            }
        }
    }
}
