/*
 * Asks the repository for a ttid's scripts and hands the parsed list to its fragment. The
 * constructor registers the presenter with the fragment, and the result arrives later through a
 * completion listener.
 */
package app.cyvilin.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.pelrilio.opicup.script.detail.view.CyviLinFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.cyvilin.data.CyviLinRepository;

import java.util.List;

public class CyviLinPresenter {
    private final CyviLinRepository repository;
    private final CyviLinFragment fragment;

    public CyviLinPresenter(Context context, CyviLinRepository repository, CyviLinFragment fragment) {
        this.repository = repository;
        this.fragment = fragment;

        // Links the fragment back to this presenter, so from construction on each holds a
        // reference to the other.
        fragment.setPresenter(this);
    }

    /**
     * Shows the "script_list" array of the reply. The task may come from the service's per-ttid
     * cache, so a repeat call can finish without a new request. The callback does nothing while
     * fragment.getContext() is null, and a failure is logged only when it is a FirebaseFunctionsException.
     */
    public void loadScriptList(String ttid) {
        repository.loadScripts(ttid).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A fragment without a context drops the result, so a reply that arrives after the
                // fragment is detached touches no views.
                if (fragment.getContext() != null) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        if (exception instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
                            functionsException.getCode();
                            functionsException.getDetails();
                            Log.d("error", exception.toString());

                        }
                    } else {
                        Gson gson = new Gson();
                        // The whole reply must parse as a JSON object; otherwise Gson throws
                        // inside the listener.
                        JsonObject jsonObject = gson.fromJson(task.getResult(), JsonObject.class);
                        Log.d("readTopicData", task.getResult());
                        // A missing "script_list" key makes get return null, which Gson turns into
                        // a null list that showScripts then receives.
                        List<Script> scriptList = gson.fromJson(jsonObject.get("script_list"), new TypeToken<List<Script>>() {}.getType());
                        fragment.showScripts(scriptList);

                    }
                }
            }
        });

    }


}
