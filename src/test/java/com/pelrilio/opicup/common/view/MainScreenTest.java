/*
 * Each test signs in a different phone number, starts the app through openMain and drives
 * MainActivity with taps that are each followed by host.run, so posted work settles between them.
 * Started screens are read as intents with next, not run, unless a test starts one itself with
 * host.start. Results are checked through view state, shared preferences, TokenStore and
 * BackendProbe.
 */
package com.pelrilio.opicup.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.exam.guide.view.ExamGuideActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.alarm.view.SettingAlarmActivity;
import com.pelrilio.opicup.setting.eva.view.SettingEvaActivity;
import com.pelrilio.opicup.setting.event.view.SettingEventActivity;
import com.pelrilio.opicup.setting.grade.view.SettingGradeActivity;
import com.pelrilio.opicup.setting.notice.view.SettingNoticeActivity;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponActivity;
import com.pelrilio.opicup.setting.qna.view.SettingQnaActivity;
import com.pelrilio.opicup.setting.schedule.main.view.SettingScheduleMainActivity;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;
import com.pelrilio.opicup.setting.user.info.view.SettingUserInfoActivity;
import com.pelrilio.opicup.setting.vr.main.view.SettingVrMainActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.evmetro.data.remote.EvmeTroServiceImpl;
import app.setting.survey.repository.SurveyRepository;
import app.study.remote.FunctionsRemoteSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackendProbe;

