/*
 * Attaches the two row flows: for each bound row, onBindItem puts a delete listener on the card's
 * long click and a certification listener on the grade text. Both keep the row position plus this
 * binder, which carries the fragment and the list shown.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import java.util.List;

class ScheduleItemBinder implements SettingScheduleMainFragment.ScheduleItemBindListener {
    final SettingScheduleMainFragment fragment;
    final List schedules;

    ScheduleItemBinder(SettingScheduleMainFragment fragment, List schedules) {
        this.fragment = fragment;
        this.schedules = schedules;
    }

    @Override
    public void onBindItem(final ScheduleAdapter.ScheduleViewHolder holder, final int position) {
        // 롱 클릭 리스너
        holder.cardView.setOnLongClickListener(new ItemLongClickListener(this, position));
        // 등급 클릭 리스너
        holder.gradeText.setOnClickListener(new ItemClickListener(this, position));
    }
}
