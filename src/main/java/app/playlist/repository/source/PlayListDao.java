/*
 * Declares storing a PlayList and looking one up by its uid.
 */
package app.playlist.repository.source;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

public interface PlayListDao {
    void savePlayList(PlayList playList);

    PlayList findPlayList(String uid);
}
