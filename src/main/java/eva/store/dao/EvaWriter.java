/*
 * Abstracts how an Eva is persisted, so the repository can work with any writer.
 */
package eva.store.dao;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

public interface EvaWriter {
    void write(Eva eva);
}
