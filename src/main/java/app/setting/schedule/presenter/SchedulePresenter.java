/*
 * Drives the schedule settings screen. It submits or resets a certification through
 * CertifyRepository and, after either succeeds, reloads the certification status and hands the
 * parsed schedules to the fragment. Every callback first checks that the fragment still has a
 * Context and does nothing otherwise. A LoadingView is held across calls: submitCertification and
 * loadSchedules create it when it is absent, and a successful load or showError dismisses it and
 * clears the reference.
 */
package app.setting.schedule.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.Timestamp;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.schedule.main.model.entity.Schedule;
import com.pelrilio.opicup.setting.schedule.main.view.SettingScheduleMainFragment;

import app.certify.data.CertifyRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Type;
import java.util.List;

public class SchedulePresenter {
    private final CertifyRepository repository;

    private final SettingScheduleMainFragment view;
    private LoadingView dialog;
    private Context context;

    public SchedulePresenter(Context context, CertifyRepository repository, SettingScheduleMainFragment view) {
        this.repository = repository;
        this.view = view;
        // The fragment receives this presenter during construction, so it can call back as soon as
        // the constructor returns.
        view.setPresenter(this);
        this.context = context;
    }

    /**
     * Submits a certification, then reloads the list so the screen shows the server's state. The
     * loading view is created lazily and reused until a successful load or a failure clears it.
     */
    public void submitCertification(String uesid, String grade, String certifyPhoto){
        if (dialog == null ){
            dialog = new LoadingView(context);
        }

        this.repository.submitCertification(uesid, grade, certifyPhoto).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Ignore results that arrive after the fragment was detached
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        Log.d("result", task.getResult());
                        loadSchedules();
                    } else {
                        Exception e = task.getException();
                        // For callable-function failures the code and details are read, and
                        // details are only logged when present. Every failure branch still ends in
                        // showError.
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException ff = (FirebaseFunctionsException) e;
                            FirebaseFunctionsException.Code code = ff.getCode();
                            Object details = ff.getDetails();
                            if (details == null) {
                                if (code.name().equals("INTERNAL")) {
                                }
                            } else {
                                details = ff.getDetails();
                                Log.d("error", e.toString());
                            }
                        }
                        showError();
                    }
                }
            }
        });
    }

    public void loadSchedules(){
        if (dialog == null ){
            dialog = new LoadingView(context);
        }

        this.repository.fetchCertifyStatus().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // TimestampAdapter is registered so that Timestamp fields of Schedule are
                        // converted by it rather than by Gson's reflection.
                        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                        Gson gson = gsonBuilder.create();
                        JsonObject value = gson.fromJson(result, JsonObject.class);
                        // If the key is absent this is null, and Gson returns null for a null
                        // element, so showSchedules would receive null.
                        JsonArray scheduleJsonArray = value.getAsJsonArray("user_exam_schedule_list");
                        Type type = new TypeToken<List<Schedule>>(){}.getType();
                        List<Schedule> schedules = gson.fromJson(scheduleJsonArray, type);
                        view.showSchedules(schedules);
                        dialog.dismiss();
                        // The next save or load then creates a fresh loading view. On failure the
                        // current one is dismissed as well.
                        dialog = null;
                    } else {
                        // The stack trace only goes to the log. The user sees the toast from
                        // showError.
                        task.getException().printStackTrace();
                        showError();
                    }
                }
            }
        });
    }

    /**
     * Dismisses and clears the loading view when one exists, then shows a short toast with the
     * start_activity_07 string. Callers reach it only after confirming that view.getContext() is
     * non-null, and the toast uses that Context.
     */
    private void showError() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets one certification by id without creating a loading view. On success loadSchedules
     * creates one. On failure only the stack trace is logged and no toast appears.
     */
    public void removeSchedule(String scheduleId) {
        this.repository.resetCertification(scheduleId).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        Log.d("result", task.getResult());
                        loadSchedules();
                    } else {
                        task.getException().printStackTrace();
                    }
                }
            }
        });
    }
}
