/*
 * Saves an Eva through the injected writer, then keeps it in an in-memory map keyed by name that
 * is created lazily on the first save.
 */
package eva.store;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import com.google.common.base.Preconditions;
import eva.store.dao.EvaWriter;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvaRepository {

    private final EvaWriter writer;
    Map<String, Eva> cache;

    public EvaRepository(EvaWriter writer) {
        this.writer = Preconditions.checkNotNull(writer);
    }

    public void save(Eva eva) {
        Preconditions.checkNotNull(eva);
        writer.write(eva);

        if (cache == null) cache = new LinkedHashMap<>();
        // A later save with the same name replaces the entry but keeps its original position in
        // the LinkedHashMap.
        cache.put(eva.getName(), eva);
    }

}
