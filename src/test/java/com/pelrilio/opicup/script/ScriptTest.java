/*
 * Tests the script tab through ScriptApp. Each test signs in its own user with app.user, may save
 * scripts on the backend with app.saved, opens the home with app.home, and moves between screens
 * with opened and returned, reading the screen through texts and find. The player tests share the
 * spoken, shown and speechSeconds fields. playerWith installs a MediaPlayer info provider that
 * adds an entry to spoken each time the player is given a source, and tapAndWait polls spoken
 * until it reaches a count. These fields belong to the test instance, so a player test's checks
 * count only the sources given since its own playerWith.
 */
package com.pelrilio.opicup.script;

import static com.pelrilio.opicup.script.ScriptApp.find;
import static com.pelrilio.opicup.script.ScriptApp.screen;
import static com.pelrilio.opicup.script.ScriptApp.tap;
import static com.pelrilio.opicup.script.ScriptApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.SmallCardPlayer;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.host.MediaLength;
import com.pelrilio.opicup.host.Emphasis;
import com.pelrilio.opicup.script.add.view.ScriptAddActivity;
import com.pelrilio.opicup.script.detail.view.CyviLinActivity;
import com.pelrilio.opicup.script.main.view.EvmeTroTopicSelectActivity;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;
import com.pelrilio.opicup.script.selectplaylist.view.SelectPlayListActivity;
import com.pelrilio.opicup.setting.event.view.SettingEventActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;

