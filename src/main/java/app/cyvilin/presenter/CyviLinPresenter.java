package app.cyvilin.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.functions.h_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.pelrilio.opicup.script.detail.view.CyviLinFragment;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;
import app.cyvilin.data.CyviLinRepository;

import java.util.List;

/**
 * Presenter for the script list of one topic. It registers itself on its fragment when built.
 */
public class CyviLinPresenter {
    private final CyviLinRepository repository;
    private final CyviLinFragment fragment;

    public CyviLinPresenter(Context context, CyviLinRepository repository, CyviLinFragment fragment) {
        this.repository = repository;
        this.fragment = fragment;

        fragment.setPresenter(this);
    }

    /**
     * Shows the "script_list" array of the reply. The task may come from the service's per-ttid
     * cache, so a repeat call can finish without a new request. The callback does nothing while
     * fragment.y() is null, and a failure is logged only when it is an h_2.
     */
    public void loadScriptList(String ttid) {
        repository.loadScripts(ttid).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                if (fragment.y() != null) {
                    if (!task.t()) {
                        Exception exception = task.o();
                        if (exception instanceof h_2) {
                            h_2 functionsException = (h_2) exception;
                            functionsException.b();
                            functionsException.c();
                            Log.d("error", exception.toString());

                        }
                    } else {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(task.p(), JsonObject.class);
                        Log.d("readTopicData", task.p());
                        List<Script> scriptList = gson.fromJson(jsonObject.get("script_list"), new TypeToken<List<Script>>() {}.getType());
                        fragment.showScripts(scriptList);

                    }
                }
            }
        });

    }


}
