package eva.store;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import f.b.b.a.m_2;
import eva.store.dao.EvaWriter;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvaRepository {

    private final EvaWriter writer;
    /**
     * Created on the first save, not in the constructor, so it stays null until then.
     */
    Map<String, Eva> cache;

    public EvaRepository(EvaWriter writer) {
        this.writer = m_2.n(writer);
    }

    public void save(Eva eva) {
        m_2.n(eva);
        writer.write(eva);

        if (cache == null) cache = new LinkedHashMap<>();
        // Keyed by name, so a later save with the same name replaces this entry.
        cache.put(eva.getName(), eva);
    }

}
