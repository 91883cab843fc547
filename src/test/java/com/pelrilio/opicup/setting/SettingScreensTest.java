/*
 * Opens the VR room, notice, event and push-alarm screens through Drawer. Each screen is checked
 * through its pixels, visibility, recorded intents or backend state. Time moves only through
 * host.run, so waits such as the question's playback are measured on that clock. Event taps are
 * judged by the intents Robolectric records rather than by launching them, and the alarm test
 * reads the stored settings with Backend.call.
 */
package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.vr.detail.view.SettingVrDetailActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

/** VR rooms, notices, events and push alarms, each from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Playing the question shows this text as a toast, which is how the test tells that playback
     * started.
     */
    private static final String QUESTION = "Tell me about the place where you live. What does it look like, and what do you like about it?";
    private final AppHost host = new AppHost();

    @Test
    public void vrRoomShowsItsPanoramaAndPlaysTheChallenge() {
        host.signIn("+821055502001", "Mina");
        Activity rooms = Drawer.open(host, R.string.setting_vr_main_activity_01);
        assertTrue(Drawer.shows(rooms, "Test room E"));
        assertTrue(Drawer.shows(rooms, "Test room A"));
        AppHost.tap(rooms.findViewById(R.id.cardview_settingvrmain));
        Activity room = host.follow(2000);
        assertTrue(room instanceof SettingVrDetailActivity);
        // The colour of the panorama's top-left pixel identifies which image is loaded; the toggle
        // must swap it for the challenge image.
        assertEquals(0xFF7896C8, panoramaPixel(room)); // assets/room1.png
        assertFalse(Drawer.shows(room, "Play the question"));

        AppHost.tap(room.findViewById(R.id.button_settingvrdetail_toggle));
        host.run(100);
        assertEquals(0xFFC87878, panoramaPixel(room)); // assets/room1challenge.png
        AppHost.tap(Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.common_confirm)));
        host.run(100);
        // After the challenge is confirmed, the window must keep the screen on.
        assertTrue((room.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // play shows with its word; both leave while the question plays
        ImageView play = room.findViewById(R.id.button_settingvrdetail_play);
        assertTrue(play.isShown() && AppHost.imageShows(play) && Drawer.shows(room, "Play the question"));
        // Play is tapped only after the starting noise is over.
        host.run(1600); // the noise effect that the challenge starts with (1.5 s)

        AppHost.tap(play);
        assertEquals(QUESTION, ShadowToast.getTextOfLatestToast());
        assertFalse(Drawer.shows(room, "Play the question"));
        // The question plays as long as its words take to say (about 5.4 s).
        host.run(4000);
        assertFalse(play.isShown());
        host.run(2500);
        assertTrue(play.isShown());
    }

    @Test
    public void noticesListAndExpandOnTap() {
        host.signIn("+821055502002", "Mina");
        Activity notices = Drawer.open(host, R.string.nav_item_notice);
        assertTrue(Drawer.shows(notices, "[Update]"));
        assertTrue(Drawer.shows(notices, "Version 3.5.0"));
        // The expected date is formatted in the test's default time zone, so it follows the zone
        // the test runs in.
        assertTrue(Drawer.shows(notices, new SimpleDateFormat("yyyy.MM.dd").format(new Date(1735689600000L)))); // its cdt
        View welcome = Drawer.withText(notices.getWindow().getDecorView(), "Welcome");
        assertTrue("the loading view has left the screen", AppHost.drawn(welcome));
        // The card is the title text's grandparent; its content view starts gone.
        View card = (View) welcome.getParent().getParent();
        View content = card.findViewById(R.id.textview_settingnoticecardview_content);
        assertEquals(View.GONE, content.getVisibility());

        // its indicator shows, in another colour while the notice is open
        ImageView indicator = card.findViewById(R.id.imageview_settingnoticecardview_indicator);
        // The indicator's centre colour is sampled while closed and must differ once the card is
        // tapped open.
        int closed = AppHost.colourAt(indicator, indicator.getWidth() / 2, indicator.getHeight() / 2);
        AppHost.tap(card);
        assertTrue(AppHost.imageShows(indicator));
        assertNotEquals(closed, AppHost.colourAt(indicator, indicator.getWidth() / 2, indicator.getHeight() / 2));
        assertTrue(Drawer.shows(notices, "Practise speaking every day: topics, practices, scripts and mock exams.\nQuestions go to Q&A in the menu."));
        AppHost.tap(card);
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void visibleEventOpensItsPageAndEndedOneKeepsItsOverlay() {
        host.signIn("+821055502003", "Mina");
        Activity events = Drawer.open(host, R.string.common_event);
        ViewGroup list = events.findViewById(R.id.recyclerview_settingevent);
        // The second row is an ended event: its disable overlay is visible, and a tap on it must
        // start no activity.
        View ended = list.getChildAt(1);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.linearlayout_settingeventcardview_disable).getVisibility());
        AppHost.tap(ended);
        assertNull(shadowOf(events).getNextStartedActivity());

        View visible = list.getChildAt(0);
        assertEquals(View.GONE, visible.findViewById(R.id.linearlayout_settingeventcardview_disable).getVisibility());
        assertTrue(((ImageView) visible.findViewById(R.id.imageview_settingeventcardview_event)).getDrawable() != null);
        AppHost.tap(visible);
        // The open event's tap must start WebAppActivity with the event's title and page address
        // as extras.
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Spring mock exam week", page.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8179/event/1.html", page.getStringExtra("url"));
    }

    @Test
    public void alarmSwitchIsKeptAcrossAReload() throws Exception {
        host.signIn("+821055502004", "Mina");
        Activity alarms = Drawer.open(host, R.string.nav_item_alert);
        Switch event = alarms.findViewById(R.id.switch_settingalarm_event);
        assertTrue(event.isChecked());
        AppHost.tap(event);
        host.run(500);
        // The backend must now hold event false while ask stays true, so only the tapped switch
        // changed.
        JsonObject held = JsonParser.parseString(Backend.call(FunctionNames.GET_PUSH_SETTINGS, "{}", FirebaseAuth.getInstance().getUid())).getAsJsonObject();
        assertFalse(held.get("event").getAsBoolean());
        assertTrue(held.get("ask").getAsBoolean());

        host.back();
        // After going back, the screen is opened again through Drawer.again so that its switches
        // are loaded afresh from the backend.
        Activity reloaded = Drawer.again(host, R.string.nav_item_alert);
        assertFalse(((Switch) reloaded.findViewById(R.id.switch_settingalarm_event)).isChecked());
        assertTrue(((Switch) reloaded.findViewById(R.id.switch_settingalarm_general)).isChecked());
    }

    private static int panoramaPixel(Activity room) {
        // This expects the panorama's first child to be an ImageView holding a BitmapDrawable; any
        // other child fails with a ClassCastException.
        ViewGroup panorama = room.findViewById(R.id.vrpanoramaview);
        return ((BitmapDrawable) ((ImageView) panorama.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0);
    }
}
