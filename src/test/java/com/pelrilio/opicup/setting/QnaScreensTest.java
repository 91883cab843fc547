/*
 * Drives the Q&A screen opened from the drawer: it checks the URL the FAQ web view loads, sends a
 * question through the category picker and the form, and reads the list of the user's own
 * questions. Results on screen are compared with the JSON that Backend.call returns for
 * FunctionNames.ASK_LIST and the signed-in uid. Backend state for questions and answers is set up
 * through QnaRepository and ServiceTeam before the screen opens. Taps go through AppHost.tap, each
 * followed by host.run wherever the screen has to settle.
 */
package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.setting.qna.data.QnaRepository;
import backend.Backend;
import backend.ServiceTeam;

/** Q&A from the drawer: the FAQ page, asking a question, and the list of my questions. */
@RunWith(RobolectricTestRunner.class)
public class QnaScreensTest {
    /**
     * JUnit builds a new instance for each test method, so each test has its own AppHost.
     */
    private final AppHost host = new AppHost();

    @Test
    public void askedQuestionComesBackWaitingInMyQuestions() throws Exception {
        host.signIn("+821055503001", "Mina");
        Activity qna = Drawer.open(host, R.string.nav_item_qna);
        // Takes the first WebView in the tree, which is the FAQ page on the default tab.
        WebView faq = find(qna.getWindow().getDecorView(), WebView.class);
        assertEquals("https://service.example/serviceApp.html", shadowOf(faq).getLastLoadedUrl());

        AppHost.tap(tabView(qna, R.string.setting_qna_fragment_02));
        host.run(200);
        // The category row opens a dialog, and the option is picked by its text inside that
        // dialog's own view tree.
        AppHost.tap(qna.findViewById(R.id.relativelayout_settingqna_category));
        host.run(100);
        AppHost.tap(Drawer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), qna.getString(R.string.common_member_info)));
        host.run(100);
        TextView category = qna.findViewById(R.id.textview_settingqna_category);
        assertEquals(qna.getString(R.string.common_member_info), category.getText().toString());
        EditText question = qna.findViewById(R.id.edittext_settingqna_question);
        question.setText("How do I change my phone number?");
        AppHost.tap(qna.findViewById(R.id.button_settingquestion_add));
        // Submitting waits on the backend, hence the longer run before the results are read.
        host.run(1000);

        // After a send, a toast confirms it, the category text resets to the common_error string,
        // the text box is emptied, and the my-questions tab becomes selected.
        assertEquals(qna.getString(R.string.setting_qna_fragment_04), ShadowToast.getTextOfLatestToast());
        assertEquals(qna.getString(R.string.common_error), category.getText().toString());
        assertEquals("", question.getText().toString());
        assertTrue(tabView(qna, R.string.setting_qna_fragment_03).isSelected());
        assertTrue(Drawer.shows(qna, "How do I change my phone number?"));
        assertTrue(Drawer.shows(qna, qna.getString(R.string.setting_ask_list_fragment_01)));
        // Reads the backend directly to check that the stored question kept the category picked on
        // screen.
        JsonArray held = JsonParser.parseString(Backend.call(FunctionNames.ASK_LIST, "{}", FirebaseAuth.getInstance().getUid()))
                .getAsJsonObject().getAsJsonArray("user_ask_list");
        assertEquals(qna.getString(R.string.common_member_info), held.get(0).getAsJsonObject().get("category").getAsString());
    }

    @Test
    public void answeredQuestionShowsItsAnswerWhenExpanded() {
        host.signIn("+821055503002", "Mina");
        host.await(QnaRepository.getInstance().askQuestion("Other", "Is there a dark mode?"));
        // The answer is given under the id "ask1"; its two characters backslash and n must come
        // out as a real line break in the card text.
        ServiceTeam.answer(FirebaseAuth.getInstance().getUid(), "ask1", "Not yet.\\nIt is planned.");
        Activity qna = Drawer.open(host, R.string.nav_item_qna);
        AppHost.tap(tabView(qna, R.string.setting_qna_fragment_03));
        host.run(200);
        assertTrue(Drawer.shows(qna, qna.getString(R.string.setting_ask_list_fragment_02)));
        TextView answer = qna.findViewById(R.id.textview_settingqnacardview_answer);
        // The answer stays hidden until the indicator is tapped; no host.run is needed because the
        // toggle is immediate.
        assertEquals(View.GONE, answer.getVisibility());
        AppHost.tap(qna.findViewById(R.id.imageview_settingnoticecardview_indicator));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Not yet.\nIt is planned.", answer.getText().toString());
    }

    @Test
    public void emptyQuestionOrOnlySpacesIsNotSent() throws Exception {
        host.signIn("+821055503003", "Mina");
        Activity qna = Drawer.open(host, R.string.nav_item_qna);
        AppHost.tap(tabView(qna, R.string.setting_qna_fragment_03));
        host.run(200);
        View none = Drawer.withText(qna.getWindow().getDecorView(), qna.getString(R.string.setting_ask_list_fragment_03));
        // Checks that the empty message is actually laid out with a height, not merely present in
        // the tree.
        assertTrue(none.isShown() && none.getHeight() > 0);
        AppHost.tap(tabView(qna, R.string.setting_qna_fragment_02));
        host.run(200);
        // With the text box empty, the add button shows the prompt dialog, stays enabled, and the
        // backend list stays empty.
        AppHost.tap(qna.findViewById(R.id.button_settingquestion_add));
        host.run(500);
        assertTrue(Drawer.shows(qna, qna.getString(R.string.setting_question_fragment_01)));
        assertTrue(qna.findViewById(R.id.button_settingquestion_add).isEnabled());
        assertEquals("{\"user_ask_list\":[]}", Backend.call(FunctionNames.ASK_LIST, "{}", FirebaseAuth.getInstance().getUid()));
        // Only spaces are no question either: the prompt shows again and nothing is sent.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_customdialog));
        ((EditText) qna.findViewById(R.id.edittext_settingqna_question)).setText("   ");
        // The text box holds only three spaces at this point.
        AppHost.tap(qna.findViewById(R.id.button_settingquestion_add));
        host.run(1000);
        assertTrue(Drawer.shows(qna, qna.getString(R.string.setting_question_fragment_01)));
        assertTrue(qna.findViewById(R.id.button_settingquestion_add).isEnabled());
        assertEquals("{\"user_ask_list\":[]}", Backend.call(FunctionNames.ASK_LIST, "{}", FirebaseAuth.getInstance().getUid()));
    }

    /**
     * The search is limited to the tab layout, so the tab's label matches rather than a view
     * elsewhere with the same text.
     */
    private static View tabView(Activity qna, int label) {
        return Drawer.withText(qna.findViewById(R.id.tablayout_settingqna), qna.getString(label));
    }

    /**
     * Searches depth first in child order and returns the first view of the type, or null; unlike
     * Drawer.find it ignores visibility.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
