package app.setting.qna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.setting.qna.model.entity.Ask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.setting.qna.data.QnaRepository;

/** A question asked through the repository comes back, waiting, at the top of the ask list. */
@RunWith(RobolectricTestRunner.class)
public class QnaRepositoryTest {

    @Test
    public void askedQuestionIsListedAsWaiting() throws Exception {
        TokenStore.getInstance().setToken("en");
        signIn("+821012345678");
        long before = System.currentTimeMillis() / 1000;

        Task<String> asked = await(QnaRepository.getInstance().askQuestion("Exam", "How long is the test?"));
        assertTrue(String.valueOf(asked.getException()), asked.isSuccessful());

        Task<String> listed = await(QnaRepository.getInstance().fetchAskList());
        assertTrue(String.valueOf(listed.getException()), listed.isSuccessful());
        // Parsed as QnaPresenter parses it.
        Gson gson = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampAdapter()).create();
        JsonObject json = gson.fromJson(listed.getResult(), JsonObject.class);
        List<Ask> asks = gson.fromJson(json.getAsJsonArray("user_ask_list"), new TypeToken<List<Ask>>() {}.getType());

        assertEquals(1, asks.size());
        Ask ask = asks.get(0);
        assertEquals("Exam", ask.getCategory());
        assertEquals("How long is the test?", ask.getContent());
        assertEquals("WAIT", ask.getState());
        assertNull(ask.getAnswer());
        assertTrue(ask.getCdt().getSeconds() >= before);
    }

    /** Signs in by phone as the intro screen does, with the code that the Auth stand-in logs. */
    private static void signIn(String phone) throws Exception {
        String[] id = new String[1];
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phone)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override public void onVerificationFailed(FirebaseException e) {
                        throw new AssertionError(e);
                    }

                    @Override public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        id[0] = verificationId;
                    }
                })
                .build());
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String msg = logs.get(logs.size() - 1).msg;
        String code = msg.substring(msg.length() - 6);
        assertTrue(await(FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id[0], code))).isSuccessful());
    }

    /** Runs the main looper until the task completes; the backend answers on its own thread. */
    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 1000 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("task did not complete", task.isComplete());
        return task;
    }
}
