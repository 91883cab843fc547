/*
 * Gives presenters one entry point for push settings and passes each call unchanged to a
 * PushSettingDataSource, which must be non-null.
 */
package app.push.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.push.repository.source.PushSettingDataSource;
import app.push.repository.source.PushSettingRemoteDataSource;

public class PushSettingRepository {
    private static PushSettingRepository instance;
    private final PushSettingDataSource dataSource;

    public PushSettingRepository(PushSettingDataSource dataSource) {
        Preconditions.checkNotNull(dataSource);
        this.dataSource = dataSource;
    }

    /**
     * The shared instance is always backed by the remote data source; using any other source
     * requires the public constructor.
     */
    public static PushSettingRepository getInstance() {
        if (instance == null) {
            instance = new PushSettingRepository(PushSettingRemoteDataSource.getInstance());
        }
        return instance;
    }

    public Task<String> updatePush(String push, boolean isOn) {
        return dataSource.updatePush(push, isOn);
    }

    public Task<String> getSettings() {
        return  dataSource.getSettings();
    }
}
