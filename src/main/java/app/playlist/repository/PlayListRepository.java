/*
 * Holds one remote and one local PlayListDataSource and passes each call straight to the source
 * that serves it, with no caching or merging of its own.
 */
package app.playlist.repository;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import app.playlist.repository.source.PlayListDataSource;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

/**
 * Thin router: playlists are saved to and read from localSource only, while the locale result
 * comes from remoteSource only.
 */
public class PlayListRepository {
    private static PlayListRepository instance;
    private final PlayListDataSource remoteSource;
    private final PlayListDataSource localSource;

    public PlayListRepository(PlayListDataSource remoteSource, PlayListDataSource localSource) {
        // Throws NullPointerException if either source is null, so a repository never exists with
        // a missing source.
        Preconditions.checkNotNull(remoteSource);
        this.remoteSource = remoteSource;
        Preconditions.checkNotNull(localSource);
        this.localSource = localSource;
    }

    /**
     * The arguments matter only on the first call; later calls return the existing instance and
     * ignore the sources they are given.
     */
    public static PlayListRepository getInstance(PlayListDataSource remoteSource, PlayListDataSource localSource) {
        if (instance == null) {
            instance = new PlayListRepository(remoteSource, localSource);
        }
        return instance;
    }

    public void savePlayList(PlayList playList) {
        localSource.savePlayList(playList);

    }

    public PlayList getPlayList(String uid) {

        return localSource.getPlayList(uid);
    }

    public Task<String> getLocaleFlow() {
        return remoteSource.getLocaleFlow();
    }
}
