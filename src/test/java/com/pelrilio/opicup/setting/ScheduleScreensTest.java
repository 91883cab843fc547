/*
 * Drives the exam-schedule screens under Robolectric through an AppHost that signs in, runs the
 * app's clock and returns the screens that taps lead to. Results are checked on screen and also by
 * calling the Backend directly through held(). The first test runs add, revise and delete in that
 * order against one list activity, and each detail screen hands control back through returnTo. The
 * certify tests first give the user a dated entry with ExamRepository.fetchSlots. They then answer
 * the camera, album and crop intents by hand, since those activities are only recorded and never
 * launched.
 */
package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.OutputStream;
import java.util.Calendar;

import app.exam.data.ExamRepository;

import backend.Backend;
import backend.ExamSeams;

/** Exam schedule: the list, adding and revising an exam date, certifying and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh AppHost and
     * signs in its own number.
     */
    private final AppHost host = new AppHost();

    @Test
    public void examDateIsAddedRevisedAndDeleted() throws Exception {
        host.signIn("+821055501001", "Mina");
        Activity list = Drawer.open(host, R.string.nav_item_schedule);

        // Add: Busan's one site, the 20th of the month shown.
        AppHost.tap(list.findViewById(R.id.button_settingschedulemain_add));
        // host.follow returns the screen the tap started, here the detail form, and the short run
        // lets it finish loading before any assertion.
        Activity add = host.follow(2000);
        host.run(500);
        // On an empty form the Add button starts disabled, so a tap before the region and day are
        // chosen would do nothing.
        assertFalse(add.findViewById(R.id.button_settingscheduledetail_add).isEnabled());
        AppHost.tap(add.findViewById(R.id.relativelayout_settingscheduledetail_region));
        // pick(1) takes the second row of the region list; with one site in that region, the site
        // fills in without a second dialog, as the next two checks show.
        pick(1);
        assertTrue(Drawer.shows(add, "Seomyeon Test Center"));
        assertTrue(Drawer.shows(add, "Test centre (35.1578, 129.0597)"));
        // The Calendar is taken when the calendar is on screen, so day() formats the tapped day
        // with the year and month being shown.
        Calendar month = Calendar.getInstance();
        tapDay(add, 20);
        // The first Add tap meets an armed FETCH_SLOTS failure, so the plain tap that follows is
        // the retry that actually saves.
        failsOnceAndIsTold(add, FunctionNames.FETCH_SLOTS);
        AppHost.tap(add.findViewById(R.id.button_settingscheduledetail_add));
        returnTo(list, add);
        assertTrue(Drawer.shows(list, "Seomyeon Test Center"));
        assertTrue(Drawer.shows(list, day(month, 20)));

        // Revise: the form comes filled; Seoul's second site on the 25th.
        AppHost.tap(list.findViewById(R.id.cardview_settingschedulemain));
        Activity revise = host.follow(2000);
        host.run(500);
        assertTrue(Drawer.shows(revise, "Busan"));
        assertTrue(Drawer.shows(revise, "Seomyeon Test Center"));
        AppHost.tap(revise.findViewById(R.id.relativelayout_settingscheduledetail_region));
        // The region changes to the first row, and then the site dialog must be opened by hand;
        // the second site there turns out to be Jongno, as checked below.
        pick(0);
        AppHost.tap(revise.findViewById(R.id.relativelayout_settingscheduledetail_site));
        pick(1);
        tapDay(revise, 25);
        // When revising, the failing call is RESERVE_EXAM rather than FETCH_SLOTS, so the armed
        // failure must name the call this path makes.
        failsOnceAndIsTold(revise, FunctionNames.RESERVE_EXAM);
        AppHost.tap(revise.findViewById(R.id.button_settingscheduledetail_add));
        returnTo(list, revise);
        assertTrue(Drawer.shows(list, "Jongno Test Center"));
        // The timeline runs left of the card's texts.
        assertTrue(at(list.findViewById(R.id.view_settingschedulemain_timeline))[0] + 2 <= at(Drawer.withText(list.getWindow().getDecorView(), "Jongno Test Center"))[0]);
        assertTrue(Drawer.shows(list, day(month, 25)));
        // The backend, asked directly, must hold the revised site as the user's first entry, not
        // only show it on the list.
        JsonObject held = held().get(0).getAsJsonObject();
        assertEquals("Jongno Test Center", held.get("exam_site_name").getAsString());

        // Delete: a long press, then Yes.
        AppHost.press(list.findViewById(R.id.cardview_settingschedulemain));
        AppHost.tap(Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.common_yes)));
        host.run(500);
        // After deleting, held() returns an empty list and the screen falls back to its empty-list
        // text.
        assertEquals(0, held().size());
        assertTrue(Drawer.shows(list, list.getString(R.string.setting_schedule_main_fragment_02)));
        // The empty list's text sits right under the Add button, its emphasis on whole words.
        View button = list.findViewById(R.id.button_settingschedulemain_add);
        TextView empty = list.findViewById(R.id.textview_settingschedule_empty);
        // The empty text's top y in window coordinates must equal the Add button's top plus its
        // height, meaning no gap and no overlap.
        assertEquals(at(button)[1] + button.getHeight(), at(empty)[1]);
        wholeWordsEmphasised(empty);
    }

    /**
     * The +ko qualifier runs the same span check on the Korean string; Character.isLetter is true
     * for Hangul syllables, so word edges are judged the same way.
     */
    @Test
    @Config(qualifiers = "+ko")
    public void koreanEmptyListEmphasisesWholeWords() {
        host.signIn("+821055501004", "Mina");
        wholeWordsEmphasised(Drawer.open(host, R.string.nav_item_schedule).findViewById(R.id.textview_settingschedule_empty));
    }

    /**
     * This takes the first RelativeSizeSpan and fails with an index error if there is none. The
     * span must begin and end on letters, with a non-letter or the text's end on each side. In
     * "Tap Add here", a span over "Add" (4 to 7) passes, while one over "dd" (5 to 7) fails
     * because 'A' comes before it.
     */
    private static void wholeWordsEmphasised(TextView view) {
        Spanned text = (Spanned) view.getText();
        Object span = text.getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        int start = text.getSpanStart(span), end = text.getSpanEnd(span);
        assertTrue(text.toString(), (start == 0 || !Character.isLetter(text.charAt(start - 1))) && Character.isLetter(text.charAt(start))
                && Character.isLetter(text.charAt(end - 1)) && (end == text.length() || !Character.isLetter(text.charAt(end))));
    }

    /**
     * Returns the view's [x, y] in window coordinates, so views in different parents can be
     * compared.
     */
    private static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    /**
     * Native graphics lets the JPEG that answer writes really be encoded and decoded, so the shown
     * bitmap has a true 40x30 size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void examDateIsCertifiedWithGradeAndCameraPhoto() throws Exception {
        host.signIn("+821055501002", "Mina");
        // Awaiting fetchSlots before opening the list gives this user an entry dated 2027.03.14,
        // which the list must show as not yet certified.
        host.await(ExamRepository.getInstance().fetchSlots("seoul1", 2027, 3, 14));
        Activity list = Drawer.open(host, R.string.nav_item_schedule);
        TextView badge = list.findViewById(R.id.textview_settingschedulemaincardview_grade);
        assertEquals(list.getString(R.string.setting_schedule_main_fragment_03), badge.getText().toString());
        assertTrue(Drawer.shows(list, "2027.03.14"));

        AppHost.tap(badge);
        // The grade dialog is the latest one shown; the picture-source dialog opened by its
        // confirm replaces it as the latest.
        Dialog grades = ShadowDialog.getLatestDialog();
        AppHost.tap(grades.findViewById(R.id.button_gradedialog_al));
        host.run(100);
        AppHost.tap(grades.findViewById(R.id.button_gradedialog_confirm));
        host.run(100);
        AppHost.tap(Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.picture_dialog_capture)));
        // Robolectric records the camera intent instead of launching it, so the test plays the
        // camera itself through answer.
        Intent camera = shadowOf(list).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answering the camera makes the app start a crop on the captured file; answering the crop
        // must then start nothing more, hence the null.
        Intent crop = answer(list, camera);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(null, answer(list, crop));

        // The badge is looked up again so the assertion reads the list's current view after it
        // reloads.
        assertEquals("AL", ((TextView) list.findViewById(R.id.textview_settingschedulemaincardview_grade)).getText().toString());
        JsonObject held = held().get(0).getAsJsonObject();
        assertTrue(held.get("is_certify").getAsBoolean());
        assertEquals("AL", held.get("grade").getAsString());
        // The certified date shows the photo taken.
        Bitmap shown = ((BitmapDrawable) ((ImageView) list.findViewById(R.id.imageview_settingschedulemaincardview_content)).getDrawable()).getBitmap();
        // The shown bitmap is 40x30, the size answer writes, so it must come from the written file
        // rather than a placeholder.
        assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void albumPhotoWhoseCropIsCancelledCertifiesNothing() throws Exception {
        // Confirming without tapping a grade still goes on to the picture dialog, so this path
        // certifies with no grade picked.
        host.signIn("+821055501003", "Mina");
        host.await(ExamRepository.getInstance().fetchSlots("busan1", 2027, 5, 2));
        Activity list = Drawer.open(host, R.string.nav_item_schedule);
        AppHost.tap(list.findViewById(R.id.textview_settingschedulemaincardview_grade));
        host.run(100);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_gradedialog_confirm));
        host.run(100);
        AppHost.tap(Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.picture_dialog_album)));
        Intent album = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        // FileProvider turns the temp file into a content Uri under the app's authority, which is
        // returned as the album pick's data.
        Uri photo = FileProvider.getUriForFile(list, "com.pelrilio.opicup.fileprovider", picked);
        shadowOf(list).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        host.run(500);
        Intent crop = shadowOf(list).getNextStartedActivity();
        // The crop request must carry the picked Uri as its data.
        assertEquals(photo, crop.getData());

        // A cancelled crop must leave is_certify false on the backend and the badge on its
        // uncertified text.
        shadowOf(list).receiveResult(crop, Activity.RESULT_CANCELED, null);
        host.run(500);
        assertFalse(held().get(0).getAsJsonObject().get("is_certify").getAsBoolean());
        assertEquals(list.getString(R.string.setting_schedule_main_fragment_03),
                ((TextView) list.findViewById(R.id.textview_settingschedulemaincardview_grade)).getText().toString());
    }

    /** The camera or crop app writes a JPEG where the request says and returns OK; then the next request, if any. */
    private Intent answer(Activity screen, Intent request) throws Exception {
        // The request must carry an EXTRA_OUTPUT Uri; the JPEG is written there through the
        // content resolver, as a real camera or crop app would do.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        // Running a full second lets the app handle the result and start any follow-up intent
        // before it is read below.
        host.run(1000);
        return shadowOf(screen).getNextStartedActivity();
    }

    private void pick(int item) {
        // ListView children are only the rows laid out, so the index must be a row currently on
        // screen in the latest alert dialog.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(item));
        host.run(200);
    }

    private void tapDay(Activity screen, int day) {
        // The day is matched by its number text, searched only inside the calendar view so other
        // texts on the form cannot match.
        AppHost.tap(Drawer.withText(screen.findViewById(R.id.calendarview_settingscheduledetail_calendar), String.valueOf(day)));
    }

    private static String day(Calendar month, int day) {
        // Calendar months start at 0, hence the +1; in March 2027, day(month, 20) gives
        // "2027.03.20".
        return String.format("%d.%02d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    /** The server fails the detail screen's call once: the user is told, and the form stays for another try. */
    private void failsOnceAndIsTold(Activity detail, String function) throws Exception {
        // A count of 1 arms a single failure of the named call: the tap below meets it, and a
        // later tap goes through.
        ExamSeams.crash(function, 1);
        AppHost.tap(detail.findViewById(R.id.button_settingscheduledetail_add));
        host.run(500);
        // The failure must show the start_activity_07 toast and leave the detail activity open
        // rather than finishing it.
        assertEquals(detail.getString(R.string.start_activity_07), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /** The detail screen finishes with its result, and the list it goes back to gets it. */
    private void returnTo(Activity list, Activity detail) {
        // The detail must be finishing with RESULT_OK, and host.follow must land on the same list
        // instance rather than a new one; the final run lets the list reload.
        host.run(500);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertSame(list, host.follow(500));
        host.run(500);
    }

    private static JsonArray held() throws Exception {
        // Calls the backend directly as the current Firebase user, bypassing the app, and returns
        // its user_exam_schedule_list array.
        String reply = Backend.call(FunctionNames.FETCH_CERTIFY_STATUS, "{}", FirebaseAuth.getInstance().getUid());
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("user_exam_schedule_list");
    }
}
