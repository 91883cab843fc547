/*
 * Writes an Eva off the calling thread by running the DAO insert inside an AsyncTask, using the
 * DAO from the shared database instance looked up in the constructor.
 */
package eva.store.dao;

import android.app.Application;
import android.os.AsyncTask;

import com.pelrilio.opicup.common.model.OpicUpDatabase;
import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import com.google.common.base.Preconditions;

public class AsyncEvaWriter implements EvaWriter {

    private EvaDao dao;

    public AsyncEvaWriter(Application application) {
        this.dao = OpicUpDatabase.getInstance(application).getEvaDao();
    }

    @Override
    public void write(Eva eva) {
        Preconditions.checkNotNull(eva);
        // write returns before the insert runs, so callers get no completion or error signal.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                dao.insert(eva);
                return null;
            }
        }.execute();

    }

}
