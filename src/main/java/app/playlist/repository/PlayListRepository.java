package app.playlist.repository;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import app.playlist.repository.source.PlayListDataSource;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

/**
 * Thin router: playlists are saved to and read from remoteSource only, while the locale result
 * comes from localSource only.
 */
public class PlayListRepository {
    private static PlayListRepository instance;
    private final PlayListDataSource localSource;
    private final PlayListDataSource remoteSource;

    public PlayListRepository(PlayListDataSource localSource, PlayListDataSource remoteSource) {
        Preconditions.checkNotNull(localSource);
        this.localSource = localSource;
        Preconditions.checkNotNull(remoteSource);
        this.remoteSource = remoteSource;
    }

    /**
     * The first call builds the shared instance; later calls return that same instance and ignore
     * their arguments.
     */
    public static PlayListRepository getInstance(PlayListDataSource localSource, PlayListDataSource remoteSource) {
        if (instance == null) {
            instance = new PlayListRepository(localSource, remoteSource);
        }
        return instance;
    }

    public void savePlayList(PlayList playList) {
        remoteSource.savePlayList(playList);

    }

    public PlayList getPlayList(String uid) {

        return remoteSource.getPlayList(uid);
    }

    public Task<String> getLocaleFlow() {
        return localSource.getLocaleFlow();
    }
}
