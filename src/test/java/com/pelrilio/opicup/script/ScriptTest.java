package com.pelrilio.opicup.script;

import static com.pelrilio.opicup.script.ScriptApp.find;
import static com.pelrilio.opicup.script.ScriptApp.screen;
import static com.pelrilio.opicup.script.ScriptApp.tap;
import static com.pelrilio.opicup.script.ScriptApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;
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
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The script tab's jobs, from the app's start with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    private final ScriptApp app = new ScriptApp();
    private final AppHost host = app.host;

    @Test
    public void home_showsWelcomeGridsPlayerAndBanner() {
        app.user("+821000000001", true);
        MainActivity main = app.home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        assertEquals("Hi Mina, write the answers you want to say.", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("No script selected", "Working at a company", "Add")));
        assertFalse(shown.contains("Fill in the survey"));
        main.findViewById(R.id.imageview_evmetro_banner).performClick();
        assertEquals(SettingEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void home_beforeTheSurvey_asksForIt() {
        app.user("+821000000002", false);
        MainActivity main = app.home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        assertEquals(Arrays.asList("Hi Mina, write the answers you want to say.", "Fill in the survey"), shown);
        tap(main.findViewById(R.id.scrollview_evmetro), "Fill in the survey");
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingSurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(0, survey.getIntExtra("case", -1));
    }

    @Test
    public void addTopic_showsItOnTheHomeGrid() {
        app.user("+821000000003", true);
        MainActivity main = app.home();
        ViewGroup grid = main.findViewById(R.id.recyclerview_evmetro_survey);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.cardview_evmetro).performClick();
        host.run(500);
        Activity select = app.opened(main);
        assertTrue(select instanceof EvmeTroTopicSelectActivity);
        host.run(1000);
        assertFalse(texts(screen(select)).contains("Working at a company"));
        tap(screen(select), "Where you live");
        host.run(1500);
        app.returned(main, select);
        assertTrue(texts(grid).containsAll(Arrays.asList("Working at a company", "Where you live")));
    }

    @Test
    public void topicScripts_listThemAndOpenOneInTheEditor() {
        app.user("+821000000004", true);
        app.saved("1.1", "I work at a bank in the city.", "work", "bank");
        app.saved("3.1", "I live near the river.", "home");
        MainActivity main = app.home();
        tap(main.findViewById(R.id.recyclerview_evmetro_survey), "Working at a company");
        host.run(500);
        Activity scripts = app.opened(main);
        assertTrue(scripts instanceof CyviLinActivity);
        host.run(1000);
        List<String> shown = texts(screen(scripts));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Working at a company", "work", "bank", "I work at a bank in the city.")));
        assertFalse(shown.contains("I live near the river."));
        tap(screen(scripts), "I work at a bank in the city.");
        Activity editor = app.opened(scripts);
        assertTrue(editor instanceof ScriptAddActivity);
        host.run(1000);
        System.out.println("EDITOR " + texts(screen(editor)));
    }

    @Test
    public void playlist_chosenScriptsAreSavedAndGoToThePlayer() {
        app.user("+821000000006", true);
        app.saved("1.1", "I work at a bank in the city.", "work");
        app.saved("3.1", "I live near the river.", "home");
        MainActivity main = app.home();
        main.findViewById(R.id.button_player_list).performClick();
        Activity select = app.opened(main);
        assertTrue(select instanceof SelectPlayListActivity);
        host.run(1000);
        assertTrue(texts(screen(select)).containsAll(Arrays.asList("Working at a company", "I work at a bank in the city.", "Where you live", "I live near the river.")));
        View card = find(screen(select), "I live near the river.");
        while (card.findViewById(R.id.imagebutton_playlist_check) == null) card = (View) card.getParent();
        card.findViewById(R.id.imagebutton_playlist_check).performClick();
        select.findViewById(R.id.button_selectplaylist_confirm).performClick();
        host.run(500);
        app.returned(main, select);
        assertEquals(Arrays.asList("00:00", "I live near the river."), texts(main.findViewById(R.id.smallcard_evmetro_player)));
        PlayList saved = PlayListLocalDataSource.getInstance(main.getApplication()).getPlayList(FirebaseAuth.getInstance().getUid());
        assertEquals(1, saved.getScriptlist().size());
        assertTrue(saved.getScriptlist().get(0).contains("\"content\":\"I live near the river.\""));
    }
}
