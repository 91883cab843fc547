/*
 * Declares the single insert operation that the Eva writer delegates to.
 */
package eva.store.dao;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

public interface EvaDao {

    public void insert(Eva eva);

}
