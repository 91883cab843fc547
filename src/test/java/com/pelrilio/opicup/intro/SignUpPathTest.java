/*
 * Drives the sign-up screens through an AppHost under Robolectric. Each test launches the app or
 * starts one screen, acts on it through the tap, send and confirm helpers, and then checks the
 * next screen, the dialogs and toasts shown, and what was stored. The view helper reads from
 * whichever activity the host has in front, so each lookup must come after the step that brought
 * that screen forward. Phone steps read the sent code back through AppHost.loggedCode(). Profile
 * and returning-user tests first create an account with host.signIn.
 */
package com.pelrilio.opicup.intro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.common.view.dialog.PermissionDialog;
import com.pelrilio.opicup.common.view.dialog.PictureDialog;
import com.pelrilio.opicup.exam.test.view.ExamTestActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.intro.agreement.view.IntroAgreementActivity;
import com.pelrilio.opicup.intro.phone.view.IntroPhoneActivity;
import com.pelrilio.opicup.intro.profile.view.IntroProfileActivity;
import com.pelrilio.opicup.intro.tutorial.view.IntroTutorialActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.vr.detail.view.SettingVrDetailActivity;
import com.pelrilio.opicup.study.test.view.StudyTestActivity;

import backend.BackendSeams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import app.user.remote.UserServiceImpl;
import app.user.repository.UserRepository;

