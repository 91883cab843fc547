package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.backend;
import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.detail;
import static com.pelrilio.opicup.study.StudySteps.text;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyWordsTest {

    @Test
    public void wordsFlipAreBookmarkedStudiedSavedAndCountedByFilter() throws Exception {
        AppHost host = user("+821055500701", "6.1");
        Activity detail = detail(host, "6.1", 2);
        assertEquals(List.of("0", "0", "4"), counts(detail));
        RecyclerView words = detail.findViewById(R.id.recyclerview_studydetailvoca);
        // an empty filter says so
        AppHost.tap(detail.findViewById(R.id.constraintlayout_studydetailvoca_known));
        host.run(1000);
        View empty = StudySteps.find(detail.getWindow().getDecorView(), "There are no words in this list.");
        assertTrue(empty != null && empty.getHeight() > 0);
        AppHost.tap(detail.findViewById(R.id.constraintlayout_studydetailvoca_undone));
        host.run(1000);

        // the first listen button on the tab is the first word's (it waits while the word plays); it starts its player
        // before it has the word: a phone reports an error and plays on
        View listenCard = detail.findViewById(R.id.imagebutton_studydetailvoca_listen);
        assertTrue(host.texts().containsAll(List.of("stretch", "Bookmark", "Listen")));
        AppHost.tap(listenCard);
        assertFalse(listenCard.isClickable());
        host.run(1500);
        assertTrue(listenCard.isClickable());
        click(host, "stretch");
        assertTrue(host.texts().contains("to make your muscles longer before exercise"));
        host.run(3000);
        assertTrue(host.texts().contains("stretch"));
        AppHost.tap(words.getChildAt(1).findViewById(R.id.button_studydetailvoca_bookmark));
        host.run(500);

        AppHost.tap(StudySteps.find(detail.getWindow().getDecorView(), "Study words"));
        host.run(100);
        assertTrue(host.texts().contains("1 / 4"));
        // the first word plays, and its sound says the word, which is over within a second
        View listen = ShadowDialog.getLatestDialog().findViewById(R.id.button_vocadialog_listen);
        assertFalse(listen.isClickable());
        host.run(900);
        assertTrue(listen.isClickable());
        assertTrue(DialogPanel.behindTexts(ShadowDialog.getLatestDialog()));
        // the card's bookmark and listen show, each with its word; the next word's, bookmarked, in another colour
        ImageButton mark = ShadowDialog.getLatestDialog().findViewById(R.id.button_vocadialog_bookmark);
        assertTrue(AppHost.imageShows(mark) && AppHost.imageShows((ImageButton) listen));
        assertTrue(StudySteps.find((View) mark.getParent(), "Bookmark") != null && StudySteps.find((View) listen.getParent(), "Listen") != null);
        int off = AppHost.colourAt(mark, 24, 24);
        click(host, "Know");
        host.run(2500);
        assertNotEquals(off, AppHost.colourAt(mark, 24, 24));
        // the answered card slid away with its texts; the next card shows again after the meaning card
        assertFalse(host.texts().contains("1 / 4"));
        click(host, "Do not know");
        host.run(2500);
        assertTrue(host.texts().containsAll(List.of("3 / 4", "trail")));
        assertFalse(host.texts().contains("the speed at which you move"));
        assertEquals(0f, ShadowDialog.getLatestDialog().findViewById(R.id.studydetail_voca_card_current).getRotationX(), 0f);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageview_vocadialog_close));
        host.run(1500);

        // the two studied words left the undone list, which reloaded
        assertEquals(List.of("1", "1", "2"), counts(detail));
        assertFalse(host.texts().contains("stretch"));
        AppHost.tap(detail.findViewById(R.id.constraintlayout_studydetailvoca_known));
        host.run(1000);
        assertTrue(host.texts().contains("stretch"));
        assertFalse(host.texts().contains("pace"));

        JsonObject unknown = backend("getVocaByFilter", "{ttid: '6.1', filter: 'unknown'}");
        JsonObject pace = unknown.getAsJsonArray("voca_list").get(0).getAsJsonObject();
        assertEquals("pace", pace.get("content").getAsString());
        assertTrue(pace.get("is_bookmark").getAsBoolean());
    }

    @Test
    public void theWordPlayingWhenTheUserLeavesPlaysOnWhenTheyComeBack() throws Exception {
        AppHost host = user("+821055500702", "6.1");
        Activity detail = detail(host, "6.1", 2);
        AppHost.tap(StudySteps.find(detail.getWindow().getDecorView(), "Study words"));
        host.run(300);
        View listen = ShadowDialog.getLatestDialog().findViewById(R.id.button_vocadialog_listen);
        assertFalse(listen.isClickable());
        host.leaveAndReturn(1000);
        // the word plays on to its end, then listen takes taps again and the next word comes
        host.run(1500);
        assertTrue(listen.isClickable());
        click(host, "Know");
        host.run(2500);
        assertTrue(host.texts().contains("2 / 4"));
    }

    private static List<String> counts(Activity detail) {
        return List.of(text(detail, R.id.textview_studydetailvoca_known), text(detail, R.id.textview_studydetailvoca_unknown),
                text(detail, R.id.textview_studydetailvoca_undone));
    }
}
