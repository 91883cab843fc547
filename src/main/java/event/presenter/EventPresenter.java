/*
 * Loads the event list for the settings fragment. The repository returns a task that yields a JSON
 * string, and on completion the listener parses its event_list array into Event objects and passes
 * them to the fragment. A failure only prints the stack trace, and both outcomes dismiss the
 * loading view.
 */
package event.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.event.model.entity.Event;
import com.pelrilio.opicup.setting.event.view.SettingEventFragment;

import event.remote.EventRepository;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class EventPresenter {

    private final EventRepository repository;
    private final SettingEventFragment fragment;
    private LoadingView progressDialog;

    /**
     * Registers with the fragment and creates the loading view that a completed load
     * dismisses.
     */
    public EventPresenter(Context context, EventRepository repository, SettingEventFragment fragment) {
        this.repository = repository;
        this.fragment = fragment;
        this.fragment.setPresenter(this);
        progressDialog = new LoadingView(context);
    }

    public void loadEvents() {
        // The source may return a cached task, so the listener can fire immediately if that task
        // has already completed.
        repository.fetchEvents()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {

                        // If the view is detached, Will skip updating UI
                        if (fragment.getContext() == null) return;

                        if (task.isSuccessful()) {

                            String jsonObject = task.getResult();
                            Log.d("result", jsonObject);

                            Gson gson = new Gson();
                            JsonObject data = gson.fromJson(jsonObject, JsonObject.class);

                            JsonArray eventList = data.getAsJsonArray("event_list");
                            // The array alone is mapped to List<Event> through the TypeToken,
                            // which keeps the element type that erasure would otherwise drop.
                            List<Event> events = gson.fromJson(eventList, new TypeToken<List<Event>>() {
                            }.getType());

                            fragment.setEvents(events);

                            // A detached view leaves the loading view showing.
                            progressDialog.dismiss();

                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
