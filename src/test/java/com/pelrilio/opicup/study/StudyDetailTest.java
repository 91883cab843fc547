/*
 * Exercises a topic's detail screen, opened straight onto a chosen tab through StudySteps.detail,
 * with each test signing in under its own phone number. It covers the tabs and their lists, and
 * the practice dialog's scoring, saving and bookmarking. It checks the stats the list shows after
 * a dialog closes, playback across leaving the app, the recogniser without confidence values, and
 * paging of the finished list. Screen state is read from rendered texts, pixel colours and
 * drawable resources. Saved state is read back through the backend helper and compared within
 * 0.05.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.backend;
import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.detail;
import static com.pelrilio.opicup.study.StudySteps.say;
import static com.pelrilio.opicup.study.StudySteps.score;
import static com.pelrilio.opicup.study.StudySteps.text;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.host.PhoneRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyDetailTest {

    @Test
    public void theSelectedTabShowsFirstAndEachTabShowsItsList() {
        AppHost host = user("+821055500301", "4.1");
        // Opened with selected_tab 2, which the assertions below expect to be the Words tab.
        Activity detail = detail(host, "4.1", 2);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Topic 4.1", "genre", "plot", "Study words")));
        assertFalse(texts.contains("How often you see films"));

        // the tab that is on is drawn apart from the others, and the look moves with a tap
        View words = StudySteps.find(detail.getWindow().getDecorView(), "Words"), sentences = StudySteps.find(detail.getWindow().getDecorView(), "Sentences");
        // Colours at the bottom row of the two tabs; they must differ, so that the later swap
        // proves the look moved with the tap.
        int on = underline(words), off = underline(sentences);
        assertNotEquals(on, off);
        click(host, "Sentences");
        // After the tap the two colours trade places: words now gives the old off colour and
        // sentences the old on one.
        assertEquals(List.of(off, on), List.of(underline(words), underline(sentences)));
        assertTrue(host.texts().containsAll(List.of("How often you see films", "The films you like", "The film you saw last")));
        click(host, "Done"); // none done yet: the empty list says so
        assertTrue(emptyShows(detail, R.string.fragment_study_detail_practice_01));
        click(host, "AI training");
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Description", "Routine")));
        assertFalse(texts.contains("genre"));
        // the level view: levels 2 and 3 (of 6) fill one and two of its three circles
        RecyclerView trainings = detail.findViewById(R.id.recyclerview_studydetailtraining);
        // Children 0 and 1 are the first two training cards as laid out. Each list covers circles
        // one to three, true where the circle was built from the active drawable.
        assertEquals(List.of(true, false, false), circles(trainings.getChildAt(0)));
        assertEquals(List.of(true, true, false), circles(trainings.getChildAt(1)));
        click(host, "Done");
        assertTrue(emptyShows(detail, R.string.fragment_study_detail_training_01));
    }

    /** The colour drawn at the bottom of the tab, where the tab that is on shows its underline. */
    private static int underline(View tab) {
        // getHeight() - 1 is the last pixel row inside the view; a 48-pixel tab samples y = 47.
        return AppHost.colourAt(tab, tab.getWidth() / 2, tab.getHeight() - 1);
    }

    private static boolean emptyShows(Activity detail, int text) {
        View empty = StudySteps.find(detail.getWindow().getDecorView(), detail.getString(text));
        // Found by its exact text, and counted as shown only if it is visible up the tree and laid
        // out with a height.
        return empty != null && empty.isShown() && empty.getHeight() > 0;
    }

    private static List<Boolean> circles(View card) {
        List<Boolean> active = new ArrayList<>();
        for (int id : new int[]{R.id.level_one, R.id.level_two, R.id.level_three}) {
            Drawable circle = ((ImageView) card.findViewById(id)).getDrawable();
            // Robolectric records the resource a drawable was built from, so the active look is
            // told by resource id rather than by pixels.
            active.add(shadowOf(circle).getCreatedFromResId() == R.drawable.level_circle_bg_active);
        }
        return active;
    }

    @Test
    public void aPracticeIsChallengedScoredSavedBookmarkedAndCounted() throws Exception {
        AppHost host = user("+821055500302", "5.1");
        Activity detail = detail(host, "5.1", 0);
        // Before any attempt, the average reads "-", the tries 0 and the topic's total 4.
        assertEquals("-", text(detail, R.id.textview_studydetailpractice_avgscore));
        assertEquals("0", text(detail, R.id.textview_studydetailpractice_try));
        assertEquals("4", text(detail, R.id.textview_studydetailpractice_total));

        click(host, "When you listen to music");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.texts().contains("I listen to music on my way to work."));
        say(host, "Challenge", "I listen to music on my way to work.");
        // Parsed from the dialog's own text, so it holds only what the dialog prints.
        double heard = score();
        String score = String.format("%.1f", heard);
        // Bookmark is tapped before close, so the saved row read below carries is_bookmark.
        AppHost.tap(dialog.findViewById(R.id.button_practicedialog_bookmark));
        AppHost.tap(dialog.findViewById(R.id.imageview_practicedialog_close));
        // Closing should refresh the list's stats; 1.5 s is run for that before they are read.
        host.run(1500);

        // the stats and counts are read again; the finished filter lists the practice with its score
        assertEquals(score, text(detail, R.id.textview_studydetailpractice_avgscore));
        assertEquals("1", text(detail, R.id.textview_studydetailpractice_try));
        // the scored practice's badge keeps its colour beside the unscored ones
        RecyclerView practices = detail.findViewById(R.id.recyclerview_studydetailpractice);
        // Position 0 is the scored card and 1 an unscored one; their score badges must carry
        // different colour filters.
        assertNotEquals(badge(practices, 0), badge(practices, 1));
        // the bookmarked card draws its mark, an unmarked one none
        assertTrue(AppHost.imageShows(practices.getChildAt(0).findViewById(R.id.imageview_studydetailpractice_bookmark)));
        assertFalse(AppHost.imageShows(practices.getChildAt(1).findViewById(R.id.imageview_studydetailpractice_bookmark)));
        click(host, "Done");
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(List.of("When you listen to music", score)));
        assertFalse(texts.contains("A singer you like"));
        JsonObject done = backend("getPage", "{ttid: '5.1', is_done_list: true, page: 1}")
                .getAsJsonArray("practice_list").get(0).getAsJsonObject();
        assertEquals("S_051001", done.get("bpid").getAsString());
        // A tolerance of 0.05 is half a tenth, so a stored 7.34 still matches a shown 7.3.
        assertEquals(heard, done.get("score").getAsDouble(), 0.05);
        assertTrue(done.get("is_bookmark").getAsBoolean());
    }

    @Test
    public void theSentencePlayingWhenTheUserLeavesPlaysOnWhenTheyComeBack() throws Exception {
        AppHost host = user("+821055500305", "5.1");
        detail(host, "5.1", 0);
        click(host, "When you listen to music");
        View challenge = ShadowDialog.getLatestDialog().findViewById(R.id.button_practicedialog_challenge);
        click(host, "Listen");
        assertFalse(challenge.isEnabled());
        // Leaves for 1 s mid-playback. The button still being off on return shows playback carried
        // on, and 4 s later it has ended and the button is back.
        host.leaveAndReturn(1000);
        // the sentence plays on to its end, then the challenge and listen take taps again
        assertFalse(challenge.isEnabled());
        host.run(4000);
        assertTrue(challenge.isEnabled());
        click(host, "Listen");
        // A second Listen disables it again, so the restored state behaves as the normal one.
        assertFalse(challenge.isEnabled());
    }

    private static ColorFilter badge(RecyclerView practices, int position) {
        // Takes the card by its laid-out child position and reads the colour filter on its score
        // badge's background.
        return practices.getChildAt(position).findViewById(R.id.textview_studydetailpractice_score).getBackground().getColorFilter();
    }

    @Test
    public void theCardsOwnSentenceScoresAboveAnotherWhichIsNotSaved() throws Exception {
        AppHost host = user("+821055500303", "6.1");
        detail(host, "6.1", 0);
        click(host, "How long you run");
        say(host, "Challenge", "I usually run for about thirty minutes.");
        // The card's own sentence sets the reference score.
        double own = score();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageview_practicedialog_close));
        host.run(1500);

        // another sentence spoken to the same card scores clearly lower, and the better score stays
        click(host, "How long you run");
        // The card now offers Try again, and a sentence from another topic is spoken to it.
        say(host, "Try again", "I like to eat at home because I like to cook.");
        // Must fall more than 3 below: an own score of 8.5 needs the other under 5.5; the message
        // prints both.
        assertTrue(own + " against " + score(), score() < own - 3);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageview_practicedialog_close));
        host.run(1500);
        click(host, "Done");
        assertTrue(host.texts().contains(String.format("%.1f", own)));
        JsonObject kept = backend("getPage", "{ttid: '6.1', is_done_list: true, page: 1}")
                .getAsJsonArray("practice_list").get(0).getAsJsonObject();
        // The done list keeps the first, higher score, within the display tolerance.
        assertEquals(own, kept.get("score").getAsDouble(), 0.05);
    }

    @Test
    public void aRecogniserWithoutConfidenceScoresStillScoresTheWords() throws Exception {
        AppHost host = user("+821055500306", "6.1");
        detail(host, "6.1", 0);
        click(host, "How long you run");
        // A static switch on the test recogniser; finally restores it, so later tests get
        // confidence values again even if say throws.
        PhoneRecognizer.confidenceScores(false);
        try {
            say(host, "Challenge", "I usually run for about thirty minutes.");
        } finally {
            PhoneRecognizer.confidenceScores(true);
        }
        // the score is the words' match alone, on the same 0-10 scale
        assertTrue(String.valueOf(score()), score() > 5 && score() <= 10);
    }

    @Test
    public void theFinishedListLoadsItsNextPageWhenScrolledToItsEnd() throws Exception {
        AppHost host = user("+821055500304", "3.1");
        Activity detail = detail(host, "3.1", 0);
        // Four practices done in order; each dialog is closed and the clock run on, so each save
        // lands before the next starts.
        for (String[] p : new String[][]{{"Where your home is", "I live in an apartment near the river."},
                {"The room you like best", "My favourite room is the living room."},
                {"What is near your home", "There is a small park next to my building."},
                {"When you moved in", "I moved here about three years ago."}}) {
            click(host, p[0]);
            say(host, "Challenge", p[1]);
            AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageview_practicedialog_close));
            host.run(1500);
        }
        click(host, "Done");
        // a page holds three, newest first: the first one done is on page 2
        assertTrue(host.texts().containsAll(List.of("When you moved in", "What is near your home", "The room you like best")));
        assertFalse(host.texts().contains("Where your home is"));
        RecyclerView list = detail.findViewById(R.id.recyclerview_studydetailpractice);
        // leaving the app just after a drag to the end, and coming back, shows page 1 afresh
        list.scrollBy(0, 10000);
        host.leaveAndReturn(300);
        host.run(1500);
        assertTrue(host.texts().contains("The room you like best"));
        assertFalse(host.texts().contains("Where your home is"));
        // on a phone the three rows are all in view, so a drag (here to the end) loads page 2
        list.scrollBy(0, 10000);
        host.run(1500);
        assertTrue(host.texts().contains("Where your home is"));
    }
}