import app.playlist.repository.source.PlayListLocalDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The script tab's jobs, from the app's start with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    /**
     * One ScriptApp per test instance; its host drives every screen below.
     */
    private final ScriptApp app = new ScriptApp();
    private final AppHost host = app.host;

    @Test
    public void home_showsWelcomeGridsPlayerAndBanner() {
        // true submits a survey answer, so the home shows topic grids instead of the survey
        // prompt.
        app.user("+821000000001", true);
        MainActivity main = app.home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        assertEquals("Hi Mina, write the answers you want to say.", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("No script selected", "List", "Previous", "Play / Pause", "Next", "Working at a company", "Add")));
        // The player's controls, disabled ones too, show on what they sit on.
        for (int id : new int[] {R.id.button_player_list, R.id.button_player_prev, R.id.button_player_play, R.id.button_player_next}) {
            // Each of the four player buttons must show its image, whether the button is enabled
            // or not.
            assertTrue(AppHost.imageShows(main.findViewById(id)));
        }
        assertFalse(shown.contains("Fill in the survey"));
        // The banner opens the event screen; getNextStartedActivity only reads the intent and
        // doesn't bring that screen up.
        AppHost.tap(main.findViewById(R.id.imageview_evmetro_banner));
        assertEquals(SettingEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void home_beforeTheSurvey_asksForIt() {
        app.user("+821000000002", false);
        MainActivity main = app.home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        // Without a survey the home shows only the welcome and the prompt, in that order, and the
        // prompt opens the survey with case 0.
        assertEquals(Arrays.asList("Hi Mina, write the answers you want to say.", "Fill in the survey"), shown);
        tap(main.findViewById(R.id.scrollview_evmetro), "Fill in the survey");
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingSurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(0, survey.getIntExtra("case", -1));
    }

    @Test
    public void home_neverOpened_closesWithTheMainScreen() {
        app.user("+821000000012", true);
        // Built straight through Robolectric, without app.home, so the script tab is never shown;
        // the test passes if the teardown completes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.run(500);
        main.pause().stop().destroy();
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void addTopic_showsItOnTheHomeGrid() {
        app.user("+821000000003", true);
        MainActivity main = app.home();
        ViewGroup grid = main.findViewById(R.id.recyclerview_evmetro_survey);
        // The last card of the topic grid is the Add card.
        AppHost.tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.cardview_evmetro));
        host.run(500);
        Activity select = app.opened(main);
        assertTrue(select instanceof EvmeTroTopicSelectActivity);
        host.run(1000);
        // The picker leaves out the topic that is already on the grid.
        assertFalse(texts(screen(select)).contains("Working at a company"));
        tap(screen(select), "Where you live");
        host.run(1500);
        // returned checks that the picker finished and brings main back, and main's grid then
        // holds both topics.
        app.returned(main, select);
        assertTrue(texts(grid).containsAll(Arrays.asList("Working at a company", "Where you live")));
    }

    @Test
    public void topicScripts_listThemAndOpenOneInTheEditor() {
        app.user("+821000000004", true);
        // Two scripts under different topics, saved through AnswerService, so each topic card
        // below counts one.
        app.saved("1.1", "I work at a bank in the city.", "work", "bank");
        app.saved("3.1", "I live near the river.", "home");
        MainActivity main = app.home();
        assertEquals(Arrays.asList("Working at a company", "1 ea", "Where you live", "1 ea", "Add"), texts(main.findViewById(R.id.recyclerview_evmetro_survey)));
        tap(main.findViewById(R.id.recyclerview_evmetro_survey), "Working at a company");
        host.run(500);
        Activity scripts = app.opened(main);
        assertTrue(scripts instanceof CyviLinActivity);
        host.run(1000);
        List<String> shown = texts(screen(scripts));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Working at a company", "work", "bank", "I work at a bank in the city.")));
        assertFalse(shown.contains("I live near the river."));
        // Tapping a script opens it in the editor, which shows the topic twice and the tags joined
        // with a space after each.
        tap(screen(scripts), "I work at a bank in the city.");
        Activity editor = app.opened(scripts);
        assertTrue(editor instanceof ScriptAddActivity);
        host.run(1000);
        assertEquals(Arrays.asList("Working at a company", "Working at a company", "work bank ", "Edit", "Remove", "Record", "I work at a bank in the city.", "29", "00:03", "Listen"),
                texts(screen(editor)));
    }

    @Test
    public void playlist_chosenScriptsAreSavedAndGoToThePlayer() {
        app.user("+821000000006", true);
        app.saved("1.1", "I work at a bank in the city.", "work");
        app.saved("3.1", "I live near the river.", "home");
        MainActivity main = app.home();
        AppHost.tap(main.findViewById(R.id.button_player_list));
        Activity select = app.opened(main);
        assertTrue(select instanceof SelectPlayListActivity);
        host.run(1000);
        // The picker groups the scripts under their topics.
        assertTrue(texts(screen(select)).containsAll(Arrays.asList("Working at a company", "I work at a bank in the city.", "Where you live", "I live near the river.")));
        View card = find(screen(select), "I live near the river.");
        while (card.findViewById(R.id.imagebutton_playlist_check) == null) card = (View) card.getParent();
        // Detail folds a topic's scripts and unfolds them: its two states differ, in light colours its word reads on.
        View detail = select.findViewById(R.id.button_playlist_detail);
        AppHost.tap(detail);
        // Samples one pixel near the corner of detail in each state; the two colours differ, and
        // both are light.
        int folded = AppHost.colourAt(detail, 2, 2);
        AppHost.tap(detail);
        assertNotEquals(folded, AppHost.colourAt(detail, 2, 2));
        assertTrue(Color.luminance(folded) > 0.5f && Color.luminance(AppHost.colourAt(detail, 2, 2)) > 0.5f);
        // The unchosen script's check and select all show, each with its word.
        assertTrue(AppHost.imageShows(card.findViewById(R.id.imagebutton_playlist_check)));
        assertTrue(AppHost.imageShows(select.findViewById(R.id.imagebutton_selectplaylist_all)));
        assertTrue(texts(screen(select)).containsAll(Arrays.asList("Select", "Select all")));
        // Select all, then off again: nothing is selected and no badge shows checked.
        AppHost.tap(select.findViewById(R.id.imagebutton_selectplaylist_all));
        // Select all marks the first script checked. A second tap clears every badge, which then
        // shows no drawable or a different icon.
        assertEquals(R.drawable.check_on_n, icon(badge(select, "I work at a bank in the city.")));
        AppHost.tap(select.findViewById(R.id.imagebutton_selectplaylist_all));
        for (String script : new String[]{"I work at a bank in the city.", "I live near the river."}) {
            ImageButton badge = badge(select, script);
            assertTrue(badge.getDrawable() == null || icon(badge) != R.drawable.check_on_n);
        }
        // Only the river script is chosen and then confirmed.
        AppHost.tap(badge(select, "I live near the river."));
        AppHost.tap(select.findViewById(R.id.button_selectplaylist_confirm));
        host.run(500);
        app.returned(main, select);
        // Back on main, the player shows repeat among its controls and the chosen script as its
        // text.
        assertEquals(Arrays.asList("00:00", "List", "Previous", "Play / Pause", "Next", "Repeat", "I live near the river."), texts(main.findViewById(R.id.smallcard_evmetro_player)));
        // The playlist is stored locally under the uid, each entry a script's JSON, so the check
        // looks for its content field.
        PlayList saved = PlayListLocalDataSource.getInstance(main.getApplication()).getPlayList(FirebaseAuth.getInstance().getUid());
        assertEquals(1, saved.getScriptlist().size());
        assertTrue(saved.getScriptlist().get(0).contains("\"content\":\"I live near the river.\""));
    }

    @Test
    public void emptyLists_sayThereAreNoScripts() {
        app.user("+821000000011", true);
        MainActivity main = app.home();
        tap(main.findViewById(R.id.recyclerview_evmetro_survey), "Working at a company");
        host.run(500);
        Activity scripts = app.opened(main);
        host.run(1000);
        assertTrue(texts(screen(scripts)).contains("There are no scripts. Tap the Add button below to write your first script."));
        // The emphasised part is whole words.
        Spanned empty = (Spanned) ((TextView) scripts.findViewById(R.id.textview_cyvilin_scriptempty)).getText();
        // The first RelativeSizeSpan marks the emphasised phrase, and its bounds must cover
        // exactly "Add button below".
        Object big = empty.getSpans(0, empty.length(), RelativeSizeSpan.class)[0];
        assertEquals("Add button below", empty.subSequence(empty.getSpanStart(big), empty.getSpanEnd(big)).toString());
        // It shows where the list would be, and the Add button is below it.
        assertEquals(y(scripts, R.id.recyclerview_cyvilin_script), y(scripts, R.id.linearlayout_cyvilin_empty));
        assertTrue(y(scripts, R.id.button_cyvilin_add) > y(scripts, R.id.textview_cyvilin_scriptempty));
        // host.back returns to main, where the playlist picker gets the same placement check and
        // the whole-words check.
        host.back();
        AppHost.tap(main.findViewById(R.id.button_player_list));
        Activity select = app.opened(main);
        host.run(1000);
        assertTrue(texts(screen(select)).contains("There is no script for your playlist yet."));
        assertEquals(y(select, R.id.recyclerview_selectplaylist), y(select, R.id.textview_selectplaylist_empty));
        Emphasis.wholeWords(select.findViewById(R.id.textview_selectplaylist_empty));
    }

    @Test
    @Config(qualifiers = "+ko")
    public void koreanEmptyPlaylistPick_emphasisesWholeWords() {
        app.user("+821000000012", true);
        MainActivity main = app.home();
        AppHost.tap(main.findViewById(R.id.button_player_list));
        Activity select = app.opened(main);
        host.run(1000);
        Emphasis.wholeWords(select.findViewById(R.id.textview_selectplaylist_empty));
    }

    /**
     * The window y of the view's top edge, used to compare where views sit.
     */
    private static int y(Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /** What the player's MediaPlayer was given to play: the script shown then, if its speech came (a WAV in the cache). */
    private final List<String> spoken = new ArrayList<>();
    /**
     * The player's tag text, read each time the player is given a source, so spoken records what
     * was on screen then.
     */
    private TextView shown;
    /** The whole seconds of the speech file the player was last given (the player deletes it once it has it). */
    private long speechSeconds;

    /** The home's player, with the scripts saved as the user's playlist (as the playlist screen saves it). */
    private SmallCardPlayer playerWith(String phone, String... contents) {
        app.user(phone, true);
        List<String> list = new ArrayList<>();
        // Each content becomes one JSON entry under topic 1.1 with usid s0, s1 and so on. The
        // entries are saved as the uid's playlist before the home opens, so the player starts with
        // them.
        for (int i = 0; i < contents.length; i++) {
            list.add("{\"ttid\":\"1.1\",\"usid\":\"s" + i + "\",\"content\":\"" + contents[i] + "\",\"tag_list\":[\"work\"]}");
        }
        PlayListLocalDataSource.getInstance(RuntimeEnvironment.getApplication()).savePlayList(new PlayList(FirebaseAuth.getInstance().getUid(), list));
        SmallCardPlayer player = app.home().findViewById(R.id.smallcard_evmetro_player);
        shown = player.findViewById(R.id.textview_player_tag);
        // Robolectric asks this provider about each source the MediaPlayer gets. The source counts
        // as speech only if every cache file is over 1000 bytes, and an empty cache also counts.
        // speechSeconds takes the WAV length of the last file listed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            boolean speech = true;
            for (File f : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
                speech &= f.length() > 1000;
                try {
                    speechSeconds = ScriptApp.seconds(f);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            spoken.add(speech ? shown.getText().toString() : "(no speech)");
            // MediaLength.of sets the duration that the fake player reports, with no preparation
            // delay.
            return new ShadowMediaPlayer.MediaInfo(MediaLength.of(source), 0);
        });
        return player;
    }

    private void tapAndWait(View button, int spokenCount) {
        AppHost.tap(button);
        // Runs the app up to 150 times until the provider has seen the wanted number of sources,
        // then once more so the screen catches up.
        for (int i = 0; i < 150 && spoken.size() < spokenCount; i++) host.run(100);
        host.run(100);
    }

    /** The check badge of the script's card in the playlist picker. */
    private static ImageButton badge(Activity select, String script) {
        // Walks up from the script's text to the first ancestor that holds a check badge, which is
        // the script's card.
        View card = find(screen(select), script);
        while (card.findViewById(R.id.imagebutton_playlist_check) == null) card = (View) card.getParent();
        return card.findViewById(R.id.imagebutton_playlist_check);
    }

    private static int icon(ImageButton button) {
        // Compares icons by the resource their drawable was loaded from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void player_playsPausesAndSkips() throws Exception {
        String longScript = "I work at a bank in the city, and every morning I take the subway to my office near the river.";
        // spoken copies the text shown, so it holds the cut form of the long script.
        String longShown = longScript.substring(0, 50); // the player shows a long script's first 50 characters
        SmallCardPlayer player = playerWith("+821000000007", longScript, "I live near the river.");
        ImageButton play = player.findViewById(R.id.button_player_play);
        // Play gives the player its first source and switches its icon to pause.
        tapAndWait(play, 1);
        assertEquals(Arrays.asList(longShown), spoken);
        assertEquals(R.drawable.btn_pause_n, icon(play));
        int pause = AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2);
        // the total time is the length of the script's speech file
        long seconds = speechSeconds;
        // At least four seconds of speech, shown as 00:ss, so 6 seconds reads 00:06.
        assertTrue(seconds >= 4);
        assertEquals(String.format("00:%02d", seconds), ((TextView) player.findViewById(R.id.textview_player_time)).getText().toString());
        // Pause swaps back to the play icon and changes the colour at the button's centre, and
        // running on afterwards gives the player no new source.
        AppHost.tap(play);
        assertEquals(R.drawable.btn_play_n, icon(play));
        assertNotEquals(pause, AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2));
        host.run(3000);
        assertEquals(1, spoken.size());
        // Next and previous each give the player a new source, so spoken grows by one per tap and
        // ends back on the long script.
        tapAndWait(player.findViewById(R.id.button_player_next), 2);
        assertEquals("I live near the river.", shown.getText().toString());
        tapAndWait(player.findViewById(R.id.button_player_prev), 3);
        assertEquals(Arrays.asList(longShown, "I live near the river.", longShown), spoken);
    }

    @Test
    public void player_repeatModes() {
        SmallCardPlayer player = playerWith("+821000000008", "A bank.", "A river.", "A park.");
        ImageButton play = player.findViewById(R.id.button_player_play);
        ImageButton mode = player.findViewById(R.id.button_player_mode);
        // All: the list once, then the player stops on the first script.
        tapAndWait(play, 3);
        // In the default mode the list plays once and the player stops with play showing and the
        // first script on screen.
        host.run(2500);
        assertEquals(Arrays.asList("A bank.", "A river.", "A park."), spoken);
        assertEquals(R.drawable.btn_play_n, icon(play));
        assertEquals("A bank.", shown.getText().toString());
        // Repeat all: after the last script the first comes again.
        assertEquals(R.drawable.btn_repeat_d, icon(mode));
        // Repeat starts with its _d icon, and its label is the only text beside it.
        assertEquals(Arrays.asList("Repeat"), texts((View) mode.getParent()));
        AppHost.tap(mode);
        assertEquals(R.drawable.btn_repeat_n, icon(mode));
        host.run(100);
        // After one tap the mode is repeat all. Playing again adds four sources at indexes 3 to 6,
        // and the fourth of them is the first script once more.
        tapAndWait(play, 7);
        assertEquals(Arrays.asList("A bank.", "A river.", "A park.", "A bank."), spoken.subList(3, 7));
        // Repeat one: the script playing comes again and again.
        AppHost.tap(mode);
        // A second tap switches to repeat one, so the first script, which is playing, is given
        // again at indexes 7 and 8.
        assertEquals(R.drawable.btn_repeat_1_n, icon(mode));
        for (int i = 0; i < 150 && spoken.size() < 9; i++) host.run(100);
        assertEquals(Arrays.asList("A bank.", "A bank."), spoken.subList(7, 9));
    }
}
