package com.pelrilio.opicup.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * How a phone draws a view that the app removes when its animation ends (robolectric.properties
 * installs it). On a phone the animation ends while a frame is drawn, and the view leaves the screen
 * with that frame. Robolectric ends animations outside drawing and then clears them, so the removed
 * view would stay drawn for good as a "disappearing" child (the loading view over every screen).
 * Here a view whose animation has ended leaves at once.
 */
@Implements(ViewGroup.class)
public class PhoneViewGroup extends ShadowViewGroup {
    @RealObject
    private ViewGroup group;

    @Implementation
    protected void addDisappearingView(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            reflector(Phone.class, group).addDisappearingView(view);
        }
    }

    @ForType(ViewGroup.class)
    interface Phone {
        @Direct
        void addDisappearingView(View view);
    }
}
