/*
 * Drives the script editor end to end under Robolectric, through the ScriptApp helper and its
 * AppHost, which start activities, tap views and advance the main looper by a given number of
 * milliseconds. Each test first sets up a user with app.user. It then opens the editor from the
 * home screen, from a topic's saved script through editorFor, or directly with an empty intent. It
 * acts on the editor's views and checks the screen, toasts and dialogs, and the backend's stored
 * scripts through backendScripts, script and usid. The host.run calls after taps give saving,
 * loading and deleting their looper turns, so assertions see the finished state. The choose,
 * picture and cropAndRead helpers share the OCR flow: camera dialog, image result, crop result,
 * then a wait for recognised text.
 */
package com.pelrilio.opicup.script.add.view;

import static com.pelrilio.opicup.script.ScriptApp.backendScripts;
import static com.pelrilio.opicup.script.ScriptApp.screen;
import static com.pelrilio.opicup.script.ScriptApp.script;
import static com.pelrilio.opicup.script.ScriptApp.tap;
import static com.pelrilio.opicup.script.ScriptApp.texts;
import static com.pelrilio.opicup.script.ScriptApp.usid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.host.MediaLength;
import com.pelrilio.opicup.script.ScriptApp;
import com.pelrilio.opicup.script.detail.view.CyviLinActivity;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import app.playlist.repository.source.PlayListLocalDataSource;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The script editor's jobs: write, view, edit and delete a script, its recordings, OCR and listening. */
@RunWith(RobolectricTestRunner.class)
public class ScriptAddTest {
    /**
     * JUnit builds a fresh instance for each test method, so this app, and the state it holds, is
     * never shared between tests.
     */
    private final ScriptApp app = new ScriptApp();
    /**
     * This is the host held by the app, so host.run and host.start act on the same looper the
     * app's screens use.
     */
    private final AppHost host = app.host;

