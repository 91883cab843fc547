/*
 * Common contract for playlist storage and the locale request. An implementation may serve only
 * some of these methods and return null or do nothing for the rest, as the local and remote
 * sources do.
 */
package app.playlist.repository.source;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import com.google.android.gms.tasks.Task;

public interface PlayListDataSource {

    void savePlayList(PlayList playList);
    PlayList getPlayList(String uid);
    Task<String> getLocaleFlow();
}
