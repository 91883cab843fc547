/*
 * Shows five push-alarm switches and passes their changes to a SettingAlarmPresenter. The
 * presenter must be supplied through setPresenter before the view is created. onCreateView then
 * asks it to load the settings, which it can apply through the set...SwitchChecked methods. A
 * click on any switch reports its category name and new state. If no presenter has arrived,
 * onCreateView logs to Crashlytics and broadcasts the restart action that SettingAlarmActivity
 * handles.
 */
package com.pelrilio.opicup.setting.alarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;

import com.google.common.base.Preconditions;
import app.push.presenter.SettingAlarmPresenter;

public class SettingAlarmFragment extends Fragment {
    private SettingAlarmPresenter presenter;

    @BindView(R.id.switch_settingalarm_general) Switch generalSwitch;
    @BindView(R.id.switch_settingalarm_schedule) Switch scheduleSwitch;
    @BindView(R.id.switch_settingalarm_purchase) Switch purchaseSwitch;
    @BindView(R.id.switch_settingalarm_event) Switch eventSwitch;
    @BindView(R.id.switch_settingalarm_ask) Switch askSwitch;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_alarm, container, false);
        ButterKnife.bind(this, rootView);

        // Without a presenter the switches could neither load nor save, so the app is restarted
        // rather than showing this screen.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingAlarmPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadSettings();
        }

        return rootView;
    }

    /**
     * Each of these setters writes to a bound switch, so it is only valid after onCreateView has
     * bound the views. A null Boolean throws NullPointerException on unboxing.
     */
    public void setGeneralSwitchChecked(Boolean checked) {
        generalSwitch.setChecked(checked);
    }

    public void setScheduleSwitchChecked(Boolean checked) {
        scheduleSwitch.setChecked(checked);
    }

    public void setPurchaseSwitchChecked(Boolean checked) {
        purchaseSwitch.setChecked(checked);
    }

    public void setEventSwitchChecked(Boolean checked) {
        eventSwitch.setChecked(checked);
    }

    public void setAskSwitchChecked(Boolean checked) {
        askSwitch.setChecked(checked);
    }

    public void setPresenter(SettingAlarmPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException at once, so this setter never stores a
        // null presenter.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @OnClick({R.id.switch_settingalarm_general, R.id.switch_settingalarm_schedule,
            R.id.switch_settingalarm_purchase, R.id.switch_settingalarm_event,
            R.id.switch_settingalarm_ask})
    public void switchChanged(View view) {
        // A Switch flips its checked state before the click listener runs, so isChecked gives the
        // new value. For example, tapping an off general switch sends updatePush("general", true).
        // Each id maps to a fixed category string.
        switch (view.getId()) {
            case R.id.switch_settingalarm_general:
                presenter.updatePush("general", generalSwitch.isChecked());
                break;

            case R.id.switch_settingalarm_schedule:
                presenter.updatePush("schedule", scheduleSwitch.isChecked());
                break;

            case R.id.switch_settingalarm_purchase:
                presenter.updatePush("purchase", purchaseSwitch.isChecked());
                break;

            case R.id.switch_settingalarm_event:
                presenter.updatePush("event", eventSwitch.isChecked());
                break;

            case R.id.switch_settingalarm_ask:
                presenter.updatePush("ask", askSwitch.isChecked());
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
