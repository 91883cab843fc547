/*
 * Connects the fragment to its inflated layout. Each view field is looked up by id and cast to its
 * declared type, and the add button and the region and site rows get click listeners that call the
 * fragment's handlers. A missing view makes the lookup throw, with the field or method description
 * in its message. The clickable views are kept so that unbind can detach their listeners later.
 */
package com.pelrilio.opicup.setting.schedule.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.pelrilio.opicup.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SettingScheduleDetailFragment_ViewBinding implements Unbinder {
    private View regionLayoutView;
    private View siteLayoutView;
    private View addButtonView;

    public SettingScheduleDetailFragment_ViewBinding(final SettingScheduleDetailFragment target, View source) {
        View view;
        // The text views, calendar and map are field-only bindings with no handlers, so nothing
        // here keeps a reference to them.
        target.regionTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingscheduledetail_region, "field 'regionTextView'", TextView.class);
        target.siteTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingscheduledetail_site, "field 'siteTextView'", TextView.class);
        target.landAddressTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingscheduledetail_landaddress, "field 'landAddressTextView'", TextView.class);
        target.roadAddressTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingscheduledetail_roadaddress, "field 'roadAddressTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingscheduledetail_phonenumber, "field 'phoneTextView'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarview_settingscheduledetail_calendar, "field 'calendarView'", MaterialCalendarView.class);
        // The add button is both a field and a click target, so it is found once, cast for the
        // field, and the uncast view is kept in addButtonView.
        view = Utils.findRequiredView(source, R.id.button_settingscheduledetail_add, "field 'addButton' and method 'onClickAddSchedule'");
        target.addButton = Utils.castView(view, R.id.button_settingscheduledetail_add, "field 'addButton'", Button.class);
        addButtonView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so one tap sends
        // at most one add or reserve request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddSchedule();
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview_settingscheduledetail, "field 'mapView'", MapView.class);
        // The region and site rows only carry click handlers, so no field on the fragment receives
        // them.
        view = Utils.findRequiredView(source, R.id.relativelayout_settingscheduledetail_region, "method 'onClickShowRegionList'");
        regionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShowRegionList();
            }
        });
        view = Utils.findRequiredView(source, R.id.relativelayout_settingscheduledetail_site, "method 'onClickShowSiteList'");
        siteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShowSiteList();
            }
        });
    }

    /**
     * Removing the listeners and dropping the kept references detaches the fragment's handlers
     * from these views; the fragment's text, calendar and map fields are left as they are.
     */
    @Override
    public void unbind() {
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        regionLayoutView.setOnClickListener(null);
        regionLayoutView = null;
        siteLayoutView.setOnClickListener(null);
        siteLayoutView = null;
    }

}