/** The sign-up path of a new user, from the tutorial to the start choice, and a returning user's start. */
@RunWith(RobolectricTestRunner.class)
public class SignUpPathTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own host; all
     * helpers below go through it.
     */
    private final AppHost host = new AppHost();
    /**
     * The Robolectric application, used here for strings, preferences, the content resolver and
     * shadowed permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tutorialPagesThroughAndItsLastPageOpensTheAgreement() {
        host.launch();
        // The launch goes through the splash screen and is allowed a long run, because the splash
        // decides where a fresh install lands.
        Activity tutorial = host.follow(15000);
        assertEquals(IntroTutorialActivity.class, tutorial.getClass());
        // Nothing is denied yet, so the tutorial has no permission to ask for and no dialog
        // exists.
        assertNull("all permissions granted: no dialog", ShadowDialog.getLatestDialog());

        // The dot views are listed in page order, so the index of a dot in this array is the page
        // it stands for.
        ViewPager pager = view(R.id.viewpager_introtutorial);
        int[] dots = {R.id.view_pageindicator_1, R.id.view_pageindicator_2, R.id.view_pageindicator_3,
                R.id.view_pageindicator_4, R.id.view_pageindicator_5};
        // Each pass checks three things on page n: the picture of the page is laid out with a
        // height, and only dot n is active (page 2 lights dot index 2 alone). It then swipes
        // forward and runs the app briefly so the pager settles.
        for (int page = 0; page < 5; page++) {
            assertTrue(page + " shows its picture", picture(pager).isShown() && picture(pager).getHeight() > 0);
            for (int dot = 0; dot < 5; dot++) {
                assertEquals(page + "/" + dot, dot == page, activeDot(view(dots[dot])));
            }
            AppHost.swipe(pager, -300); // to the next page
            host.run(20);
        }
        // Five forward swipes leave the pager past the fifth picture page, and on that page the
        // first indicator dot is gone.
        assertEquals(View.GONE, view(dots[0]).getVisibility());
        AppHost.swipe(pager, 300); // back to the fifth
        assertTrue(activeDot(view(dots[4])) && view(dots[4]).isShown());
        // Forward again to the page with the start button; tap acts only on a shown, enabled view,
        // so the button must be on screen here.
        AppHost.swipe(pager, -300);
        tap(view(R.id.button_introstart_intro));

        // Starting records the tutorial as seen: it stores 1 under "first" in the preferences
        // named "a", where 0 is the default when nothing was written.
        assertEquals(IntroAgreementActivity.class, host.follow(1000).getClass());
        assertEquals(1, app.getSharedPreferences("a", Context.MODE_PRIVATE).getInt("first", 0));
    }

    @Test
    public void missingPermissionsBringUpADialogThatAsksForThemUntilGranted() {
        // Robolectric denies both permissions, so the tutorial finds both missing when it starts.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity tutorial = host.start(new Intent(app, IntroTutorialActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertTrue(DialogPanel.behindTexts(dialog));

        // The dialog's setting button closes the dialog and asks for exactly the missing
        // permissions, in this order, under request code 101.
        tap(dialog.findViewById(R.id.button_permissiondialog_setting));
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(tutorial).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                request.requestedPermissions);

        // The user allows the microphone only: the app says why and asks again for the camera.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric doesn't answer the request by itself, so the test delivers the result. The
        // grant array pairs with requestedPermissions by index, so audio is granted and the camera
        // is denied.
        tutorial.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.common_agree_authority), ShadowToast.getTextOfLatestToast());
        // A new PermissionDialog rather than the first one shown again; its button now asks only
        // for the permission still denied.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        tap(again.findViewById(R.id.button_permissiondialog_setting));
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(tutorial).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void bothAgreementsEnableNextWhichOpensThePhoneStep() {
        host.start(new Intent(app, IntroAgreementActivity.class));
        View terms = view(R.id.imagebutton_introagreement_terms);
        View privacy = view(R.id.imagebutton_introagreement_privacy);
        View next = view(R.id.button_introagreement_agree);
        // Next needs both agreements on, and each tap toggles one. After terms and privacy both
        // are on; a third tap turns terms off again, leaving only privacy.
        assertFalse(next.isEnabled());
        tap(terms);
        assertFalse(next.isEnabled());
        tap(privacy);
        assertTrue(next.isEnabled());
        tap(terms);
        assertFalse("a second tap withdraws the agreement", next.isEnabled());
        // Terms is back on, so both agreements hold and next is enabled for the tap.
        tap(terms);
        tap(next);

        Activity phone = host.follow(1000);
        assertEquals(IntroPhoneActivity.class, phone.getClass());
        // The phone step is opened with is_start true, the same extra that startPhoneStep puts on
        // its intent, so later tests enter that screen the same way.
        assertTrue(phone.getIntent().getBooleanExtra("is_start", false));
    }

    @Test
    public void aNewNumberSignsInWithTheTextedCodeAndGoesOnToTheProfile() {
        Activity phone = startPhoneStep();
        // The country defaults to KR with dialling code +82, and the code field stays hidden until
        // a code has been sent.
        assertEquals("KR", this.<TextView>view(R.id.textview_introphone_country).getText().toString());
        assertEquals("+82", this.<TextView>view(R.id.textview_introphone_code).getText().toString());
        assertEquals(View.GONE, view(R.id.edittext_introphone_verifycode).getVisibility());

        // The leading 0 of an 010 number is dropped and the rest is joined to the code with a
        // space, so 01055550001 is sent as +82 1055550001.
        send("01055550001");
        assertEquals("+82 1055550001", lastNumberTexted());
        assertEquals(View.VISIBLE, view(R.id.edittext_introphone_verifycode).getVisibility());
        // Entering the code that the send produced signs in, just as a user typing the texted code
        // would.
        confirm(AppHost.loggedCode());

        Activity profile = host.follow(1000);
        assertEquals(IntroProfileActivity.class, profile.getClass());
        // The profile gets the signed-in uid as its extra; the account keeps the number in its
        // joined form with no space.
        assertEquals(FirebaseAuth.getInstance().getUid(), profile.getIntent().getStringExtra("uid"));
        assertEquals("+821055550001", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // Once the next screen is open, the phone step finishes itself.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void aNumberWhoseUserHasANameGoesToTheMainScreen() {
        // host.signIn creates an account for this number with a name. Signing out makes the phone
        // step sign the same number in again, and because the user has a name it goes to main
        // rather than to the profile.
        host.signIn("+82 1055550002", "Mina");
        FirebaseAuth.getInstance().signOut();
        Activity phone = startPhoneStep();
        send("01055550002");
        confirm(AppHost.loggedCode());

        assertEquals(MainActivity.class, host.follow(1000).getClass());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void aNumberHas7To12DigitsAndALeading010Or011LosesItsZero() {
        startPhoneStep();
        // Six digits and thirteen digits both fall outside 7 to 12. Each gets the invalid-number
        // toast, nothing is sent, no code is logged and the code field stays hidden.
        for (String wrong : new String[] {"123456", "1234567890123"}) {
            send(wrong);
            assertEquals(app.getString(R.string.intro_phone_fragment_02), ShadowToast.getTextOfLatestToast());
        }
        assertNull("nothing was texted", AppHost.loggedCode());
        assertEquals(View.GONE, view(R.id.edittext_introphone_verifycode).getVisibility());

        // Seven digits, the lower bound, passes unchanged. A leading 011 loses its zero like 010
        // (0111234567 becomes 111234567), while a number starting 02 keeps its zero.
        send("1234567");
        assertEquals("+82 1234567", lastNumberTexted());
        send("0111234567");
        assertEquals("+82 111234567", lastNumberTexted());
        send("0212345678");
        assertEquals("+82 0212345678", lastNumberTexted());
    }

    @Test
    public void aCodeNeeds6CharactersAndAWrongOneShowsItsError() {
        Activity phone = startPhoneStep();
        send("01055550003");
        String code = AppHost.loggedCode();

        // Dropping the first character leaves five characters, which gets the too-short toast.
        confirm(code.substring(1));
        assertEquals(app.getString(R.string.intro_phone_fragment_04), ShadowToast.getTextOfLatestToast());
        // Adds one to the sent code and wraps, so 999999 becomes 000000. The result has the right
        // form but is wrong, and its error is checked among the texts on screen.
        confirm(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        assertTrue(host.texts().contains(app.getString(R.string.intro_phone_fragment_03)));

        // Neither wrong code signs anyone in, opens a screen or finishes the phone step.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void theProfileSavesNicknameAndCroppedPhotoThenOffersTheSurvey() throws Exception {
        // A signed-in account with no name, and the profile opened with that uid, as the phone
        // step would open it.
        host.signIn("+82 1055550004", null);
        String uid = FirebaseAuth.getInstance().getUid();
        Activity profile = host.start(new Intent(app, IntroProfileActivity.class).putExtra("uid", uid));

        EditText name = view(R.id.edittext_introprofile_name);
        // The name field removes spaces as the text is set, so the nickname later saved is
        // MinaPark1.
        name.setText("Mina Park1");
        assertEquals("MinaPark1", name.getText().toString());

        // Tapping the photo area shows the picture dialog, and its album entry starts an
        // ACTION_PICK for a result.
        tap(view(R.id.relativelayout_introprofile_profile));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof PictureDialog);
        tap(choice.findViewById(R.id.textview_cameradialog_album));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // writeJpeg(null) makes a real JPEG behind a FileProvider uri so the app can read the
        // picked image; that uri is returned as the result data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(writeJpeg(null)));

        // The picked image goes next to AppHost.CROPPER, which is given an "output" uri. Acting as
        // the cropper, the test writes a JPEG there, then returns OK with no data. The app reads
        // that file into the profile image.
        Intent cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(AppHost.CROPPER, cropping.getComponent());
        writeJpeg(cropping.getParcelableExtra("output"));
        shadowOf(profile).receiveResult(cropping, Activity.RESULT_OK, null);
        assertTrue(this.<ImageView>view(R.id.imageview_introprofile_profile).getDrawable() != null);

        // Confirm saves the profile and opens the start choice with case 1, the survey offer
        // checked in the start-choice test below.
        tap(view(R.id.button_introprofile_confirm));
        Activity start = host.follow(5000);
        assertEquals(StartActivity.class, start.getClass());
        assertEquals(1, start.getIntent().getIntExtra("case", 0));
        assertTrue(profile.isFinishing());

        // Setting the refresh flag makes fetchUserState go to the backend instead of cached state,
        // so the checks see what confirm actually saved.
        UserServiceImpl.getInstance().setRefreshNeeded(true);
        JsonObject state = JsonParser.parseString(
                host.await(UserRepository.getInstance().fetchUserState()).getResult()).getAsJsonObject();
        assertEquals("MinaPark1", state.get("display_name").getAsString());
        assertFalse("the photo was kept", state.get("photo_url").getAsString().isEmpty());
        // The token the backend holds for this uid must begin with the uid.
        assertTrue("the push token was registered", BackendSeams.pushToken(uid).startsWith(uid));
        assertEquals("MinaPark1", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedToo() throws Exception {
        host.signIn("+82 1055550009", null);
        Activity profile = host.start(new Intent(app, IntroProfileActivity.class)
                .putExtra("uid", FirebaseAuth.getInstance().getUid()));

        tap(view(R.id.relativelayout_introprofile_profile));
        // Capture starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri. The test acts as the
        // camera by writing a JPEG there before returning OK, and then the same crop step follows
        // as for an album pick.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textview_cameradialog_capture));
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeJpeg(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        Intent cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(AppHost.CROPPER, cropping.getComponent());
        writeJpeg(cropping.getParcelableExtra("output"));
        shadowOf(profile).receiveResult(cropping, Activity.RESULT_OK, null);
        assertTrue(this.<ImageView>view(R.id.imageview_introprofile_profile).getDrawable() != null);
    }

    @Test
    public void aNicknameHasNoSpacesAndAtMost9Characters() {
        host.signIn("+82 1055550005", null);
        Activity profile = host.start(new Intent(app, IntroProfileActivity.class)
                .putExtra("uid", FirebaseAuth.getInstance().getUid()));
        EditText name = view(R.id.edittext_introprofile_name);
        View confirm = view(R.id.button_introprofile_confirm);

        // A lone space is removed as the text is set, leaving an empty name, and an empty name
        // keeps confirm disabled.
        name.setText(" ");
        assertEquals("", name.getText().toString());
        assertFalse(confirm.isEnabled());

        // With its space removed this is abcdefghij, ten characters and one over the nine allowed.
        // Confirm shows the limit toast, and even after a longer run no screen has started and the
        // account still has no display name.
        name.setText("abcde fghij");
        tap(confirm);
        assertEquals(app.getString(R.string.common_nickname_limit), ShadowToast.getTextOfLatestToast());
        host.run(500);
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void backOnTheProfileAsksBeforeLeaving() {
        host.signIn("+82 1055550006", null);
        Activity profile = host.start(new Intent(app, IntroProfileActivity.class)
                .putExtra("uid", FirebaseAuth.getInstance().getUid()));

        // Back raises a dialog: its left button stays on the profile.
        profile.onBackPressed();
        assertTrue(host.texts().contains(app.getString(R.string.intro_profile_fragment_01)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_customdialog_left));
        assertFalse(profile.isFinishing());

        // The toolbar back icon raises the same dialog, and its right button leaves the profile.
        tap(view(R.id.imageview_common_back));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_customdialog_right));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void eachStartChoiceShowsItsTextAndGoesWhereItsButtonsSay() {
        // case, text, image, Yes opens (null: nothing), No opens (null: the screen closes)
        Object[][] cases = {
                {0, R.string.start_activity_01, R.drawable.test_info_ic_sample, null, StartActivity.class},
                {1, R.string.start_activity_02, R.drawable.test_info_ic_survey, SettingSurveyActivity.class, MainActivity.class},
                {2, R.string.start_activity_03, R.drawable.test_info_ic_vr, SettingVrDetailActivity.class, null},
                {3, R.string.start_activity_04, R.drawable.test_info_ic_trainig, StudyTestActivity.class, null},
                {4, R.string.start_activity_05, R.drawable.test_info_ic_exam, ExamTestActivity.class, null},
                {5, R.string.start_activity_06, R.drawable.test_info_ic_exam, ExamTestActivity.class, null},
        };
        // Every case gets all the extras that any case reads, so one intent serves each row and
        // each destination's check below can find its value.
        for (Object[] c : cases) {
            int which = (Integer) c[0];
            Activity start = host.start(new Intent(app, StartActivity.class).putExtra("case", which)
                    .putExtra("ttid", "T1").putExtra("item_id", "I1").putExtra("eid", "E1")
                    .putExtra("current_q_no", 3));
            assertEquals(app.getString((Integer) c[1]), this.<TextView>view(R.id.textview_commonstart).getText().toString());
            ImageView image = view(R.id.imageview_commonstart);
            // Robolectric's drawable shadow records the resource the drawable was loaded from,
            // which identifies the image shown.
            assertEquals(which + "", (int) (Integer) c[2], shadowOf(image.getDrawable()).getCreatedFromResId());

            // Yes and no are both tapped on the same activity. getNextStartedActivity consumes
            // each start, so each button sees only its own intent, and null means the button
            // started nothing.
            tap(view(R.id.button_commonstart_yes));
            Intent yes = shadowOf(start).getNextStartedActivity();
            assertEquals(which + " yes", c[3] == null ? null : ((Class<?>) c[3]).getName(),
                    yes == null ? null : yes.getComponent().getClassName());
            tap(view(R.id.textview_commonstart_no));
            Intent no = shadowOf(start).getNextStartedActivity();
            assertEquals(which + " no", c[4] == null ? null : ((Class<?>) c[4]).getName(),
                    no == null ? null : no.getComponent().getClassName());
            // After both taps every case except 0 is finishing; in case 0 the no button instead
            // starts StartActivity again with case 1.
            assertEquals(which + " closes", which != 0, start.isFinishing());

            // What each destination receives: case 2 gets room type room1, and case 3 gets the
            // ttid and a speech speed of 1. Cases 4 and 5 get the item or the question number and
            // also forward their result to the caller.
            if (which == 1) assertEquals(1, yes.getIntExtra("case", 0));
            if (which == 0) assertEquals(1, no.getIntExtra("case", 0));
            if (which == 2) assertEquals("room1", yes.getStringExtra("type"));
            if (which == 3) {
                assertEquals("T1", yes.getStringExtra("ttid"));
                assertEquals(1f, yes.getFloatExtra("tts_speed", 0), 0);
            }
            if (which == 4) assertEquals("I1", yes.getStringExtra("item_id"));
            if (which == 5) assertEquals(3, yes.getIntExtra("current_q_no", 0));
            if (which >= 4) assertNotEquals(0, yes.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
    }

    @Test
    public void aNewExamNeedsTheNetwork() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, yes on case 4 starts nothing and shows the network message
        // instead.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity start = host.start(new Intent(app, StartActivity.class).putExtra("case", 4));
        tap(view(R.id.button_commonstart_yes));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(host.texts().contains(app.getString(R.string.start_activity_07)));
    }

    @Test
    public void aReturningUserGoesFromTheSplashToMainWithANameElseToTheProfile() {
        // Each sign-in replaces the previous user, and launchAnew runs the splash again: a name
        // leads to main, no name leads to the profile.
        host.signIn("+82 1055550007", "Mina");
        assertEquals(MainActivity.class, launchAnew().getClass());

        host.signIn("+82 1055550008", null);
        assertEquals(IntroProfileActivity.class, launchAnew().getClass());
    }

    /** Starts the app as in a new process, whose user-state cache is empty, and follows the splash. */
    private Activity launchAnew() {
        // With the refresh flag set, the splash reads the user state from the backend instead of
        // state cached by the previous user.
        UserServiceImpl.getInstance().setRefreshNeeded(true);
        // Drops what the last run was still starting (MainActivity starts the tutorial over itself).
        while (host.current() != null && shadowOf(host.current()).getNextStartedActivity() != null) {
            // The loop condition consumes one pending start on each pass, and running the app lets
            // any start queued behind it appear.
            host.run(0);
        }
        host.launch();
        return host.follow(15000);
    }

    private Activity startPhoneStep() {
        return host.start(new Intent(app, IntroPhoneActivity.class).putExtra("is_start", true));
    }

    /**
     * Runs the app after the tap so that the toast naming the number already exists when
     * lastNumberTexted reads it.
     */
    private void send(String number) {
        this.<EditText>view(R.id.edittext_introphone_phone).setText(number);
        tap(view(R.id.button_introphone_send));
        host.run(50);
    }

    /**
     * The longer run gives the sign-in time to complete before the caller checks the next screen.
     */
    private void confirm(String code) {
        this.<EditText>view(R.id.edittext_introphone_verifycode).setText(code);
        tap(view(R.id.button_introphone_confirm));
        host.run(100);
    }

    /** The number that the app's last toast says the code was sent to. */
    private String lastNumberTexted() {
        // The toast is the sent-to message, one separator character, then the number, so cutting
        // at the message length plus one leaves, for example, +82 1234567.
        return ShadowToast.getTextOfLatestToast().substring(app.getString(R.string.intro_phone_fragment_01).length() + 1);
    }

    /** The picture of the page that the pager shows. */
    private static View picture(ViewPager pager) {
        // A ViewPager keeps neighbouring pages as children too, so the child that is shown is the
        // current page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).isShown()) return pager.getChildAt(i).findViewById(R.id.imageview_tutorial);
        }
        return null;
    }

    private boolean activeDot(View dot) {
        // Drawables loaded from the same resource share a ConstantState, so comparing the two
        // tells whether the dot's background is the active circle.
        return dot.getBackground().getConstantState()
                == app.getDrawable(R.drawable.page_indicator_circle_active).getConstantState();
    }

    /** Writes a small JPEG to the address, or to a new picture in the downloads when null; returns the address. */
    private Uri writeJpeg(Uri to) throws Exception {
        // With no target, the file goes into public downloads behind the app's FileProvider
        // authority, which gives a content uri the app can open like a picked image.
        if (to == null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            to = FileProvider.getUriForFile(app, "com.pelrilio.opicup.fileprovider", new File(dir, "picked.jpg"));
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(to)) {
            // An 8x8 bitmap compressed at quality 90 is enough for a JPEG that can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return to;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong type fails only where the caller assigns the result.
        return (T) host.current().findViewById(id);
    }

    /** A user's tap: only on a shown, enabled view; then the app runs a moment. */
    private void tap(View view) {
        // The run after each tap lets the work posted by the click finish before the next
        // assertion.
        AppHost.tap(view);
        host.run(50);
    }
}
