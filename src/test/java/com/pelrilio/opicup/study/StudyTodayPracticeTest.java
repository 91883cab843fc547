/*
 * Covers today's practice on the study home. The first test hears, speaks and scores the day's
 * first sentence, bookmarks it and reads the saved row back from the backend. The second swipes
 * the pager, switches tabs and checks the button opens the sentence on the page shown. Expected
 * sentences come from the backend's studyMain answer rather than fixed strings, so the tests
 * follow whatever the backend lists for the day.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.backend;
import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.home;
import static com.pelrilio.opicup.study.StudySteps.say;
import static com.pelrilio.opicup.study.StudySteps.score;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudyTodayPracticeTest {

    @Test
    public void todaysPracticeIsHeardSpokenScoredSavedAndBookmarked() throws Exception {
        AppHost host = user("+821055500201", "1.1");
        Activity main = home(host);
        // Entry 0 of user_practice_today_list is taken as the page shown on arrival.
        JsonObject first = backend("studyMain", "{}").getAsJsonArray("user_practice_today_list").get(0).getAsJsonObject();
        String sentence = first.get("content").getAsString();
        assertTrue(host.texts().contains(sentence));

        click(host, "Today's practice");
        assertTrue(host.texts().contains(sentence));
        Dialog dialog0 = ShadowDialog.getLatestDialog();
        click(host, "Listen");
        // the sentence plays (its words take two to three seconds); the challenge waits for its end
        assertFalse(dialog0.findViewById(R.id.button_practicedialog_challenge).isEnabled());
        host.run(3000);
        assertTrue(dialog0.findViewById(R.id.button_practicedialog_challenge).isEnabled());
        say(host, "Challenge", sentence);
        // the phone's recogniser answered: a score out of 10 for what it made of the sentence
        double score = score();
        assertTrue(score >= 0 && score <= 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(DialogPanel.behindTexts(dialog));
        // the bookmark shows with its word, and in another colour once on
        ImageButton bookmark = dialog.findViewById(R.id.button_practicedialog_bookmark);
        assertTrue(AppHost.imageShows(bookmark) && StudySteps.find((View) bookmark.getParent(), "Bookmark") != null);
        // Pixel (24, 24) of the bookmark button is sampled before and after the tap.
        int off = AppHost.colourAt(bookmark, 24, 24);
        AppHost.tap(bookmark);
        host.run(800);
        assertTrue(AppHost.imageShows(bookmark));
        assertNotEquals(off, AppHost.colourAt(bookmark, 24, 24));

        // The done list's first entry for the sentence's own ttid should be this attempt: its
        // content, score within 0.05, bookmark set and a non-empty user_accent array.
        JsonObject today = backend("getPage", "{ttid: '" + first.get("ttid").getAsString() + "', is_done_list: true, page: 1}")
                .getAsJsonArray("practice_list").get(0).getAsJsonObject();
        assertEquals(sentence, today.get("content").getAsString());
        assertEquals(score, today.get("score").getAsDouble(), 0.05);
        assertTrue(today.get("is_bookmark").getAsBoolean());
        assertTrue(today.getAsJsonArray("user_accent").size() > 0);

        AppHost.tap(dialog.findViewById(R.id.imageview_practicedialog_close));
        host.run(800);
        // After closing, the card's label reads Try again.
        assertTrue(host.texts().contains("Try again"));
    }

    @Test
    public void afterATabSwitchTheButtonOpensThePracticeOnThePageShown() throws Exception {
        AppHost host = user("+821055500202", "1.1");
        Activity main = home(host);
        ViewPager pager = main.findViewById(R.id.viewpager_todaypractice);
        // A leftward drag of 300 px moves the pager from page 0 to page 1.
        AppHost.swipe(pager, -300);
        host.run(800);
        assertEquals(1, pager.getCurrentItem());
        click(host, "Exam");
        click(host, "Study");
        host.run(1500);
        // Looked up again after the tab switch, so the check reads whichever pager the screen now
        // holds.
        pager = main.findViewById(R.id.viewpager_todaypractice);
        // The expected sentence is the studyMain entry at the pager's current page, whichever page
        // survived the switch.
        String shown = backend("studyMain", "{}").getAsJsonArray("user_practice_today_list")
                .get(pager.getCurrentItem()).getAsJsonObject().get("content").getAsString();
        click(host, "Today's practice");
        assertTrue(StudySteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown) != null);
    }
}
