package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;

/** The way to each settings screen: the app's start with a signed-in user, then the drawer. */
final class Drawer {
    /** The main screen that the last open() reached. */
    static Activity main;

    private Drawer() {
    }

    /** Starts the app (signed in), closes the tutorial that MainActivity opens and the day's notice popup, and taps the drawer item. */
    static Activity open(AppHost host, int title) {
        Activity screen = host.launch();
        while (!(screen instanceof MainActivity)) {
            screen = host.follow(15000);
        }
        shadowOf(screen).getNextStartedActivity();
        host.run(1500);
        AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_noticepopup_close));
        main = screen;
        return again(host, title);
    }

    /** Taps the drawer item again on the main screen, as after going back to it. */
    static Activity again(AppHost host, int title) {
        AppHost.tap(main.findViewById(R.id.imageview_main_menu));
        AppHost.tap(withText(main.getWindow().getDecorView(), main.getString(title)));
        Activity opened = host.follow(5000);
        host.run(500);
        return opened;
    }

    /** The visible view under root that shows exactly this text. */
    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** Whether the screen shows this text (a dialog over it included). */
    static boolean shows(Activity screen, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return find(screen.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
