package com.pelrilio.opicup.setting;

import static com.pelrilio.opicup.setting.SurveyTest.find;
import static com.pelrilio.opicup.setting.SurveyTest.open;
import static com.pelrilio.opicup.setting.SurveyTest.savedAnswers;
import static com.pelrilio.opicup.setting.SurveyTest.string;
import static com.pelrilio.opicup.setting.SurveyTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the survey's submit rests on: section 1's end points, the score of 100, 12 picks in sections 4 to 7. */
@RunWith(RobolectricTestRunner.class)
public class SurveyRulesTest {
    private final AppHost host = new AppHost();

    /**
     * Section 1 counts 25 only at an end point ("No" under a business is one, at depth 2 it would
     * count 10), each pick in sections 2 to 7 counts 5: 14 picks score 95 and are refused although
     * 12 lie in sections 4 to 7; with two answers in section 2 the 15 picks submit. Opened again,
     * the saved survey comes back picked on every page (pages 08 to 11 fill in once shown); its
     * answer "2.1" is also a question and comes back twice, so 11 picks in sections 4 to 7 score
     * 100 and are still refused.
     */
    @Test
    public void submitNeedsAnEndPointTheFullScoreAndTwelvePicksInSections4To7() {
        host.signIn("+821011110003", "Park");
        SurveyTest.openSurveyFromDrawer(host);
        tap(host, "Business or company", "Next", "No", "Next", "No, not in the last five years", "Next",
                "With my family", "Next", "OK", "Going to the cinema", "Next");
        assertTrue(host.texts().contains(string(R.string.setting_survey_fragment_02)));
        tap(host, "OK", "Going to concerts", "Going to museums", "Next", "Reading", "Listening to music",
                "Playing an instrument", "Next", "Basketball", "Baseball", "Football", "Next",
                "Business trips at home", "Business trips abroad", "Travelling in your country");
        assertTrue(host.texts().contains("12 selected"));
        tap(host, "Completed");
        assertTrue(host.texts().contains(string(R.string.setting_survey_fragment_04)));
        assertTrue(String.join(" ", host.texts()).contains("you need a score of 100"));
        assertTrue(DialogPanel.behindTexts(ShadowDialog.getLatestDialog()));
        assertEquals(0, savedAnswers().size());

        tap(host, "OK", "Back", "Back", "Back", "Back", "Back");
        assertTrue(host.texts().contains("Are you a student at present?"));
        tap(host, "Yes", "Next", "A degree", "Next", "Next", "Next", "Next", "Next", "Completed");
        open(host, MainActivity.class);
        List<String> saved = savedAnswers();
        assertEquals(17, saved.size());
        assertTrue(saved.containsAll(List.of("1.1", "2.1", "2.1.1", "3.3", "4.3", "7.3")));

        tap(host, "Close");
        AppHost.tap(host.current().findViewById(R.id.imageview_main_menu));
        tap(host, "Background survey");
        open(host, com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity.class);
        assertTrue(find(host, "Business or company").isSelected());
        tap(host, "Next", "Next");
        assertTrue(find(host, "Yes").isSelected());
        tap(host, "Next");
        assertTrue(find(host, "A degree").isSelected());
        tap(host, "Next");
        assertTrue(find(host, "With my family").isSelected());
        tap(host, "Next", "Next", "Next", "Next", "Travelling in your country");
        assertTrue(host.texts().contains("11 selected"));
        tap(host, "Completed");
        assertTrue(host.texts().contains(string(R.string.setting_survey_fragment_04)));
        assertEquals(saved, savedAnswers());
    }

    /** A new first answer drops the pick made under the old one: the next page shows none picked and Next waits. */
    @Test
    public void changingTheFirstAnswerClearsThePickOnTheNextPage() {
        host.signIn("+821011110101", "Han");
        SurveyTest.openSurveyFromDrawer(host);
        tap(host, "Business or company", "Next", "No", "Next", "Back");
        assertTrue(find(host, "No").isSelected());
        tap(host, "Back", "Home business or self-employed", "Next");
        assertFalse(find(host, "No").isSelected());
        assertFalse(find(host, "Next").isEnabled());
    }
}
