/*
 * Walks from the launcher to the study tab for a user with four survey topics and checks the
 * greeting, today's practice and both topic grids. It then taps a topic card and follows it to the
 * detail screen, checking the ttid and title it carries.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.home;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyHomeTest {

    @Test
    public void homeShowsTodaysPracticeAndTheUsersTopicsAndATopicOpensItsDetail() {
        AppHost host = user("+821055500101", "1.1", "3.1", "4.1", "5.1");
        Activity main = home(host);

        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Hi Mina, ready for today's practice?"));
        assertTrue(texts.contains("Today's practice"));
        // the survey's topics, then the random ones; both grids' tabs
        assertTrue(texts.containsAll(List.of("Working at a company", "Where you live", "Weather and seasons",
                "Survey topics", "Random topics")));
        RecyclerView topics = main.findViewById(R.id.recyclerview_studymain_topicup);
        // One card per survey topic: four topics given, four children laid out.
        assertEquals(4, topics.getChildCount());

        // Child 3 is the fourth card, expected to open topic 5.1, the last in the survey order.
        AppHost.tap(topics.getChildAt(3));
        Activity detail = host.follow(2000);
        assertTrue(detail instanceof StudyDetailActiviy);
        assertEquals("5.1", detail.getIntent().getStringExtra("ttid"));
        assertEquals("Listening to music", detail.getIntent().getStringExtra("title"));
        host.run(1500);
        assertTrue(host.texts().contains("When you listen to music"));
    }
}
