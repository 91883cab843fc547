/*
 * Fills the fragment's four view fields from the inflated layout by id, and unbind clears them
 * again so the fragment keeps no views after its view is gone. findRequiredView and
 * findRequiredViewAsType fail with an error naming the field when an id is missing or, for the
 * typed calls, when the view has another class. A second unbind returns early, because the first
 * one clears target.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingScheduleMainFragment_ViewBinding implements Unbinder {

    private SettingScheduleMainFragment target;

    // 뷰
    public SettingScheduleMainFragment_ViewBinding(SettingScheduleMainFragment fragment, View view) {
        this.target = fragment;
        // timelineView needs no type check because its field is a plain View.
        View child = Utils.findRequiredView(view, R.id.view_settingschedulemain_timeline, "field 'timelineView'");
        fragment.timelineView = child;
        fragment.settingScheduleMainRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_settingschedulemain, "field 'settingScheduleMainRecyclerView'", RecyclerView.class);
        fragment.settingScheduleEmptyLinearLayout = Utils.findRequiredViewAsType(view, R.id.linearlayout_settingschedule_empty, "field 'settingScheduleEmptyLinearLayout'", LinearLayout.class);
        fragment.settingScheduleEmptyTextView = Utils.findRequiredViewAsType(view, R.id.textview_settingschedule_empty, "field 'settingScheduleEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingScheduleMainFragment fragment = this.target;
        if (fragment == null) {
            return;
        }
        this.target = null;
        fragment.timelineView = null;
        fragment.settingScheduleMainRecyclerView = null;
        fragment.settingScheduleEmptyLinearLayout = null;
        fragment.settingScheduleEmptyTextView = null;
    }
}