/** The main screen as a signed-in user meets it: tabs, the side drawer and its header, restart,
 * notice popups, web pages and banners. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();
    /** Whether the user that openMain signs in has done the survey. */
    private boolean survey;

    /** Starts the app for a signed-in user with a name and returns MainActivity, with the tutorial
     * that a fresh install starts on top of it set aside. */
    private MainActivity openMain(String phone) {
        host.signIn(phone, "Mina");
        // Only when survey is set, one answer is submitted and awaited before launch, so the study
        // tab opens in its post-survey state.
        if (survey) host.await(SurveyRepository.getInstance().submitAnswers(Arrays.asList("1.1")));
        // the tests of a class share one JVM; this user's app starts without the last one's study and script homes
        FunctionsRemoteSource.getInstance().setNeedsRefresh(true);
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        host.launch();
        // Follows started screens for up to 15000 ms; the cast fails if the app ends anywhere but
        // MainActivity.
        MainActivity main = (MainActivity) host.follow(15000);
        // 1500 ms lets the main screen load, then the tutorial intent is taken off so later next
        // calls see only what the test causes.
        host.run(1500);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Closes the day's notice popup, as the user does before anything else on the main screen. */
    private void closeNotice() {
        // Assumes the latest dialog is the notice popup; with no dialog this throws.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_noticepopup_close));
    }

    /** A user's tap; the next one comes after the screen has run (ButterKnife lets one click through
     * per frame). */
    private void tap(View view) {
        AppHost.tap(view);
        // 100 ms after each tap lets the next tap pass the per-frame debounce.
        host.run(100);
    }

    private Intent next(Activity activity) {
        // The 200 ms run lets handlers that post their work start the screen before the intent is
        // read; with no screen started the result is null.
        host.run(200);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void tab(MainActivity main, int index) {
        // The bottom navigation's first child holds one view per tab; these tests use 0 for study,
        // 1 for exam and 2 for script.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomnavigationview_main)).getChildAt(0)).getChildAt(index));
    }

    private static int appBarColor(MainActivity main) {
        // Precondition: the app bar's background is a ColorDrawable, or the cast fails.
        return ((ColorDrawable) main.findViewById(R.id.appbarlayout_main).getBackground()).getColor();
    }

    private static String today() {
        // Uses the same yyyyMMdd form as the date at the end of the popup preference value.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @Test
    public void tabsSwapTheirScreensAndRunTheirScrollHooks() {
        MainActivity main = openMain("+821010000001");
        closeNotice();
        assertTrue(host.texts().contains("Hi Mina, ready for today's practice?"));

        tab(main, 1);
        host.run(1000);
        List<String> texts = host.texts();
        assertTrue(texts.contains("Hi Mina, take a mock exam to see your level."));
        assertFalse(texts.contains("Hi Mina, ready for today's practice?"));
        // Alpha 0 in every case: each tab sets its own RGB on the app bar but leaves it
        // transparent while its page is at the top.
        assertEquals(Color.argb(0, 17, 32, 87), appBarColor(main));

        tab(main, 2);
        host.run(1000);
        assertTrue(host.texts().contains("Hi Mina, write the answers you want to say."));
        assertEquals(Color.argb(0, 0x1b, 0x2e, 0x91), appBarColor(main));

        tab(main, 0);
        host.run(500);
        assertTrue(host.texts().contains("Hi Mina, ready for today's practice?"));
        assertFalse(host.texts().contains("Hi Mina, write the answers you want to say."));
        assertEquals(Color.argb(0, 66, 110, 255), appBarColor(main));
    }

    @Test
    public void menuButtonTogglesTheDrawerWhoseItemsOpenTheirScreens() throws Exception {
        MainActivity main = openMain("+821010000002");
        closeNotice();
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_base);
        tap(main.findViewById(R.id.imageview_main_menu));
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(main.findViewById(R.id.imageview_main_menu));
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(main.findViewById(R.id.imageview_main_menu));
        // With the drawer open, back only closes it; the screen does not finish.
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(main.isFinishing());

        ViewGroup items = main.findViewById(R.id.linearlayout_base_nav);
        List<Class<?>> opened = new ArrayList<>();
        // Stops before the last row, Language, which opens a dialog rather than a screen.
        for (int i = 0; i < items.getChildCount() - 1; i++) {
            tap(main.findViewById(R.id.imageview_main_menu));
            tap(items.getChildAt(i));
            assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
            Intent intent = next(main);
            // false loads the class without initialising it, since it is only compared with the
            // expected list.
            opened.add(Class.forName(intent.getComponent().getClassName(), false, getClass().getClassLoader()));
            if (intent.getComponent().getClassName().equals(SettingSurveyActivity.class.getName())) {
                assertEquals(0, intent.getIntExtra("case", -1));
            }
        }
        // Same order as the addNavItem calls in BaseActivity.
        assertEquals(Arrays.asList(ExamGuideActivity.class, SettingScheduleMainActivity.class, SettingNoticeActivity.class,
                SettingEventActivity.class, SettingQnaActivity.class, SettingAlarmActivity.class, SettingEvaActivity.class,
                SettingVrMainActivity.class, SettingIxmeZaActivity.class, SettingPurchaseCouponActivity.class,
                SettingSurveyActivity.class, SettingSelfAssessmentActivity.class, SettingGradeActivity.class), opened);

        tap(main.findViewById(R.id.imageview_main_menu));
        tap(main.findViewById(R.id.linearlayout_base_user));
        assertEquals(SettingUserInfoActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void drawerHeaderShowsTheSignedInUser() {
        MainActivity main = openMain("+821010000003");
        closeNotice();
        tap(main.findViewById(R.id.imageview_main_menu));
        assertEquals("Mina", ((TextView) main.findViewById(R.id.textview_base_name)).getText().toString());
        // The header's date line is expected to read today's date in yyyy.MM.dd form.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
                ((TextView) main.findViewById(R.id.textview_base_date)).getText().toString());
        // A user without a voucher gets an empty line, because showUser trims the joined text.
        assertEquals("", ((TextView) main.findViewById(R.id.textview_base_voucher)).getText().toString());
    }

    @Test
    public void restartBroadcastStartsTheAppAgainUntilTheScreenIsGone() {
        MainActivity main = openMain("+821010000004");
        closeNotice();
        // The script tab's fragment releases its player on destroy, which fails if its view was
        // never made (EvmeTroFragment.onDestroy); so the user has been there first.
        tab(main, 2);
        host.run(1000);
        // Sent from the activity, so the not-exported receiver registered in BaseActivity receives
        // it.
        main.sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        Intent restart = next(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The flag comes from restartApp, which also calls finishAffinity, hence isFinishing
        // below.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());

        main.onDestroy(); // as the system calls it once the finished screen goes
        // Once onDestroy has unregistered it, no receiver is left for the action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.pelrilio.opicup.Restart")).isEmpty());
    }

    @Test
    public void noticePopupsShowInAPagerWithDotsAndOpenTheScreenNamed() {
        MainActivity main = openMain("+821010000005");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Two pages are expected, so the second dot is visible and the third is gone.
        assertEquals(2, ((ViewGroup) popup.findViewById(R.id.viewpager_noticepopup)).getChildCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.view_noticepopup_2).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.view_noticepopup_3).getVisibility());
        assertTrue(((ImageView) popupPage(popup, 0)).getDrawable() != null);
        assertTrue(DialogPanel.behindTexts(popup));
        // "Do not show again" shows its box from the start; a tap turns it on, a second off, each box seen on the button
        TextView again = popup.findViewById(R.id.button_noticepopup_showagain);
        int off = box(again);
        tap(again);
        int on = box(again);
        tap(again);
        assertEquals(off, box(again));
        // The x position is half the left padding, outside the box, so it samples the button's own
        // colour; the box colour off, the box colour on and the button colour are then compared
        // pairwise.
        int button = AppHost.colourAt(again, again.getPaddingLeft() / 2, again.getHeight() / 2);
        assertTrue(AppHost.seen(off, on) && AppHost.seen(off, button) && AppHost.seen(on, button));

        // Tapping the first page opens the event screen and dismisses the popup.
        tap(popupPage(popup, 0));
        assertEquals(SettingEventActivity.class.getName(), next(main).getComponent().getClassName());
        assertFalse(popup.isShowing());
    }

    /** The colour drawn at the centre of the button's box (its drawable at the start). */
    private static int box(TextView button) {
        // The x position is the left padding plus half the start drawable's width: with padding 16
        // and width 24 it is 28, the box's centre.
        return AppHost.colourAt(button, button.getPaddingLeft() + button.getCompoundDrawablesRelative()[0].getBounds().width() / 2, button.getHeight() / 2);
    }

    /** The image of the popup page at the position (the pager adds each new page first). */
    private static View popupPage(Dialog popup, int position) {
        ViewGroup pager = popup.findViewById(R.id.viewpager_noticepopup);
        // New pages go in front, so position p is child count − 1 − p; with two pages, position 0
        // is child 1.
        return pager.getChildAt(pager.getChildCount() - 1 - position).findViewById(R.id.imageview_noticepopup);
    }

    @Test
    public void webPopupOpensItsPageWithTheUsersPhone() {
        MainActivity main = openMain("+821022223333");
        // A negative swipe of 200 moves the pager on by one page.
        AppHost.swipe(ShadowDialog.getLatestDialog().findViewById(R.id.viewpager_noticepopup), -200); // to the second page
        tap(popupPage(ShadowDialog.getLatestDialog(), 1));
        Intent intent = next(main);
        assertEquals(WebAppActivity.class.getName(), intent.getComponent().getClassName());

        Activity web = host.start(intent);
        host.run(500);
        assertTrue(host.texts().contains("Spring mock exam week"));
        // The phone number +821022223333 is expected in the URL as 010-2222-3333, after
        // os=android.
        assertEquals("http://127.0.0.1:8179/event/1.html?os=android&phone=010-2222-3333",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening an event page must leave the user with no pass orders.
        assertTrue(BackendProbe.orders(FirebaseAuth.getInstance().getUid()).isEmpty()); // an event page is no payment
    }

    @Test
    public void bannersOnTheThreeTabsOpenWhatTheBackendNames() {
        // the study tab shows its banner once the survey is done
        survey = true;
        // With survey set, openMain submits the survey first, so the study banner appears.
        MainActivity main = openMain("+821010000007");
        closeNotice();
        assertTrue(((ImageView) main.findViewById(R.id.imageview_studymain_banner)).getDrawable() != null);
        tap(main.findViewById(R.id.imageview_studymain_banner));
        Intent web = next(main);
        assertEquals(WebAppActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Spring mock exam week", web.getStringExtra("title"));
        // The study banner passes its title and its bare URL as extras.
        assertEquals("http://127.0.0.1:8179/event/1.html", web.getStringExtra("url"));

        tab(main, 1);
        host.run(1000);
        assertTrue(((ImageView) main.findViewById(R.id.imageview_exammain_banner)).getDrawable() != null);
        tap(main.findViewById(R.id.imageview_exammain_banner));
        // The exam tab's banner opens the exam guide, and the script tab's banner opens the event
        // screen.
        assertEquals(ExamGuideActivity.class.getName(), next(main).getComponent().getClassName());

        tab(main, 2);
        host.run(1000);
        assertTrue(((ImageView) main.findViewById(R.id.imageview_evmetro_banner)).getDrawable() != null);
        tap(main.findViewById(R.id.imageview_evmetro_banner));
        assertEquals(SettingEventActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = openMain("+821010000008");
        main.onBackPressed();
        // The first back press only shows the exit toast.
        assertEquals(main.getString(R.string.common_back_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After 2500 ms the two-second window has passed, so this press counts as a first press
        // again; the press 1000 ms later falls inside the window and finishes the screen.
        host.run(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        host.run(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void popupsClosedWithDontShowAgainStayAwayForTheDay() {
        MainActivity main = openMain("+821010000009");
        Context app = RuntimeEnvironment.getApplication();
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(popup.findViewById(R.id.button_noticepopup_close));
        assertFalse(popup.isShowing());
        // Closing without "do not show again" saves nothing, so the popup returns on the next
        // start.
        assertNull(app.getSharedPreferences("noticePopup", Context.MODE_PRIVATE).getString("lastCheckedNpidString", null));

        host.start(new Intent(main, MainActivity.class));
        host.run(1000);
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Ticking "do not show again" before closing saves a value that ends with today's date.
        tap(popup.findViewById(R.id.button_noticepopup_showagain));
        tap(popup.findViewById(R.id.button_noticepopup_close));
        assertEquals("12_" + today(),
                app.getSharedPreferences("noticePopup", Context.MODE_PRIVATE).getString("lastCheckedNpidString", null));

        host.start(new Intent(main, MainActivity.class));
        host.run(1000);
        // On the same day the popup stays closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A value dated 20000101 is no longer today's, so the popup shows again.
        app.getSharedPreferences("noticePopup", Context.MODE_PRIVATE).edit().putString("lastCheckedNpidString", "12_20000101").commit();
        host.start(new Intent(main, MainActivity.class));
        host.run(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void languageItemStoresTheChoiceAndStartsAgainInIt() {
        MainActivity main = openMain("+821010000010");
        // Before any choice TokenStore holds "en" in this test setup.
        assertEquals("en", TokenStore.getInstance().getLanguage());
        chooseLanguage(main, R.id.button_customlanguagedialog_left);
        assertEquals("ko", TokenStore.getInstance().getLanguage());
        // The restarted screen's resources use the Korean locale.
        assertEquals("ko", host.current().getResources().getConfiguration().locale.getLanguage());

        // host.current is the MainActivity that the restart produced.
        chooseLanguage((MainActivity) host.current(), R.id.button_customlanguagedialog_right);
        assertEquals("en", TokenStore.getInstance().getLanguage());
    }

    /** Drawer, language item, the dialog's button; then the app starts again from SplashActivity. */
    private void chooseLanguage(MainActivity main, int button) {
        // 1500 ms lets the notice popup appear so closeNotice finds it.
        host.run(1500);
        closeNotice();
        tap(main.findViewById(R.id.imageview_main_menu));
        ViewGroup items = main.findViewById(R.id.linearlayout_base_nav);
        tap(items.getChildAt(items.getChildCount() - 1));
        tap(ShadowDialog.getLatestDialog().findViewById(button));
        Intent restart = next(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(button == R.id.button_customlanguagedialog_left ? "ko" : "en", main.getSharedPreferences(
                "localeSharedPreferences", Context.MODE_PRIVATE).getString("locale", null));
        // Runs the restart intent and follows it from SplashActivity to MainActivity within 15000
        // ms.
        host.start(restart);
        assertEquals(MainActivity.class, host.follow(15000).getClass());
    }
}
