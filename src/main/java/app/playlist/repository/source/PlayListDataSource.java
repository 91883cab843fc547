package app.playlist.repository.source;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import f.b.a.d.n.i_2;

/**
 * Common contract for the local and remote playlist sources.
 */
public interface PlayListDataSource {

    void savePlayList(PlayList playList);
    PlayList getPlayList(String uid);
    i_2<String> getLocaleFlow();
}
