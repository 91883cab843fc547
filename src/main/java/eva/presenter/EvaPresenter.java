/*
 * Passes each Eva from the settings fragment to the repository; the constructor registers this
 * presenter with the fragment, so creating it connects both sides.
 */
package eva.presenter;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;
import com.pelrilio.opicup.setting.eva.view.SettingEvaFragment;

import eva.store.EvaRepository;

public class EvaPresenter {
    private final EvaRepository repository;

    public EvaPresenter(EvaRepository repository, SettingEvaFragment fragment) {
        this.repository = repository;
        fragment.setPresenter(this);
    }

    public void save(Eva eva){
        repository.save(eva);
    }
}
