/*
 * A user signed in without survey topics reaches home and sees no today's practice; the survey
 * prompt then opens the survey screen with case 0.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.home;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudySurveyPromptTest {

    @Test
    public void withoutTheSurveyHomeAsksForItAndOpensTheSurveyAsCase0() {
        // With no topics given, StudySteps.user skips submitting the survey.
        AppHost host = user("+821055500102");
        home(host);
        assertFalse(host.texts().contains("Today's practice"));

        click(host, "Fill in the survey");
        Activity survey = host.follow(2000);
        assertTrue(survey instanceof SettingSurveyActivity);
        // A default of -1 means an absent case extra fails rather than passing as 0.
        assertEquals(0, survey.getIntent().getIntExtra("case", -1));
    }
}
