/*
 * Signs in one user and opens the main screen. The drawer is first checked in English. The test
 * then picks a language through the drawer's last row and a dialog button, follows the restart
 * through SplashActivity back to MainActivity and checks the drawer's labels. The left button is
 * expected to give the Korean labels and the right button the English ones, each without the other
 * language's words.
 */
package com.pelrilio.opicup.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The drawer's Language item: the app starts again in the chosen language, Korean or English. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final AppHost host = new AppHost();

    @Test
    public void choosingKoreanThenEnglishRestartsTheMainScreenInEach() {
        host.signIn("+821010000019", "Mina");
        host.launch();
        Activity main = mainScreen();
        AppHost.tap(main.findViewById(R.id.imageview_main_menu));
        List<String> texts = host.texts();
        // Before any choice the user sees English labels.
        assertTrue(texts.toString(), texts.containsAll(List.of("Exam guide", "Language")));

        // The left button picks Korean, so the Korean labels must appear and "Language" and
        // "Study" must not.
        main = choose(main, R.id.button_customlanguagedialog_left);
        AppHost.tap(main.findViewById(R.id.imageview_main_menu));
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("시험 안내", "가상 시험장", "언어", "학습", "스크립트")));
        assertFalse(texts.contains("Language") || texts.contains("Study"));

        // The right button switches back, so the English labels return and the Korean ones are
        // gone.
        main = choose(main, R.id.button_customlanguagedialog_right);
        AppHost.tap(main.findViewById(R.id.imageview_main_menu));
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Exam guide", "Virtual exam rooms", "Language", "Study", "Script")));
        assertFalse(texts.contains("언어") || texts.contains("학습"));
    }

    /** The drawer's last item (Language, the drawer open), the dialog's button; then the app starts again. */
    private Activity choose(Activity main, int button) {
        ViewGroup items = main.findViewById(R.id.linearlayout_base_nav);
        // The Language row is the last child because BaseActivity adds it last.
        AppHost.tap(items.getChildAt(items.getChildCount() - 1));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(button));
        // The dialog's button must restart the app at SplashActivity within 5000 ms.
        assertTrue(host.follow(5000) instanceof SplashActivity);
        return mainScreen();
    }

    /** Follows the app to MainActivity, sets aside the tutorial it opens and closes its notice popup. */
    private Activity mainScreen() {
        Activity main = host.follow(15000);
        host.run(1500);
        // Takes the tutorial intent that MainActivity starts off the queue so it does not count as
        // the next screen.
        shadowOf(main).getNextStartedActivity();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup may be absent or already closed, so it is tapped only while it is showing.
        if (popup != null && popup.isShowing()) {
            AppHost.tap(popup.findViewById(R.id.button_noticepopup_close));
        }
        assertTrue(main instanceof MainActivity);
        return main;
    }
}
