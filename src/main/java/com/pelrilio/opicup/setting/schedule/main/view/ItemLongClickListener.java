/*
 * Long-pressing a row's card opens a yes/no confirmation dialog built from string resources, wired
 * to a DeleteConfirmListener that keeps this listener's binder and position so the confirmed
 * delete targets that row.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

class ItemLongClickListener implements View.OnLongClickListener {
    final ScheduleItemBinder binder;
    final int position;

    ItemLongClickListener(ScheduleItemBinder binder, int position) {
        this.binder = binder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        CustomDialog dialog = new CustomDialog(binder.fragment.getActivity(), "", binder.fragment.getContext().getString(R.string.setting_schedule_main_fragment_01)
                , binder.fragment.getContext().getString(R.string.common_no), binder.fragment.getContext().getString(R.string.common_yes));
        // The window background is made transparent so only the dialog's own layout shows, not the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setListener(new DeleteConfirmListener(this));
        dialog.show();
        // Returning true marks the long press as consumed, so no ordinary click on the card
        // follows it.
        return true;
    }
}
