/*
 * Backs playlists with the app database's PlayListDao and moves each database call off the calling
 * thread with an AsyncTask. Reads wait for that task, so they still block the caller, while writes
 * return at once. getInstance lazily creates one shared instance under double-checked locking.
 * getLocaleFlow has no local counterpart and returns null.
 */
package app.playlist.repository.source;

import android.app.Application;
import android.os.AsyncTask;

import com.pelrilio.opicup.common.model.OpicUpDatabase;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

public class PlayListLocalDataSource implements PlayListDataSource {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check.
     */
    private static volatile PlayListLocalDataSource instance;

    private PlayListDao dao;

    public PlayListLocalDataSource(Application app) {
        dao = OpicUpDatabase.getInstance(app).getPlayListDao();
    }

    public static PlayListLocalDataSource getInstance(final Application app) {
        if (instance == null) {
            synchronized (PlayListLocalDataSource.class) {
                if (instance == null) {
                    instance = new PlayListLocalDataSource(app);
                }
            }
        }
        return instance;
    }

    @Override
    public PlayList getPlayList(final String uid) {
        Preconditions.checkNotNull(uid);
        try {
            // get() blocks until doInBackground finishes. AsyncTask's default executor runs tasks
            // one at a time, so this read also waits behind any pending save. Interruption or a
            // database exception is printed and ends in null, the same result as a missing row.
            return new AsyncTask<Void, Void, PlayList>() {
                @Override
                protected PlayList doInBackground(Void... voids) {
                    return dao.findPlayList(uid);
                }
            }.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void savePlayList(final PlayList playList) {
        // The caller gets no result, and an exception thrown by the insert is not reported back.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                dao.savePlayList(playList);
                return null;
            }
        }.execute();
    }

    @Override
    public Task<String> getLocaleFlow() {
        return null;
    }
}
