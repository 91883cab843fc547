package app.playlist.repository;

import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import app.playlist.repository.source.PlayListDataSource;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;

/**
 * Thin router: playlists are saved to and read from remoteSource only, while the locale result
 * comes from localSource only.
 */
public class PlayListRepository {
    private static PlayListRepository instance;
    private final PlayListDataSource localSource;
    private final PlayListDataSource remoteSource;

    public PlayListRepository(PlayListDataSource localSource, PlayListDataSource remoteSource) {
        m_2.n(localSource);
        this.localSource = localSource;
        m_2.n(remoteSource);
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

    public i_2<String> getLocaleFlow() {
        return localSource.getLocaleFlow();
    }
}
