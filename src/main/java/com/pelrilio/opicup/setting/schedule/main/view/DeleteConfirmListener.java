/*
 * Confirms deletion of one list row. ItemLongClickListener opens a yes/no dialog with this
 * listener, and only onRightClick acts: it reads the entry at the stored position from the
 * binder's list and passes its uesid to the fragment's presenter for removal.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.setting.schedule.main.model.entity.Schedule;

class DeleteConfirmListener implements CustomDialog.CustomDialogListener {
    final ItemLongClickListener longClickListener;

    DeleteConfirmListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        // 선택한 스케줄 삭제
        longClickListener.binder.fragment.presenter.removeSchedule(((Schedule) longClickListener.binder.schedules.get(longClickListener.position)).getUesid());
    }

    @Override
    public void onButtonClick() {

    }
}
