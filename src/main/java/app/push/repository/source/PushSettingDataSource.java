package app.push.repository.source;

import f.b.a.d.n.i_2;

/**
 * Both calls produce the raw string reply of the request.
 */
public interface PushSettingDataSource {
    i_2<String> getSettings();
    i_2<String> updatePush(String push, boolean isOn);
}
