/*
 * Shows one exam site's details, a map pin and a date calendar, and lets the user pick a region, a
 * site and a day before sending the choice to the presenter. The "uesid" intent extra sets the
 * mode in onCreateView: without it the screen is in add mode and loads regions, and with it the
 * screen revises that schedule and loads its exam info. Data comes back through setRegionList or
 * restoreSelection, which set selectedRegion and selectedSite and call updateSiteInfo to refresh
 * the text and request the map. onMapReady then places a marker at the stored coordinates. The add
 * button passes the selected site's restid and the one-based year, month and day to the presenter.
 */
package com.pelrilio.opicup.setting.schedule.detail.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.exam.schedule.ExamSchedulePresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.Timestamp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.schedule.detail.model.entity.Region;
import com.pelrilio.opicup.setting.schedule.detail.model.entity.Site;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingScheduleDetailFragment extends Fragment implements OnMapReadyCallback {

    private ExamSchedulePresenter presenter;

    private View rootView;

    @BindView(R.id.textview_settingscheduledetail_region)
    TextView regionTextView;
    @BindView(R.id.textview_settingscheduledetail_site)
    TextView siteTextView;
    @BindView(R.id.textview_settingscheduledetail_landaddress)
    TextView landAddressTextView;
    @BindView(R.id.textview_settingscheduledetail_roadaddress)
    TextView roadAddressTextView;
    @BindView(R.id.textview_settingscheduledetail_phonenumber)
    TextView phoneTextView;
    @BindView(R.id.calendarview_settingscheduledetail_calendar)
    MaterialCalendarView calendarView;
    @BindView(R.id.button_settingscheduledetail_add)
    Button addButton;

    @BindView(R.id.mapview_settingscheduledetail)
    MapView mapView;

    /**
     * Current choice; both stay null until regions arrive or a dialog picks one, and
     * updateSiteInfo dereferences both.
     */
    private Region selectedRegion;
    private Site selectedSite;
    /**
     * The chosen day, with the month one-based (1 to 12); all three stay 0 until a date is
     * selected on the calendar or restored.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * updateSiteInfo copies these from the selected site, and onMapReady reads them later when the
     * map is ready.
     */
    private double longitude, latitude;

    private List<Region> regionList = new ArrayList<>();

    AlertDialog.Builder dialogBuilder;

    /**
     * Set in onCreateView from the intent and decides whether the add button loads slots or
     * reserves the exam.
     */
    private boolean isAddMode = false;

    private String scheduleId;

    private GoogleMap googleMap;

    /**
     * Coordinates are stored before getMapAsync because the callback reads the fields, not the
     * site. Each call requests the map again, and onMapReady clears it first, so switching sites
     * leaves only one marker.
     */
    private void updateSiteInfo() {

        longitude = selectedSite.getLongitude();
        latitude = selectedSite.getLatitude();
        mapView.getMapAsync(this);

        regionTextView.setText(selectedRegion.getRegion());
        siteTextView.setText(selectedSite.getName());
        landAddressTextView.setText(selectedSite.getLand_address());
        roadAddressTextView.setText(selectedSite.getRoad_address());
        phoneTextView.setText(selectedSite.getPhone_number());
    }


    /**
     * MapView needs its host to forward lifecycle events. These overrides pass onPause, onResume,
     * onSaveInstanceState, onStart, onStop, onLowMemory and onDestroy through, and onCreate is
     * forwarded from onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();

        mapView.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        mapView.onStop();


    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Picks the first region and its first site as the default. An empty region list, or an empty
     * site list in the first region, makes get(0) throw IndexOutOfBoundsException.
     */
    public void setRegionList(List<Region> regionList) {

        this.regionList = regionList;
        this.selectedRegion = regionList.get(0);
        this.selectedSite = selectedRegion.getSite_list().get(0);

        updateSiteInfo();

    }

    /**
     * Finds the site whose restid matches, selects it with its region, and marks the given date on
     * the calendar. If nothing matches, the previous selection stays, and updateSiteInfo needs one
     * to exist.
     */
    public void restoreSelection(List<Region> regionList, String restid, Timestamp date) {

        this.regionList = regionList;
        for (int i = 0; i < regionList.size(); i++) {
            for (int j = 0; j < regionList.get(i).getSite_list().size(); j++) {
                // getRestid() is the receiver of equals, so every site checked must have a
                // non-null restid.
                if (regionList.get(i).getSite_list().get(j).getRestid().equals(restid)) {
                    this.selectedRegion = regionList.get(i);
                    this.selectedSite = regionList.get(i).getSite_list().get(j);
                    // also ends the outer loop
                    i = regionList.size();
                    break;
                }

            }

        }

        // The Timestamp is converted to a Date, which the calendar accepts.
        calendarView.setDateSelected(date.toDate(), true);
        calendarView.setCurrentDate(date.toDate());
        // The decorator matches every day and, from API 26 (O), where Resources.getFont exists,
        // applies the regular font to each; on older versions the days keep the default font.
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.addSpan(getResources().getFont(R.font.redhattext_regular));
                }
            }
        });
        // Year, month and day are formatted in the device's default time zone. MM gives 1 to 12,
        // the same one-based month that onDateSelected stores, so both paths hand the presenter
        // the same range.
        this.selectedYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(date.toDate()));
        this.selectedMonth = Integer.valueOf(new SimpleDateFormat("MM").format(date.toDate()));
        this.selectedDay = Integer.valueOf(new SimpleDateFormat("dd").format(date.toDate()));

        updateSiteInfo();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_setting_schedule_detail, container, false);
        ButterKnife.bind(this, rootView);

        // In add mode the button stays disabled until the calendar listener sees a date. In revise
        // mode it starts enabled, because restoreSelection fills in the date.
        if (getActivity().getIntent().getStringExtra("uesid") == null) {
            isAddMode = true;
            addButton.setEnabled(false);
        } else {
            scheduleId = getActivity().getIntent().getStringExtra("uesid");
            this.isAddMode = false;
            addButton.setEnabled(true);
        }

        // The presenter is only assigned through setPresenter. If it is still null here, the event
        // is logged to Crashlytics and the restart action is broadcast, which the host activity's
        // receiver turns into a full relaunch.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingScheduleDetailPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            if (isAddMode) {
                presenter.loadRegions();
            } else {
                presenter.loadExamInfo(scheduleId);
            }

        }

        // One builder serves both the region and the site dialogs; each click handler calls
        // setAdapter again, replacing the previous list and listener.
        dialogBuilder = new AlertDialog.Builder(getActivity());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                selectedYear = date.getYear();
                // The +1 makes the month one-based: a getMonth() of 2 is stored as 3.
                selectedMonth = date.getMonth() + 1;
                selectedDay = date.getDay();
                addButton.setEnabled(true);
            }
        });

        // Starts the MapView's own lifecycle with the saved state, before the other forwarded
        // calls reach it.
        mapView.onCreate(savedInstanceState);


        return rootView;

    }


    /**
     * checkNotNull throws NullPointerException on null, so presenter is either unset or non-null.
     */
    public void setPresenter(ExamSchedulePresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }


    /**
     * Sets RESULT_OK with an intent that carries no extras on the host activity, then finishes it.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


        this.googleMap = googleMap;

        LatLng latLng = new LatLng(this.latitude, this.longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(this.getContext().getString(R.string.setting_schedule_detail_fragment_01));
        this.googleMap.clear();
        this.googleMap.addMarker(markerOptions);

        this.googleMap.setMinZoomPreference(14f);

        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

    }

    @OnClick(R.id.button_settingscheduledetail_add)
    public void onClickAddSchedule() {

        // Add mode asks for slots on the chosen day, and revise mode reserves that day at the
        // chosen site for the existing scheduleId; both need selectedSite to be set.
        if (isAddMode) {
            //add mode
            presenter.loadSlots(selectedSite.getRestid(), selectedYear, selectedMonth, selectedDay);
        } else {
            //revise mode
            presenter.reserveExam(scheduleId, selectedSite.getRestid(), selectedYear, selectedMonth, selectedDay);
        }
    }

    @OnClick(R.id.relativelayout_settingscheduledetail_region)
    public void onClickShowRegionList() {

        // Names are added in regionList order, so a dialog position is also the regionList index.
        final ArrayAdapter<String> regionListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

        regionListAdapter.clear();

        for (int i = 0; i < this.regionList.size(); i++) {
            regionListAdapter.add(regionList.get(i).getRegion());
        }

        dialogBuilder.setAdapter(regionListAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // Changing region always resets the site to that region's first one.
                selectedRegion = regionList.get(position);
                selectedSite = selectedRegion.getSite_list().get(0);
                updateSiteInfo();
                dialog.dismiss();
            }
        });

        dialogBuilder.show();

    }

    @OnClick(R.id.relativelayout_settingscheduledetail_site)
    public void onClickShowSiteList() {

        final ArrayAdapter<String> siteListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

        siteListAdapter.clear();

        // If no region has been selected yet and no regions exist, a load is requested and no
        // dialog opens. Otherwise the first region and site become the default, which updates only
        // the two labels and not the map or the addresses.
        if (this.selectedRegion == null) {
            if (this.regionList == null || this.regionList.size() == 0) {
                presenter.loadRegions();
                return;
            }
            this.selectedRegion = regionList.get(0);
            this.selectedSite = this.selectedRegion.getSite_list().get(0);
            regionTextView.setText(this.selectedRegion.getRegion());
            siteTextView.setText(this.selectedSite.getName());
        }

        for (int i = 0; i < this.selectedRegion.getSite_list().size(); i++) {
            siteListAdapter.add(this.selectedRegion.getSite_list().get(i).getName());
        }

        dialogBuilder.setAdapter(siteListAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which indexes selectedRegion's site list, in the same order the names were added
                // above.
                selectedSite = selectedRegion.getSite_list().get(which);
                updateSiteInfo();
                dialog.dismiss();
            }
        });

        dialogBuilder.show();

    }
}
