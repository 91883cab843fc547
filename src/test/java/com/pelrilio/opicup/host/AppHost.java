package com.pelrilio.opicup.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import app.user.repository.UserRepository;

import localapis.LocalGoogleApis;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part of running the app in Robolectric, as a phone would: it grants the manifest's
 * permissions, tells the MediaPlayer of every medium, installs the FileProvider, starts the local
 * speech and text-detection server, gives the phone's microphone, crop app and MediaStore, starts
 * the launcher activity, lets the main looper and the clock run, and follows each activity that the
 * app starts.
 */
public class AppHost {

    private Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** For each activity started for a result: the activity that asked, and its request code. */
    private final Map<Activity, Pair<Activity, Integer>> resultTo = new HashMap<>();
    /** Results on their way to the activity that asked: it gets them when it comes to the front, before it resumes. */
    private final Map<Activity, List<Runnable>> results = new HashMap<>();

    public AppHost() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        MediaLength.readDescriptors();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(MediaLength.of(source), 0));
        // A player answers a call in the wrong state as a phone's does: it reports an error and plays on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Robolectric.setupContentProvider(FileProvider.class, "com.pelrilio.opicup.fileprovider");
        LocalGoogleApis.start();
        ShadowAudioRecord.setSource(new Microphone(null));
        try {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(CROPPER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(CROPPER, new IntentFilter("com.android.camera.action.CROP", "image/*"));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    private static NetworkInfo network;

    /** The phone loses its network (false) or has it again (true). */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && manager.getActiveNetworkInfo() != null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    /** The phone's crop app, which takes the crop action for a picture. */
    public static final ComponentName CROPPER = new ComponentName("com.android.camera", "com.android.camera.CropImage");

    /**
     * The phone's MediaStore decodes the picture at the address (Robolectric's own answers a blank
     * one), so the picture a user takes is the one the app reads. robolectric.properties installs it.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The phone's MediaPlayer.create: a new player (one that answers a call in the wrong state as a
     * phone's does) prepared with the raw resource; Robolectric's own sets the source of a player it
     * has marked set up already, which such a player refuses. robolectric.properties installs it.
     */
    @Implements(MediaPlayer.class)
    public static class PhonePlayer extends ShadowMediaPlayer {
        /** Without a network a medium at a web address fails to prepare, as it does on a phone. */
        @Implementation
        @Override
        protected void prepare() {
            if (unreachable()) {
                PhonePlayer.<RuntimeException>fail(new IOException("Prepare failed.: status=0x1"));
            }
            super.prepare();
        }

        /** In the background, such a medium reports an I/O error instead. */
        @Implementation
        @Override
        protected void prepareAsync() {
            if (unreachable()) {
                setState(State.PREPARING);
                postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                return;
            }
            super.prepareAsync();
        }

        private boolean unreachable() {
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            return network.getActiveNetworkInfo() == null && getDataSource() != null && MediaLength.address(getDataSource()).startsWith("http");
        }

        /** Throws the checked exception that MediaPlayer.prepare declares. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void fail(Throwable e) throws T {
            throw (T) e;
        }

        @Implementation
        protected static MediaPlayer create(Context context, int resId) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
                player.prepare();
                return player;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The phone's MediaMetadataRetriever: a file's duration is its length as the player plays it
     * (Robolectric's own knows none). robolectric.properties installs it.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class PhoneRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(MediaLength.of(DataSource.toDataSource(path))));
            super.setDataSource(path);
        }
    }

    /**
     * The microphone: 16-bit samples at 16 kHz, delivered as fast as they are spoken (a read waits
     * for its samples), of someone speaking in bursts: a 200 Hz voice for 300 ms, then 200 ms quiet;
     * or, once the user speaks (hear), those samples and then quiet.
     */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final short[] speech;
        private long sample;

        Microphone(short[] speech) {
            this.speech = speech;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            size -= size % 2;
            for (int i = offset; i < offset + size; i += 2, sample++) {
                boolean voiced = sample % 8000 < 4800;
                short v = speech != null ? (sample < speech.length ? speech[(int) sample] : 0)
                        : (short) (voiced ? 4000 * Math.sin(2 * Math.PI * 200 * sample / 16000.0) : 0);
                data[i] = (byte) v;
                data[i + 1] = (byte) (v >> 8);
            }
            try {
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /** The user saying the text: flite's slt voice, a 16 kHz mono WAV. */
    public static byte[] voice(String text) throws IOException {
        File wav = File.createTempFile("voice", ".wav");
        try {
            Process flite = new ProcessBuilder("flite", "-voice", "slt", "-t", text, "-o", wav.getPath()).redirectErrorStream(true).start();
            flite.getInputStream().readAllBytes();
            if (flite.waitFor() != 0) {
                throw new IOException("flite failed on: " + text);
            }
            return Files.readAllBytes(wav.toPath());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            wav.delete();
        }
    }

    /** From now on the microphone hears the user say the text (voice), then quiet. */
    public static void hear(String text) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(voice(text)).order(ByteOrder.LITTLE_ENDIAN);
        short[] speech = new short[(in.capacity() - 44) / 2];
        for (int i = 0; i < speech.length; i++) {
            speech[i] = in.getShort(44 + 2 * i);
        }
        ShadowAudioRecord.setSource(new Microphone(speech));
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return start(new Intent().setClassName(app, launcher));
    }

    /** Starts the activity that the intent names, as the system would. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            controller.setup();
            started.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run for the given time: the main looper, its clock and the background threads. */
    public void run(long millis) {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the view shows (a dialog's result that takes a while), for at most the given time. */
    public void runUntilShown(View view, long maxMillis) {
        for (long waited = 0; waited < maxMillis && !view.isShown(); waited += 200) run(200);
    }

    /**
     * Runs the app until the current activity starts another one, for at most the given time, and
     * then starts that one: its result goes to the one that asked for it with its request code, or
     * with FLAG_ACTIVITY_FORWARD_RESULT to the one that asked the current one; a current activity
     * that finished comes off as with back(). When the current one finishes without starting
     * another, it goes back(). Returns the activity shown then (the same one if nothing happened).
     */
    public Activity follow(long maxMillis) {
        for (long waited = 0; waited < maxMillis; waited += 100) {
            run(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ShadowActivity.IntentForResult asked = shadowOf(current).peekNextStartedActivityForResult();
                int code = asked != null && asked.intent == next ? shadowOf(current).getNextStartedActivityForResult().requestCode : -1;
                ActivityController<? extends Activity> from = started.get(started.size() - 1);
                Pair<Activity, Integer> to = (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 ? resultTo.remove(current)
                        : code >= 0 ? Pair.create(current, code) : null;
                start(next);
                if (to != null) {
                    resultTo.put(current, to);
                }
                if (from.get().isFinishing()) {
                    started.remove(from);
                    from.pause().stop().destroy();
                    finished(from.get());
                }
                return current;
            }
            if (current.isFinishing() && started.size() > 1) {
                return back();
            }
        }
        return current;
    }

    /** The finished activity's result (code and data) goes to the activity that asked for it. */
    private void finished(Activity done) {
        Pair<Activity, Integer> to = resultTo.remove(done);
        if (to != null) {
            int code = shadowOf(done).getResultCode();
            Intent data = shadowOf(done).getResultIntent();
            results.computeIfAbsent(to.first, a -> new ArrayList<>()).add(() -> shadowOf(to.first).callOnActivityResult(to.second, code, data));
        }
    }

    /**
     * Goes back from the current activity, as its finish() or the back key does: it is destroyed and
     * the one started before it comes to the front again (paused and stopped first, since the host
     * leaves it running while covered, then restarted, given the results that came for it, and
     * resumed).
     */
    public Activity back() {
        ActivityController<? extends Activity> top = started.remove(started.size() - 1);
        ActivityController<? extends Activity> below = started.get(started.size() - 1);
        below.pause().stop();
        top.pause().stop().destroy();
        finished(top.get());
        below.restart();
        for (Runnable result : results.getOrDefault(below.get(), List.of())) {
            result.run();
        }
        results.remove(below.get());
        below.resume();
        current = below.get();
        return current;
    }

    /**
     * The user leaves the app with the home key and comes back to it after the given time: the
     * activity in front is paused and stopped, the phone runs on, then it is restarted and resumed.
     */
    public void leaveAndReturn(long awayMillis) {
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        top.pause().stop();
        run(awayMillis);
        top.restart().resume();
    }

    public Activity current() {
        return current;
    }

    /**
     * Signs in by phone through the Auth stand-in as the phone screen does (the code is the one it
     * logs) and, with a name, saves that nickname through the app's UserRepository as the profile
     * screen does, so that the app starts as for a returning user.
     */
    public void signIn(String phone, String name) {
        String[] verificationId = new String[1];
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phone)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        throw new IllegalStateException(e);
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId[0] = id;
                    }
                })
                .build());
        run(100);
        await(FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId[0], loggedCode())));
        if (name != null) {
            await(UserRepository.getInstance().updateProfile(name, ""));
        }
    }

    /** The last verification code that the Auth stand-in wrote to the log. */
    public static String loggedCode() {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            Matcher m = Pattern.compile("(\\d{6})$").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /**
     * Taps the view as a finger does: scrolls it into sight as a user would, then sends a touch (down,
     * then up) at its centre through the window it lies in (an activity's, a dialog's or a popup's).
     * Fails when the view isn't shown, has no size, its centre lies off the window, or another
     * window lies over its window there: one above it that holds the point or takes every touch
     * (neither FLAG_NOT_TOUCH_MODAL nor FLAG_NOT_FOCUSABLE, as an activity's or a dialog's).
     */
    public static void tap(View view) {
        touch(view, 50, 0);
    }

    /** A long press: the same touch, with the finger held down past the long-press time. */
    public static void press(View view) {
        touch(view, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, 0);
    }

    /**
     * A swipe across the view: the same touch, with the finger moving dx pixels sideways (less than 0 to
     * the left) in ten steps over 200 ms, the drag centred on the view's centre.
     */
    public static void swipe(View view, float dx) {
        touch(view, 200, dx);
    }

    private static void touch(View view, long holdMillis, float dx) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("A finger can't reach " + view + ": " + (view.isShown() ? "it has no size" : "it isn't shown"));
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("A finger can't reach " + view + ": its centre (" + x + ", " + y + ") is off the "
                    + root.getWidth() + "x" + root.getHeight() + " window");
        }
        // The windows bottom to top: an activity's windows (same token) lie together where it showed its
        // first, by type (its dialogs over it); otherwise in the order they were added.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> order = new ArrayList<>(windows);
        order.sort(Comparator.comparingInt((View w) -> firstOfToken(windows, w)).thenComparingInt(w -> params(w).type));
        int[] on = new int[2];
        view.getLocationOnScreen(on);
        for (int i = order.size() - 1; i >= 0 && order.get(i) != root; i--) {
            View w = order.get(i);
            int flags = params(w).flags;
            int[] wat = new int[2];
            w.getLocationOnScreen(wat);
            float sx = on[0] + view.getWidth() / 2f - wat[0], sy = on[1] + view.getHeight() / 2f - wat[1];
            boolean takesAll = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (w.getVisibility() == View.VISIBLE && (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && (takesAll || sx >= 0 && sy >= 0 && sx < w.getWidth() && sy < w.getHeight())) {
                throw new AssertionError("A finger can't reach " + view + ": another window lies over it (type " + params(w).type + ", " + w + ")");
            }
        }
        long now = SystemClock.uptimeMillis();
        x -= dx / 2;
        int steps = dx == 0 ? 1 : 10;
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + holdMillis * i / steps, action, x + dx * i / steps, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            if (i < steps) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis / steps));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** The place of the first window with the same token as this one (this one's own if it has none). */
    private static int firstOfToken(List<View> windows, View window) {
        int i = 0;
        while (windows.get(i) != window && (params(window).token == null || params(windows.get(i)).token != params(window).token)) {
            i++;
        }
        return i;
    }

    /** Runs the app until the task completes; fails if it doesn't within ten seconds. */
    public <T> Task<T> await(Task<T> task) {
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            run(20);
        }
        if (!task.isComplete()) {
            throw new IllegalStateException("The task did not complete");
        }
        return task;
    }

    /**
     * Whether the view shows in its window as a phone draws it: its box holds more than one colour
     * (a text's letters, a picture's edge), not one flat colour that something drawn over it left.
     */
    public static boolean drawn(View view) {
        Bitmap screen = window(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect box = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (!box.intersect(0, 0, screen.getWidth(), screen.getHeight())) {
            return false;
        }
        for (int x = box.left; x < box.right; x++) {
            for (int y = box.top; y < box.bottom; y++) {
                if (screen.getPixel(x, y) != screen.getPixel(box.left, box.top)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour a phone draws at (x, y) of the view's box. */
    public static int colourAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return window(view).getPixel(at[0] + x, at[1] + y);
    }

    /** The view's window as a phone draws it. */
    private static Bitmap window(View view) {
        View root = view.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Whether the view's image shows on what it sits on: the colour at its centre differs from that
     * just left of the image by 24 or more in red, green or blue, as an eye can tell.
     */
    public static boolean imageShows(ImageView view) {
        if (view.getDrawable() == null) {
            return false;
        }
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        return seen(colourAt(view, x, y), colourAt(view, Math.max(0, x - view.getDrawable().getIntrinsicWidth() / 2 - 4), y));
    }

    /** Whether an eye tells the two colours apart: they differ by 24 or more in red, green or blue. */
    public static boolean seen(int a, int b) {
        return Math.max(Math.abs(Color.red(a) - Color.red(b)), Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b)))) >= 24;
    }

    /**
     * The texts of the visible text views on the current screen, in layout order, then those of a
     * dialog shown over it.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
