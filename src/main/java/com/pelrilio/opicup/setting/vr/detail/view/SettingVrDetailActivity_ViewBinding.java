/*
 * Connects SettingVrDetailActivity to its layout: it fills the panorama, toggle and play fields
 * from the given root view. Clicks on the toggle, play and exit buttons are routed to
 * toggleAction, soundPlayAction and exitAction through debouncing listeners. The three clicked
 * views are kept so that unbind can detach their listeners later.
 */
package com.pelrilio.opicup.setting.vr.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.pelrilio.opicup.R;

public class SettingVrDetailActivity_ViewBinding implements Unbinder {

    public SettingVrDetailActivity_ViewBinding(final SettingVrDetailActivity target, View view) {
        // The description string goes into the error raised when the id is missing from the
        // layout.
        target.vrPanoramaView = Utils.findRequiredViewAsType(view, R.id.vrpanoramaview, "field 'vrPanoramaView'", VrPanoramaView.class);
        View view2 = Utils.findRequiredView(view, R.id.button_settingvrdetail_toggle, "field 'toggleButton' and method 'toggleAction'");
        target.toggleButton = Utils.castView(view2, R.id.button_settingvrdetail_toggle, "field 'toggleButton'", Button.class);
        this.toggleButtonView = view2;
        // The debouncing listener lets one click through and drops clicks that arrive right after
        // it, so a double tap calls the handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {

                target.toggleAction();
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.button_settingvrdetail_play, "field 'playButton' and method 'soundPlayAction'");
        target.playButton = Utils.castView(view3, R.id.button_settingvrdetail_play, "field 'playButton'", ImageButton.class);
        this.playButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {

                target.soundPlayAction();
            }
        });

        // The exit button has no field; it is bound only for its click handler.
        View view4 = Utils.findRequiredView(view, R.id.button_settingvrdetail_exit, "method 'exitAction'");
        this.exitButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.exitAction();
            }
        });
    }

    @Override
    public void unbind() {
        // Each view is checked and then nulled, so calling unbind a second time does nothing
        // instead of throwing.
        if (toggleButtonView != null) {
            toggleButtonView.setOnClickListener(null);
            toggleButtonView = null;
        }
        if (playButtonView != null) {
            playButtonView.setOnClickListener(null);
            playButtonView = null;
        }
        if (exitButtonView != null) {
            exitButtonView.setOnClickListener(null);
            exitButtonView = null;
        }
    }

    private View exitButtonView;
    private View playButtonView;
    private View toggleButtonView;

}
