package app.push.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.push.repository.source.PushSettingDataSource;
import app.push.repository.source.PushSettingRemoteDataSource;

/**
 * Thin pass-through to a single PushSettingDataSource.
 */
public class PushSettingRepository {
    private static PushSettingRepository instance;
    private final PushSettingDataSource dataSource;

    public PushSettingRepository(PushSettingDataSource dataSource) {
        m_2.n(dataSource);
        this.dataSource = dataSource;
    }

    /**
     * The shared instance is always wired to the remote source. Use the constructor to supply
     * another source.
     */
    public static PushSettingRepository getInstance() {
        if (instance == null) {
            instance = new PushSettingRepository(PushSettingRemoteDataSource.getInstance());
        }
        return instance;
    }

    public i_2<String> updatePush(String push, boolean isOn) {
        return dataSource.updatePush(push, isOn);
    }

    public i_2<String> getSettings() {
        return  dataSource.getSettings();
    }
}
