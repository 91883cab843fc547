/*
 * Finds the five alarm switches in the fragment's root view, casts each to Switch, and stores it
 * in the matching field of SettingAlarmFragment. Each switch's clicks are routed to switchChanged
 * through a debouncing listener. Each view is also kept here so unbind can remove the listeners
 * later. The ids used here must match the fragment's @BindView fields and @OnClick list.
 */
package com.pelrilio.opicup.setting.alarm.view;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingAlarmFragment_ViewBinding implements Unbinder {
  private View generalView;

  private View scheduleView;

  private View purchaseView;

  private View eventView;

  private View askView;

  public SettingAlarmFragment_ViewBinding(final SettingAlarmFragment target, View source) {
    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent. castView throws if the view is not a Switch. Either way, a layout mismatch fails
    // while binding rather than at the first click.
    view = Utils.findRequiredView(source, R.id.switch_settingalarm_general, "field 'generalSwitch' and method 'switchChanged'");
    target.generalSwitch = Utils.castView(view, R.id.switch_settingalarm_general, "field 'generalSwitch'", Switch.class);
    generalView = view;
    // The debouncing listener drops a tap that follows another before the main thread runs its
    // re-enable step, so a quick double tap yields one switchChanged call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchChanged(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_settingalarm_schedule, "field 'scheduleSwitch' and method 'switchChanged'");
    target.scheduleSwitch = Utils.castView(view, R.id.switch_settingalarm_schedule, "field 'scheduleSwitch'", Switch.class);
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchChanged(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_settingalarm_purchase, "field 'purchaseSwitch' and method 'switchChanged'");
    target.purchaseSwitch = Utils.castView(view, R.id.switch_settingalarm_purchase, "field 'purchaseSwitch'", Switch.class);
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchChanged(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_settingalarm_event, "field 'eventSwitch' and method 'switchChanged'");
    target.eventSwitch = Utils.castView(view, R.id.switch_settingalarm_event, "field 'eventSwitch'", Switch.class);
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchChanged(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_settingalarm_ask, "field 'askSwitch' and method 'switchChanged'");
    target.askSwitch = Utils.castView(view, R.id.switch_settingalarm_ask, "field 'askSwitch'", Switch.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchChanged(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the activity's binding, a second unbind throws instead of returning. generalView
    // serves as the flag for whether the bindings are still live, since all five are cleared
    // together.
    if (generalView == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the listeners and this class's references are cleared. The Switch fields set on the
    // fragment keep their views.
    generalView.setOnClickListener(null);
    generalView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    eventView.setOnClickListener(null);
    eventView = null;
    askView.setOnClickListener(null);
    askView = null;
  }
}
