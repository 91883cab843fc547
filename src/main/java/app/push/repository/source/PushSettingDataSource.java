/*
 * Contract for reading all push settings and changing one; each answer comes as a Task holding the
 * response string.
 */
package app.push.repository.source;

import com.google.android.gms.tasks.Task;

public interface PushSettingDataSource {
    Task<String> getSettings();
    Task<String> updatePush(String push, boolean isOn);
}
