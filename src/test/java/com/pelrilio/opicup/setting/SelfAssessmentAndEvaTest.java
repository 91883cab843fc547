/*
 * Tests the self-assessment and examiner screens reached from MainActivity's drawer, using
 * SurveyTest's static helpers to tap by text, open started activities and read the backend. The
 * level pick is checked against the backend's exam level and by reopening the screen. The examiner
 * pick is checked by reading the app's SQLite database directly. openFromDrawer launches the app
 * only when MainActivity is not in front, so a second open reuses the main screen.
 */
package com.pelrilio.opicup.setting;

import static com.pelrilio.opicup.setting.SurveyTest.examLevel;
import static com.pelrilio.opicup.setting.SurveyTest.find;
import static com.pelrilio.opicup.setting.SurveyTest.open;
import static com.pelrilio.opicup.setting.SurveyTest.string;
import static com.pelrilio.opicup.setting.SurveyTest.tap;
import static com.pelrilio.opicup.setting.SurveyTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.eva.view.SettingEvaActivity;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Self-assessment and the examiner, both from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentAndEvaTest {
    /**
     * The text of one of the six level cards; examLevel() being 4 after it is confirmed ties this
     * text to level 4.
     */
    private static final String LEVEL_4 = "I can talk about familiar topics and my interests, and describe what happened in the past, with some mistakes.";

    private final AppHost host = new AppHost();

    @Test
    public void pickedLevelIsSavedAndShownAsCurrentNextTime() {
        host.signIn("+821011110005", "Jung");
        openFromDrawer(string(R.string.nav_item_selfassessment), SettingSelfAssessmentActivity.class);
        assertEquals(6, cards().length);
        assertFalse(card(LEVEL_4).isSelected());

        tap(host, LEVEL_4, "Confirm");
        assertEquals(4, examLevel());
        assertEquals(string(R.string.setting_self_assessment_fragment_01), ShadowToast.getTextOfLatestToast());
        // A saved level shows the toast and closes the screen, so the reopen below builds it
        // afresh from saved data.
        assertTrue(host.current().isFinishing());

        openFromDrawer(string(R.string.nav_item_selfassessment), SettingSelfAssessmentActivity.class);
        assertTrue(card(LEVEL_4).isSelected());
    }

    @Test
    public void chosenExaminerIsWrittenToTheEvaTable() {
        host.signIn("+821011110006", "Yoon");
        openFromDrawer(string(R.string.nav_item_eva), SettingEvaActivity.class);
        assertTrue(host.texts().contains(string(R.string.setting_eva_name)));
        assertTrue(host.texts().contains(string(R.string.setting_eva_desc)));

        tap(host, string(R.string.setting_eva_name), "Confirm");
        // The screen finishes straight away, and the wait that follows gives the database write
        // time before the file is read.
        assertTrue(host.current().isFinishing());
        host.run(1000);
        // The app's database file is opened read-only and queried for the signed-in uid. The image
        // column must hold the eva_nod_00 drawable's resource id.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("OPIcUP.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT name, `desc`, image FROM Eva WHERE uid = ?", new String[]{uid()})) {
            assertTrue(row.moveToFirst());
            assertEquals(string(R.string.setting_eva_name), row.getString(0));
            assertEquals(string(R.string.setting_eva_desc), row.getString(1));
            assertEquals(R.drawable.eva_nod_00, row.getInt(2));
        }
    }

    private void openFromDrawer(String item, Class<? extends Activity> type) {
        // The first time, this launches the app, waits for MainActivity and dismisses its prompt
        // with "Close" before the menu can be tapped.
        if (!(host.current() instanceof MainActivity)) {
            host.launch();
            open(host, MainActivity.class);
            tap(host, "Close");
        }
        AppHost.tap(host.current().findViewById(R.id.imageview_main_menu));
        tap(host, item);
        open(host, type);
    }

    private String[] cards() {
        return host.texts().stream().filter(t -> t.startsWith("I can")).toArray(String[]::new);
    }

    /** The tappable card around a level's text. */
    private View card(String text) {
        // The selected state sits on the text's parent card, not on the text view itself.
        return (View) find(host, text).getParent();
    }
}
