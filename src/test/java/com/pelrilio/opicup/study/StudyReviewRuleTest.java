/*
 * Checks that the detail list hides part of its practices until the app has heard from the server
 * that the build passed review, which happens on the way through home.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.detail;
import static com.pelrilio.opicup.study.StudySteps.home;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyReviewRuleTest {

    @Test
    public void theListedPracticesShowOnlyOnceTheServerSaysTheBuildPassedReview() {
        AppHost host = user("+821055500801", "7.1");
        // before the start screen has heard from the server, the build counts as in review
        detail(host, "7.1", 0);
        assertTrue(host.texts().contains("A recent trip"));
        assertFalse(host.texts().contains("A guesthouse you stayed at"));

        // Home passes through the launcher and start screen, which hear from the server; the
        // detail screen opened again must then list everything.
        home(host);
        detail(host, "7.1", 0);
        assertTrue(host.texts().contains("A guesthouse you stayed at"));
    }
}
