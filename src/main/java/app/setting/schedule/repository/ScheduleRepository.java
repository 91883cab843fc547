package app.setting.schedule.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.ixmeza.remote.IxmeZaService;
import app.ixmeza.remote.IxmeZaServiceImpl;

/**
 * Maps schedule operations onto IxmeZaService. Each method forwards its arguments unchanged
 * and in the same order, and returns the service's task without caching.
 */
public class ScheduleRepository {
    private static ScheduleRepository instance = null;
    private final IxmeZaService source;

    public ScheduleRepository(IxmeZaService source){
        this.source = Preconditions.checkNotNull(source);
    }

    /**
     * Always wires IxmeZaServiceImpl. Pass another service to the constructor to replace it.
     */
    public static ScheduleRepository getInstance() {
        if (instance == null) {
            instance = new ScheduleRepository(IxmeZaServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> createSchedule(String examType, String level, String gradeType, String remainDays) {
        return this.source.updatePassStatus(examType, level, gradeType, remainDays);
    }

    public Task<String> removeSchedule(String id) {
        return this.source.fetchPassDetail(id);
    }

    public Task<String> updateSchedule(String approved, String examType, String id) {
        return this.source.verifyReceipt(approved, examType, id);
    }
}
