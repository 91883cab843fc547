/*
 * Drives the app's start screen under Robolectric through AppHost. Each test launches the splash
 * and advances simulated time with run or follow, then checks what the user sees or what was
 * stored. Backend behaviour is set beforehand through BackendSeams and ExamSeams. The
 * forced-update test puts the versions back in finally, so tests that follow get the usual pair.
 * Stored values are read straight from the application's SharedPreferences files by name.
 */
package com.pelrilio.opicup.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.intro.tutorial.view.IntroTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendSeams;
import backend.ExamSeams;

/** The start: the version check, the way on for a new user, the locale and the board update times. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Native graphics mode makes view.draw put real pixels into a Bitmap, which drawsSomething
     * needs in order to tell a drawn view from a blank one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserReachesTheTutorialAfterTheVersionCheck() {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        // Half a second in, the animation is still playing, so the pixel check sees it mid-play.
        host.run(500);
        // while it plays, the animation shows
        assertTrue(drawsSomething(splash.findViewById(R.id.animationview)));

        // follow lets up to 15 s pass and returns the activity the splash moves on to. The remote
        // config key is expected to be stored along the way.
        Activity next = host.follow(15000);

        assertTrue(next instanceof IntroTutorialActivity);
        assertTrue(prefs("remote_config").contains("is_passed_review"));
    }

    @Test
    public void forcedUpdateShowsItsDialogAndKeepsTheSplash() {
        // The test expects both reported versions at 9.0.0 to force an update. The finally block
        // restores the 3.5.0/3.0.0 pair even if an assertion fails.
        BackendSeams.setAppVersions("9.0.0", "9.0.0");
        try {
            AppHost host = new AppHost();
            Activity splash = host.launch();

            Activity next = host.follow(8000);

            // After 8 s the splash is still the current activity, because no screen follows while
            // the update dialog is up.
            assertSame(splash, next);
            assertTrue(host.texts().contains(splash.getString(R.string.splash_activity_01)));
            assertTrue(DialogPanel.behindTexts(ShadowDialog.getLatestDialog()));
        } finally {
            BackendSeams.setAppVersions("3.5.0", "3.0.0");
        }
    }

    @Test
    public void aStartRequestThatFailsIsTold() throws Exception {
        // The device-info request is made to fail, and within 3 s the failure must reach the user
        // as the start_activity_07 toast.
        ExamSeams.crash(FunctionNames.SEND_DEVICE_INFO, 1);
        AppHost host = new AppHost();
        Activity splash = host.launch();
        host.run(3000);
        assertEquals(splash.getString(R.string.start_activity_07), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "ja")
    public void firstRunKeepsTheDeviceLanguageAndLaterRunsTurnItIntoEnglish() {
        AppHost host = new AppHost();
        host.launch();
        assertEquals("ja", TokenStore.getInstance().getLanguage());
        assertEquals("ja", prefs("localeSharedPreferences").getString("locale", ""));

        // A second launch in the same test counts as a later run, so the stored Japanese setting
        // becomes English.
        host.launch();
        assertEquals("en", TokenStore.getInstance().getLanguage());
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanStaysKoreanOnLaterRuns() {
        AppHost host = new AppHost();
        host.launch();
        // Unlike Japanese, Korean survives the second launch.
        host.launch();
        assertEquals("ko", TokenStore.getInstance().getLanguage());
    }

    @Test
    public void updateTimesFillOnlyWhatTheUserCopyLacks() {
        // Only eventUdt is seeded, as "1", so the user copy lacks noticeUdt. The server copy must
        // then hold a real eventUdt, the user's "1" must stay, and noticeUdt must be copied over
        // from the server.
        prefs("lastUdtFromUser").edit().putString("eventUdt", "1").commit();
        AppHost host = new AppHost();
        host.launch();
        host.follow(15000);

        String serverEvent = prefs("lastUdtFromServer").getString("eventUdt", "");
        assertNotEquals("", serverEvent);
        assertNotEquals("1", serverEvent);
        assertEquals("1", prefs("lastUdtFromUser").getString("eventUdt", ""));
        assertEquals(prefs("lastUdtFromServer").getString("noticeUdt", ""), prefs("lastUdtFromUser").getString("noticeUdt", ""));
    }

    private static boolean drawsSomething(View view) {
        // The view is drawn into a fresh ARGB bitmap and compared with a blank bitmap of the same
        // size. createBitmap throws if the view's width or height is 0.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return !shown.sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    private static SharedPreferences prefs(String name) {
        // Opens the same named files the app writes, in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