    @Test
    public void script_writeEditAndDelete() throws Exception {
        // Covers the whole life of one script: add from the home screen, pick a topic, save, edit,
        // update, then delete.
        app.user("+821000000005", true);
        MainActivity main = app.home();
        AppHost.tap(main.findViewById(R.id.button_evmetro_add));
        Activity editor = app.opened(main);
        // Half a second lets the editor finish opening before its topic row is tapped.
        host.run(500);
        AppHost.tap(editor.findViewById(R.id.relativelayout_scriptadd_topic));
        Activity topics = app.opened(editor);
        host.run(1000);
        tap(screen(topics), "Where you live");
        app.returned(editor, topics);
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_tag)).setText("home river ");
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_content)).setText("I live in a flat near the river.");
        // The tag text ends with a space, yet the expected tag_list below is exactly home and
        // river, so splitting on spaces yields no empty tag.
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_save));
        host.run(1000);
        // Stored scripts are grouped by topic: one entry per ttid with its ttcontent and a
        // script_list. usid(0) reads the stored script's id back, so the expected JSON does not
        // need to know that id in advance.
        assertEquals("[{\"ttid\":\"3.1\",\"ttcontent\":\"Where you live\",\"script_list\":[{\"ttid\":\"3.1\",\"usid\":\"" + usid(0)
                + "\",\"content\":\"I live in a flat near the river.\",\"tag_list\":[\"home\",\"river\"]}]}]", backendScripts().get("user_script_list").toString());
        // After a successful save the editor stays open and offers Edit and Remove.
        assertTrue(texts(screen(editor)).containsAll(Arrays.asList("Edit", "Remove")));

        // Edit returns the editor to writing. The change is then sent with the update image button
        // rather than the save button.
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_edit));
        host.run(100);
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_content)).setText("I live in a small flat by the river.");
        AppHost.tap(editor.findViewById(R.id.imagebutton_scriptadd_update));
        host.run(1000);
        // The update is checked against the backend's stored copy, not the screen.
        assertEquals("I live in a small flat by the river.", script(0).get("content").getAsString());

        AppHost.tap(editor.findViewById(R.id.button_scriptadd_remove));
        host.run(200);
        // Remove asks for confirmation in a dialog, and tapping its Yes text confirms.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        host.run(1000);
        // The confirmed delete finishes the editor and leaves the user's script list empty.
        assertTrue(editor.isFinishing());
        assertEquals(0, backendScripts().getAsJsonArray("user_script_list").size());
    }

    @Test
    public void newScript_needsTheScriptAndATag_keepsFiveTags_andAsksBeforeLeaving() throws Exception {
        app.user("+821000000009", true);
        // Started with no extras, the editor opens for a new script, and the save button is
        // available straight away.
        ScriptAddActivity editor = (ScriptAddActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ScriptAddActivity.class));
        host.run(500);
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_tag)).setText("work ");
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_content)).setText("   ");
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_save));
        host.run(500);
        // Content made only of spaces is refused even though a tag is present.
        assertEquals("Please write the script.", ShadowToast.getTextOfLatestToast());
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_tag)).setText("");
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_content)).setText("A bank.");
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_save));
        host.run(500);
        // With the content filled in and the tag field empty, the tag rule is what refuses the
        // save.
        assertEquals("Please add at least one tag.", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the backend.
        assertEquals(0, backendScripts().getAsJsonArray("user_script_list").size());
        // At most five tags are kept.
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_tag)).setText("a b c d e f ");
        // Six space-separated words give tags a to e in order. The sixth is dropped and the save
        // still succeeds.
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_save));
        host.run(1000);
        assertEquals("[\"a\",\"b\",\"c\",\"d\",\"e\"]", script(0).get("tag_list").toString());
        // Leaving while editing asks first.
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_edit));
        host.run(100);
        // Back is called directly, and while editing it only opens a dialog. The activity finishes
        // once Yes is tapped, with no looper run needed between.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void scriptChanges_reachThePlaylistAndTheTopicsScripts() throws Exception {
        app.user("+821000000010", true);
        // app.saved stores a script under topic 1.1 and returns its usid, so this test sets up its
        // data without going through the editor.
        String bank = app.saved("1.1", "A bank.", "work");
        String river = app.saved("1.1", "A river.", "home");
        String uid = FirebaseAuth.getInstance().getUid();
        PlayListLocalDataSource room = PlayListLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        // The local playlist keeps each script as a JSON string with the same fields as the
        // backend. It is seeded here so the test can see whether changes made in the editor reach
        // it.
        room.savePlayList(new PlayList(uid, Arrays.asList(
                "{\"ttid\":\"1.1\",\"usid\":\"" + bank + "\",\"content\":\"A bank.\",\"tag_list\":[\"work\"]}",
                "{\"ttid\":\"1.1\",\"usid\":\"" + river + "\",\"content\":\"A river.\",\"tag_list\":[\"home\"]}")));

        ScriptAddActivity editor = editorFor(bank);
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_edit));
        host.run(100);
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_tag)).setText("work money ");
        ((TextView) editor.findViewById(R.id.edittext_scriptadd_content)).setText("A big bank.");
        AppHost.tap(editor.findViewById(R.id.imagebutton_scriptadd_update));
        host.run(1000);
        // The edited entry is rewritten in its place, ahead of the other script. The comparison is
        // on a List, so the order of the two strings matters.
        assertEquals(Arrays.asList(
                "{\"ttid\":\"1.1\",\"usid\":\"" + bank + "\",\"content\":\"A big bank.\",\"tag_list\":[\"work\",\"money\"]}",
                "{\"ttid\":\"1.1\",\"usid\":\"" + river + "\",\"content\":\"A river.\",\"tag_list\":[\"home\"]}"),
                room.getPlayList(uid).getScriptlist());
        // The topic's script list is opened afterwards and must show the new content and the added
        // tag next to the untouched script.
        Activity scripts = host.start(new Intent(RuntimeEnvironment.getApplication(), CyviLinActivity.class)
                .putExtra("ttid", "1.1").putExtra("topic", "Working at a company"));
        host.run(1000);
        assertTrue(texts(screen(scripts)).containsAll(Arrays.asList("A big bank.", "money", "A river.")));

        editor = editorFor(river);
        AppHost.tap(editor.findViewById(R.id.button_scriptadd_remove));
        host.run(200);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        host.run(1000);
        // Removing the second script drops it from the playlist and the backend alike, leaving the
        // bank script as the only one under topic 1.1.
        assertEquals(1, room.getPlayList(uid).getScriptlist().size());
        assertTrue(room.getPlayList(uid).getScriptlist().get(0).contains(bank));
        assertEquals(bank, usid(0));
        assertEquals(1, backendScripts().getAsJsonArray("user_script_list").get(0).getAsJsonObject().getAsJsonArray("script_list").size());
    }

    /** The editor for a saved script, started as a topic's script list starts it. */
    private ScriptAddActivity editorFor(String usid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScriptAddActivity.class)
                .putExtra("ttid", "1.1").putExtra("usid", usid).putExtra("ttcontent", "Working at a company");
        ScriptAddActivity editor = (ScriptAddActivity) host.start(intent);
        // The extras ttid, usid and ttcontent pick the saved script to load. The 1000 ms run lets
        // it load before the caller reads the views.
        host.run(1000);
        return editor;
    }

    @Test
    public void practice_recordAndReplay() throws Exception {
        app.user("+821000000006", true);
        String usid = app.saved("1.1", "We work at a bank.", "work");
        ScriptAddActivity editor = editorFor(usid);
        RecyclerView recordings = editor.findViewById(R.id.recyclerview_scriptadd_practice);
        // Before anything is recorded, the list of recordings is hidden.
        assertEquals(View.GONE, recordings.getVisibility());
        View record = editor.findViewById(R.id.imagebutton_scriptadd_practicerecord);
        // getCreatedFromResId gives the drawable resource the background was built from, here the
        // idle record icon.
        assertEquals(R.drawable.main_script_add_ic_recordon, shadowOf(record.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("Record"), texts((View) record.getParent()));
        // The same button starts and stops the recording. The 3200 ms between the two taps gives a
        // clip of roughly three seconds, which the length check below relies on.
        AppHost.tap(record);
        host.run(3200);
        AppHost.tap(record);
        host.run(200);
        assertEquals(View.VISIBLE, recordings.getVisibility());
        // One recording makes one row, which gives two texts in the list.
        assertEquals(2, texts(recordings).size());
        // Recordings are written under Downloads/OPIcUP/voice, and each file name is the script's
        // usid followed by 14 digits and .wav.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "OPIcUP/voice").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches(usid + "\\d{14}\\.wav"));
        // the row shows when it was made and, read from the file, how long it lasts (about 3 s)
        long seconds = ScriptApp.seconds(files[0]);
        // A lower bound of 2 leaves room for a clip a little shorter than the 3.2 s between the
        // taps.
        assertTrue(seconds >= 2);
        // Row text is the date, two spaces, the time, a slash and the length. The pattern puts a
        // single 0 before seconds, so with seconds = 3 it expects 0min 03 sec.
        assertTrue(texts(recordings).get(1), texts(recordings).get(1).matches("\\d{4}\\.\\d\\d\\.\\d\\d  \\d\\d:\\d\\d / 0min 0" + seconds + " sec"));
        List<DataSource> played = new ArrayList<>();
        // The provider is called for each source the player opens, so collecting them in played
        // shows which file Play used. MediaLength.of gives that source a duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(MediaLength.of(source), 0);
        });
        ImageButton play = recordings.getChildAt(0).findViewById(R.id.button_scriptpractice_listenmyvoice);
        assertEquals(R.drawable.btn_play_n, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("Play"), texts((View) play.getParent()));
        AppHost.tap(play);
        host.run(300);
        // Exactly one source was played, and it is the recorded file's absolute path.
        assertEquals(Arrays.asList(DataSource.toDataSource(files[0].getAbsolutePath())), played);
    }

    @Test
    public void listen_speaksTheScript() throws Exception {
        app.user("+821000000007", true);
        ScriptAddActivity editor = editorFor(app.saved("1.1", "We work at a bank.", "work"));
        ImageButton listen = editor.findViewById(R.id.imagebutton_scriptadd_listen);
        assertEquals(R.drawable.ic_sound_n, shadowOf(listen.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("Listen"), texts((View) listen.getParent()));
        // Whether the cache held the speech as one WAV when the player was given it.
        List<Boolean> givenWav = Collections.synchronizedList(new ArrayList<>());
        // At the moment the player opens its source, the cache must hold exactly one file whose
        // first four bytes are the ASCII text RIFF, the header a WAV file starts with.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] speech = editor.getCacheDir().listFiles();
            try {
                givenWav.add(speech.length == 1 && "RIFF".equals(new String(Files.readAllBytes(speech[0].toPath()), 0, 4, StandardCharsets.US_ASCII)));
            } catch (IOException e) {
                // The provider is a lambda that cannot throw a checked IOException, so a read
                // failure is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(MediaLength.of(source), 0);
        });
        AppHost.tap(listen);
        // The icon switches to its active drawable at the tap itself, before any looper run, and
        // is back to normal after four seconds.
        assertEquals(R.drawable.ic_sound_s, shadowOf(listen.getDrawable()).getCreatedFromResId());
        host.run(4000);
        assertEquals(R.drawable.ic_sound_n, shadowOf(listen.getDrawable()).getCreatedFromResId());
        // The provider ran exactly once, and each time the WAV was in place.
        assertEquals(Arrays.asList(true), givenWav);
        // The player leaves no speech file behind in the cache.
        assertEquals(0, editor.getCacheDir().listFiles().length);
    }

    /**
     * Native graphics mode makes Bitmap drawing and compressing work on real pixels, which the
     * text recognition then reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ocr_addsTheTextOfAPhotoOrAPickedPictureToTheContent() throws Exception {
        app.user("+821000000008", true);
        ScriptAddActivity editor = (ScriptAddActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ScriptAddActivity.class));
        host.run(500);
        TextView content = editor.findViewById(R.id.edittext_scriptadd_content);
        // Existing content is kept, and each recognised text is appended as a newline, the text
        // and a newline. So My job: becomes My job:, a newline, We work at a bank and a newline.
        content.setText("My job:");
        ContentResolver resolver = editor.getContentResolver();
        // The camera shows with its word; listen, hidden while writing, takes its word with it.
        ImageButton scan = editor.findViewById(R.id.imagebutton_scriptadd_camera);
        assertTrue(AppHost.imageShows(scan));
        assertEquals(Arrays.asList("Scan text"), texts((View) scan.getParent()));
        assertFalse(texts(screen(editor)).contains("Listen"));

        Intent camera = choose(editor, R.id.textview_cameradialog_capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names where the photo must go in EXTRA_OUTPUT. The test writes a JPEG
        // there and then returns RESULT_OK with no data.
        try (OutputStream out = resolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture("We work at a bank").compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndRead(editor, content);
        assertEquals("My job:\nWe work at a bank\n", content.getText().toString());

        Intent gallery = choose(editor, R.id.textview_cameradialog_album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image is a PNG in the app's external files dir, handed back as a content URI
        // from the app's FileProvider authority.
        File picked = new File(editor.getExternalFilesDir(null), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            picture("in the city").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(editor, "com.pelrilio.opicup.fileprovider", picked)));
        cropAndRead(editor, content);
        // The second text follows the first in the same way, which leaves a blank line between the
        // two recognised texts.
        assertEquals("My job:\nWe work at a bank\n\nin the city\n", content.getText().toString());
    }

    /** Taps the camera button and the dialog's choice; returns the activity that the editor started. */
    private Intent choose(Activity editor, int choice) {
        AppHost.tap(editor.findViewById(R.id.imagebutton_scriptadd_camera));
        host.run(100);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(choice));
        // getNextStartedActivity removes the intent it returns, so successive calls see the
        // started activities in order.
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Draws the text in the default black paint, 72 px and anti-aliased, on a white 1000x200
     * bitmap. The baseline at y = 130 keeps the letters within the 200 px height.
     */
    private static Bitmap picture(String text) {
        Bitmap picture = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setTextSize(72);
        ink.setAntiAlias(true);
        canvas.drawText(text, 40, 130, ink);
        return picture;
    }

    /** The crop app keeps the whole picture; then the app runs until the text is read. */
    private void cropAndRead(Activity editor, TextView content) throws IOException {
        Intent cropping = shadowOf(editor).getNextStartedActivity();
        assertEquals(AppHost.CROPPER, cropping.getComponent());
        ContentResolver resolver = editor.getContentResolver();
        // The crop's input bytes are copied unchanged to its EXTRA_OUTPUT URI before the result is
        // delivered.
        try (InputStream in = resolver.openInputStream(cropping.getData());
             OutputStream out = resolver.openOutputStream(cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            in.transferTo(out);
        }
        String before = content.getText().toString();
        shadowOf(editor).receiveResult(cropping, Activity.RESULT_OK, null);
        // Polls in 100 ms steps until the content text changes, for at most 100 steps, about 10 s.
        // If no text is ever added, the loop ends and the caller's assertEquals fails rather than
        // the test hanging.
        for (int i = 0; i < 100 && content.getText().toString().equals(before); i++) host.run(100);
    }
}
