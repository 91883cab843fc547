/*
 * Drives the account screens reached from the main screen's drawer under Robolectric, through one
 * AppHost per test that signs in, launches the app, follows started activities and advances the
 * looper. userInfo is the shared entry point: it signs in, launches, reaches the main screen,
 * closes the notice popup, then opens the drawer and its user header. emailScreen and
 * withdrawScreen go on from user info. Results are checked on screen, in toasts and dialogs, and
 * on the server side through BackendProbe.account, keyed by FirebaseAuth's current uid, which
 * returns null once an account has been closed.
 */
package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.intro.tutorial.view.IntroTutorialActivity;
import com.pelrilio.opicup.setting.user.email.view.SettingUserEmailActivity;
import com.pelrilio.opicup.setting.user.info.view.SettingUserInfoActivity;
import com.pelrilio.opicup.setting.user.withdraw.view.SettingUserWithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import app.user.repository.UserRepository;

import backend.BackendProbe;

/** The account jobs from the drawer's header: user info (nickname, photo), email, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** Signs in, starts the app, and opens user info from the drawer's header. */
    private Activity userInfo(String phone) {
        host.signIn(phone, "Mina");
        host.launch();
        // The main screen is followed with the file's longest wait, 15000, because the app has to
        // get through its start first. The notice popup is then closed before the menu is tapped.
        Activity main = host.follow(15000);
        host.run(1500);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_noticepopup_close));
        tap(main.findViewById(R.id.imageview_main_menu));
        tap(main.findViewById(R.id.linearlayout_base_user));
        Activity info = host.follow(3000);
        assertTrue(info instanceof SettingUserInfoActivity);
        host.run(500);
        return info;
    }

    /** A tap, then the main looper runs (the bound buttons take one click per looper turn). */
    private void tap(View view) {
        AppHost.tap(view);
        host.run(0);
    }

    /**
     * setText still runs the field's input filters and text watchers, so formatting and validation
     * apply at once, and the assertions that follow rely on that.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the button of the latest custom dialog. The tests use it to dismiss the saved and
     * account-closed messages.
     */
    private void tapDialogButton() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_customdialog));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesNicknameAndPhotoAndTheDrawerShowsTheName() throws Exception {
        // The photo given at sign-up, as the profile screen sends it: user info shows it.
        host.signIn("+821011110001", "Mina");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The 30x30 JPEG is sent Base64-encoded with NO_WRAP, and host.await lets the update
        // finish before the app is launched.
        host.await(UserRepository.getInstance().updateProfile("Mina", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
        Activity info = userInfo("+821011110001");
        assertTrue(host.texts().containsAll(java.util.List.of("Mina", "+821011110001", "Register an email")));
        // assertPicture compares only width and height, so 30x30 here tells this photo apart from
        // the 40x40 crop set later.
        assertPicture(30, 30, info.findViewById(R.id.imageview_settinguserinfo_profile));

        // The photo: gallery, then the phone's crop app, which writes the cropped picture.
        tap(info.findViewById(R.id.imageview_settinguserinfo_profile));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textview_cameradialog_album));
        ShadowActivity shadow = shadowOf(info);
        // The picker and the crop app are both started for a result, so they are read with
        // getNextStartedActivityForResult.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker replies with a media content URI, and the screen then starts the crop app on
        // it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent cropping = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AppHost.CROPPER, cropping.getComponent());
        // The crop's output URI comes from the output extra. Writing a 40x40 JPEG there acts as
        // the crop app's result.
        Uri output = cropping.getParcelableExtra("output");
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(cropping, Activity.RESULT_OK, null);

        type(info, R.id.edittext_settinguserinfo_name, "Mi na K");
        // Spaces are removed as the nickname is set, so Mi na K shows as MinaK.
        assertEquals("MinaK", ((EditText) info.findViewById(R.id.edittext_settinguserinfo_name)).getText().toString());
        tap(info.findViewById(R.id.button_settinguserinfo_save));
        host.run(1000);

        // A successful save shows a toast, finishes the screen, and stores the name and a photo
        // URL ending in .jpg on the account.
        assertEquals("Your information was saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals("MinaK", BackendProbe.account(uid).get("display_name").getAsString());
        assertTrue(BackendProbe.account(uid).get("photo_url").getAsString().endsWith(".jpg"));
        Activity main = host.back();
        host.run(500);
        // Back on the main screen, the drawer header shows the new name and the 40x40 cropped
        // picture.
        assertEquals("MinaK", ((TextView) main.findViewById(R.id.textview_base_name)).getText().toString());
        assertPicture(40, 40, main.findViewById(R.id.imageview_base_photo));
    }

    private static void assertPicture(int width, int height, ImageView view) {
        // The cast means a view showing anything other than a BitmapDrawable fails with
        // ClassCastException instead of a size mismatch.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void nicknameOfOneToNineCharacters() {
        Activity info = userInfo("+821011110002");
        type(info, R.id.edittext_settinguserinfo_name, "abcdefghij");
        tap(info.findViewById(R.id.button_settinguserinfo_save));
        // Ten characters is one over the limit, and this toast can be read right after the tap.
        assertEquals("A nickname can have at most 9 characters.", ShadowToast.getTextOfLatestToast());
        host.run(100);
        type(info, R.id.edittext_settinguserinfo_name, "   ");
        tap(info.findViewById(R.id.button_settinguserinfo_save));
        host.run(100);
        // A name of only spaces gets the empty-nickname message.
        assertEquals("Please enter a nickname.", ShadowToast.getTextOfLatestToast());
        host.run(500);
        // Neither refusal closed the screen or changed the stored name.
        assertFalse(info.isFinishing());
        assertEquals("Mina", BackendProbe.account(FirebaseAuth.getInstance().getUid()).get("display_name").getAsString());
    }

    /** Opens the email screen from user info's email row. */
    private Activity emailScreen(String phone) {
        Activity info = userInfo(phone);
        tap(info.findViewById(R.id.linearlayout_settinguserinfo_email));
        Activity email = host.follow(3000);
        assertTrue(email instanceof SettingUserEmailActivity);
        return email;
    }

    @Test
    public void registersAnEmailAndUserInfoShowsIt() {
        Activity email = emailScreen("+821011110003");
        type(email, R.id.edittext_settinguseremail_email, "mina@example.com");
        type(email, R.id.edittext_settinguseremail_password, "abcd123!");
        type(email, R.id.edittext_settinguseremail_passwordconfirm, "abcd123!");
        View send = email.findViewById(R.id.button_settinguseremail_send);
        // With a valid email and two matching passwords, send is already enabled before any tap.
        assertTrue(send.isEnabled());
        tap(send);
        host.run(1000);
        // The success message shows in a dialog, and the screen finishes once its button is
        // tapped.
        assertTrue(host.texts().contains("Your email and password were saved."));
        tapDialogButton();
        assertTrue(email.isFinishing());
        assertEquals("mina@example.com", BackendProbe.account(FirebaseAuth.getInstance().getUid()).get("email").getAsString());

        Activity info = host.back();
        host.run(1000);
        TextView shown = info.findViewById(R.id.textview_settinguserinfo_email);
        assertEquals("mina@example.com", shown.getText().toString());
        // Once an email is registered, the email row is no longer clickable.
        assertFalse(info.findViewById(R.id.linearlayout_settinguserinfo_email).isClickable());
    }

    @Test
    public void emailPasswordAndConfirmationRules() {
        Activity email = emailScreen("+821011110004");
        View send = email.findViewById(R.id.button_settinguseremail_send);
        View emailGuide = email.findViewById(R.id.textview_settinguseremail_emailguide);
        View passwordGuide = email.findViewById(R.id.textview_settinguseremail_passwordguide);
        TextView confirmGuide = email.findViewById(R.id.textview_settinguseremail_passwordconfirmguide);
        // Each of these shows the email guide: no dot after the @, no @ at all, and a one-letter
        // ending.
        for (String bad : new String[]{"mina@example", "mina.example.com", "mina@example.c"}) {
            type(email, R.id.edittext_settinguseremail_email, bad);
            assertEquals(bad, View.VISIBLE, emailGuide.getVisibility());
        }
        type(email, R.id.edittext_settinguseremail_email, "mi na@example.com");
        // With a space inside the address, the guide stays hidden.
        assertEquals(View.INVISIBLE, emailGuide.getVisibility());
        // Each of these is rejected: no lower case, no digit, no symbol, only 4 characters, and 17
        // characters. The password that passes has 8 characters mixing lower case, digits and a
        // symbol.
        for (String bad : new String[]{"ABCD123!", "abcdefg!", "abcd1234", "ab1!", "abcdefgh12345678!"}) {
            type(email, R.id.edittext_settinguseremail_password, bad);
            assertEquals(bad, View.VISIBLE, passwordGuide.getVisibility());
            assertFalse(send.isEnabled());
        }
        type(email, R.id.edittext_settinguseremail_password, "abcd123!");
        assertEquals(View.INVISIBLE, passwordGuide.getVisibility());
        type(email, R.id.edittext_settinguseremail_passwordconfirm, "abcd123?");
        // The confirm guide's text changes between the mismatch and match messages, and send is
        // enabled only on a match.
        assertEquals("The passwords do not match.", confirmGuide.getText().toString());
        assertFalse(send.isEnabled());
        type(email, R.id.edittext_settinguseremail_passwordconfirm, "abcd123!");
        assertEquals("The passwords match.", confirmGuide.getText().toString());
        assertTrue(send.isEnabled());
        // a password changed after its confirmation is no longer confirmed
        type(email, R.id.edittext_settinguseremail_password, "abcd1234!");
        assertFalse(send.isEnabled());
    }

    @Test
    public void anEmailInUseGetsTheServersMessageAndAnEmptyForm() {
        // The first user registers the address so that it is already taken when the second user
        // tries it.
        Activity first = emailScreen("+821011110005");
        type(first, R.id.edittext_settinguseremail_email, "taken@example.com");
        type(first, R.id.edittext_settinguseremail_password, "abcd123!");
        type(first, R.id.edittext_settinguseremail_passwordconfirm, "abcd123!");
        tap(first.findViewById(R.id.button_settinguseremail_send));
        host.run(1000);

        // Signing out lets emailScreen sign in again as a second user with another number.
        FirebaseAuth.getInstance().signOut();
        Activity email = emailScreen("+821011110006");
        type(email, R.id.edittext_settinguseremail_email, "taken@example.com");
        type(email, R.id.edittext_settinguseremail_password, "abcd123!");
        type(email, R.id.edittext_settinguseremail_passwordconfirm, "abcd123!");
        tap(email.findViewById(R.id.button_settinguseremail_send));
        host.run(1000);
        assertTrue(host.texts().contains("This email is already in use."));
        // After the refusal, the email field is cleared, send goes back to disabled, and the
        // second account keeps an empty email.
        assertEquals("", ((EditText) email.findViewById(R.id.edittext_settinguseremail_email)).getText().toString());
        assertFalse(email.findViewById(R.id.button_settinguseremail_send).isEnabled());
        assertEquals("", BackendProbe.account(FirebaseAuth.getInstance().getUid()).get("email").getAsString());
    }

    /** Opens the withdraw screen from user info. */
    private Activity withdrawScreen(String phone) {
        Activity info = userInfo(phone);
        tap(info.findViewById(R.id.button_settinguserinfo_withdraw));
        Activity withdraw = host.follow(3000);
        assertTrue(withdraw instanceof SettingUserWithdrawActivity);
        return withdraw;
    }

    @Test
    public void withdrawSignsOutAndTheAppStartsAsForANewUser() {
        Activity withdraw = withdrawScreen("+821011110007");
        String uid = FirebaseAuth.getInstance().getUid();
        // One cause and the agreement together enable send.
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_cause03));
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_confirm));
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_send));
        host.run(1000);
        assertTrue(host.texts().contains("Your account was closed."));
        // The account is gone on the backend as soon as the message shows, before the dialog is
        // dismissed.
        assertNull(BackendProbe.account(uid));
        // the back key leaves the message up: only its button goes on, signed out
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapDialogButton();

        // Only the dialog's button signs the user out. The app then restarts at the splash and
        // goes on to the tutorial, as it would for a new user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Activity splash = host.follow(1000);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(host.follow(15000) instanceof IntroTutorialActivity);
    }

    @Test
    public void withdrawNeedsACauseAndTheAgreementAndTakesOtherWithNoText() {
        Activity withdraw = withdrawScreen("+821011110008");
        // the unpicked cause's and the unticked agreement's marks show on their grey buttons
        for (int id : new int[] {R.id.button_settinguserwithdraw_cause01, R.id.button_settinguserwithdraw_confirm}) {
            View button = withdraw.findViewById(id);
            // Samples a pixel 12 px past the left padding, where the mark sits, and one 36 px in
            // on the button face. The face must be more than 64 higher in red than the mark.
            int mark = AppHost.colourAt(button, button.getPaddingLeft() + 12, button.getHeight() / 2);
            assertTrue(Color.red(AppHost.colourAt(button, button.getPaddingLeft() + 36, button.getHeight() / 2)) - Color.red(mark) > 64);
        }
        View send = withdraw.findViewById(R.id.button_settinguserwithdraw_send);
        EditText cause = withdraw.findViewById(R.id.edittext_settinguserwithdraw_cause);
        // The agreement toggles. The first tap ticks it, but with no cause picked send stays off,
        // and the second tap unticks it.
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_confirm));
        assertFalse(send.isEnabled());
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_confirm));
        // Picking cause06 enables the free-text field. With that field left empty, ticking the
        // agreement again is enough to enable send.
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_cause06));
        assertTrue(cause.isEnabled());
        assertFalse(send.isEnabled());
        tap(withdraw.findViewById(R.id.button_settinguserwithdraw_confirm));
        assertTrue(send.isEnabled());
        String uid = FirebaseAuth.getInstance().getUid();
        tap(send);
        host.run(1000);
        assertTrue(host.texts().contains("Your account was closed."));
        assertNull(BackendProbe.account(uid));
    }
}
