/*
 * Drives the push notification settings screen. It registers itself with SettingAlarmFragment,
 * loads five switch states through PushSettingRepository and sends single switch changes back.
 * Both repository calls return Tasks whose listeners first check that the fragment still has a
 * context, so results that arrive after the fragment loses its context are ignored. The loading
 * dialog belongs to the settings load and is dismissed when that load ends.
 */
package app.push.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.alarm.view.SettingAlarmFragment;

import app.push.repository.PushSettingRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SettingAlarmPresenter {
    private final PushSettingRepository repository;
    private final SettingAlarmFragment fragment;
    /**
     * loadSettings dismisses it on both success and failure; nothing in this class shows it.
     */
    private LoadingView dialog;

    public SettingAlarmPresenter(Context context, PushSettingRepository repository, SettingAlarmFragment fragment) {
        this.repository = repository;
        this.fragment = fragment;
        this.fragment.setPresenter(this);
        // Built here and dismissed when the settings load completes.
        this.dialog = new LoadingView(context);
    }

    /**
     * push names the setting and isOn gives its new state. With PushSettingRemoteDataSource behind
     * the repository, the cached settings are cleared as well, so the next loadSettings fetches
     * fresh values. The reply is logged and parsed, but no fragment state changes from it.
     */
    public void updatePush(String push, boolean isOn) {
        repository.updatePush(push, isOn).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // When fragment.getContext() is null, the result is dropped, including failures.
                if (fragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        Gson gson = new Gson();
                        String result = task.getResult();
                        Log.d("result", result);
                        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    } else {
                        Exception e = task.getException();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Expects a JSON object with boolean fields general, schedule, purchase, event and ask; for
     * example general true and ask false checks the general switch and unchecks the ask switch. If
     * a field is absent, get returns null and that line throws, so the later switches and the
     * dismiss are not reached.
     */
    public void loadSettings() {
        repository.getSettings().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (fragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        Gson gson = new Gson();
                        String result = task.getResult();
                        Log.d("result", result);
                        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                        fragment.setGeneralSwitchChecked(jsonObject.get("general").getAsBoolean());
                        fragment.setScheduleSwitchChecked(jsonObject.get("schedule").getAsBoolean());
                        fragment.setPurchaseSwitchChecked(jsonObject.get("purchase").getAsBoolean());
                        fragment.setEventSwitchChecked(jsonObject.get("event").getAsBoolean());
                        fragment.setAskSwitchChecked(jsonObject.get("ask").getAsBoolean());
                        dialog.dismiss();
                    } else {
                        // On failure the loading dialog is dismissed and the user is told.
                        Exception e = task.getException();
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(fragment.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
