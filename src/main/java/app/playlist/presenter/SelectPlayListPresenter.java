/*
 * Connects playlist and user script list data from PlayListRepository to one of three fragments.
 * Each constructor stores a single fragment and leaves the other two null, so only the show method
 * that matches the constructor used has a fragment to call. Playlists are read by uid and handed
 * straight to the fragment. loadUserScriptLists waits on the repository's remote task, parses the
 * user_script_list array from its JSON string with Gson and passes the list to the select
 * fragment. Saving goes to the repository without any callback.
 */
package app.playlist.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.script.add.view.ScriptAddFragment;
import com.pelrilio.opicup.script.main.view.EvmeTroFragment;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;
import com.pelrilio.opicup.script.selectplaylist.model.entity.UserScriptList;
import com.pelrilio.opicup.script.selectplaylist.view.SelectPlayListFragment;

import app.playlist.repository.PlayListRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class SelectPlayListPresenter {
    private SelectPlayListFragment selectFragment;
    private EvmeTroFragment mainFragment;
    private ScriptAddFragment addFragment;

    private final PlayListRepository repository;

    public SelectPlayListPresenter(Context context, EvmeTroFragment mainFragment, PlayListRepository repository) {
        this.mainFragment = mainFragment;
        this.repository = repository;
    }

    public SelectPlayListPresenter(Context context, ScriptAddFragment addFragment, PlayListRepository repository) {
        this.addFragment = addFragment;
        this.repository = repository;
    }

    /**
     * Also registers this presenter with the fragment, so selectFragment must be non-null here;
     * none of the constructors keeps the context argument.
     */
    public SelectPlayListPresenter(Context context, PlayListRepository repository, SelectPlayListFragment selectFragment) {
        this.selectFragment = selectFragment;
        this.repository = repository;
        this.selectFragment.setPresenter(this);


    }

    /**
     * With PlayListLocalDataSource behind the repository, this blocks the caller until the
     * database lookup returns. A missing row or a failed lookup gives null, which reaches the
     * fragment unchanged.
     */
    public void showInMain(String uid) {
        PlayList playList = repository.getPlayList(uid);
        mainFragment.showPlayList(playList);
    }

    public void showInAdd(String uid, boolean isUpdate) {
        PlayList playList = repository.getPlayList(uid);
        addFragment.updateScriptInPlayList(playList, isUpdate);
    }

    public void showInSelect(String uid) {
        PlayList playList = repository.getPlayList(uid);
        selectFragment.showPlayList(playList);
    }

    /**
     * The remote source may hand back a cached task that has already finished, in which case the
     * listener still runs, shortly after it is added. The response must be a JSON object whose
     * user_script_list field is an array of UserScriptList objects; an array of three entries
     * yields a list of size three.
     */
    public void loadUserScriptLists() {

        repository.getLocaleFlow().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    Gson gson = new Gson();
                    String result = task.getResult();
                    Log.d("result", result);
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);

                    JsonElement userScriptListElem = jsonObject.get("user_script_list");
                    // An anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds UserScriptList objects instead of generic maps.
                    java.lang.reflect.Type listType = new TypeToken<java.util.List<UserScriptList>>() {
                    }.getType();
                    List<UserScriptList> scriptLists = gson.fromJson(userScriptListElem, listType);
                    selectFragment.showUserScriptLists(scriptLists);

                } else {
                    Exception e = task.getException();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nothing is returned or reported back; completion or failure of the save stays inside the
     * repository's local source.
     */
    public void savePlayList(PlayList playList) {
        repository.savePlayList(playList);
    }
}
