package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.schedule.detail.view.SettingScheduleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;

/** Exam schedule: the list, adding and revising an exam date, certifying and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
    private final AppHost host = new AppHost();

    @Test
    public void examDateIsAddedRevisedAndDeleted() throws Exception {
        host.signIn("+821055501001", "Mina");
        Activity list = Drawer.open(host, R.string.nav_item_schedule);
        assertTrue(Drawer.shows(list, list.getString(R.string.setting_schedule_main_fragment_02)));

        // Add: Busan's one site, the 20th of the month shown.
        list.findViewById(R.id.button_settingschedulemain_add).performClick();
        Activity add = host.follow(2000);
        host.run(500);
        assertFalse(add.findViewById(R.id.button_settingscheduledetail_add).isEnabled());
        add.findViewById(R.id.relativelayout_settingscheduledetail_region).performClick();
        pick(1);
        assertTrue(Drawer.shows(add, "Seomyeon Test Center"));
        assertTrue(Drawer.shows(add, "Test centre (35.1578, 129.0597)"));
        Calendar month = Calendar.getInstance();
        tapDay(add, 20);
        add.findViewById(R.id.button_settingscheduledetail_add).performClick();
        returnTo(list, add);
        assertTrue(Drawer.shows(list, "Seomyeon Test Center"));
        assertTrue(Drawer.shows(list, day(month, 20)));

        // Revise: the form comes filled; Seoul's second site on the 25th.
        list.findViewById(R.id.cardview_settingschedulemain).performClick();
        Activity revise = host.follow(2000);
        host.run(500);
        assertTrue(Drawer.shows(revise, "Busan"));
        assertTrue(Drawer.shows(revise, "Seomyeon Test Center"));
        revise.findViewById(R.id.relativelayout_settingscheduledetail_region).performClick();
        pick(0);
        revise.findViewById(R.id.relativelayout_settingscheduledetail_site).performClick();
        pick(1);
        tapDay(revise, 25);
        revise.findViewById(R.id.button_settingscheduledetail_add).performClick();
        returnTo(list, revise);
        assertTrue(Drawer.shows(list, "Jongno Test Center"));
        assertTrue(Drawer.shows(list, day(month, 25)));
        JsonObject held = held().get(0).getAsJsonObject();
        assertEquals("Jongno Test Center", held.get("exam_site_name").getAsString());

        // Delete: a long press, then Yes.
        list.findViewById(R.id.cardview_settingschedulemain).performLongClick();
        Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.common_yes)).performClick();
        host.run(500);
        assertEquals(0, held().size());
        assertTrue(Drawer.shows(list, list.getString(R.string.setting_schedule_main_fragment_02)));
    }

    private void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        host.run(200);
    }

    private void tapDay(Activity screen, int day) {
        Drawer.withText(screen.findViewById(R.id.calendarview_settingscheduledetail_calendar), String.valueOf(day)).performClick();
    }

    private static String day(Calendar month, int day) {
        return String.format("%d.%02d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    /** The detail screen finishes with its result, which goes back to the list, as the system does. */
    private void returnTo(Activity list, Activity detail) {
        host.run(500);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        host.run(500);
    }

    private static JsonArray held() throws Exception {
        String reply = Backend.call(FunctionNames.FETCH_CERTIFY_STATUS, "{}", FirebaseAuth.getInstance().getUid());
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("user_exam_schedule_list");
    }
}
