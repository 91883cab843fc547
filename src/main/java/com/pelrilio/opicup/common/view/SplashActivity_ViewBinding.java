/*
 * Binds the splash animation view into SplashActivity's field and clears that field again on
 * unbind.
 */
package com.pelrilio.opicup.common.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrilio.opicup.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // findRequiredViewAsType throws if the view is missing or of another type.
        splashActivity.animationView = Utils.findRequiredViewAsType(view, R.id.animationview, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Clearing target first makes a second unbind do nothing.
        if (target != null) {
            this.target = null;
            target.animationView = null;
        }
    }
}
