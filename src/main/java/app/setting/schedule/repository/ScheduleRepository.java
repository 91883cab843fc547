package app.setting.schedule.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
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
        this.source = m_2.n(source);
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

    public i_2<String> createSchedule(String examType, String level, String gradeType, String remainDays) {
        return this.source.updatePassStatus(examType, level, gradeType, remainDays);
    }

    public i_2<String> removeSchedule(String id) {
        return this.source.fetchPassDetail(id);
    }

    public i_2<String> updateSchedule(String approved, String examType, String id) {
        return this.source.verifyReceipt(approved, examType, id);
    }
}
