/*
 * Data layer for questions: askQuestion and fetchAskList forward straight to a QnaApi, and
 * getInstance lazily builds one shared repository over QnaApiImpl's shared instance.
 */
package app.setting.qna.data;

import app.setting.qna.data.remote.QnaApi;
import app.setting.qna.data.remote.QnaApiImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

public class QnaRepository {

    private final QnaApi api;
    private static QnaRepository instance;

    /**
     * Any api can be supplied here; null is rejected at construction so neither method checks it.
     */
    public QnaRepository(QnaApi api) {
        this.api = Preconditions.checkNotNull(api);
    }

    public static QnaRepository getInstance(){
        if (instance == null){
            instance = new QnaRepository(QnaApiImpl.getInstance());
        }
        return instance;
    }

    public Task<String> askQuestion(String category, String content) {
        return api.askQuestion(category, content);
    }

    public Task<String> fetchAskList() {
        return api.fetchAskList();
    }

}
