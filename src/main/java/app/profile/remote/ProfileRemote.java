/*
 * One asynchronous profile update that completes with a Task<String> result.
 */
package app.profile.remote;

import com.google.android.gms.tasks.Task;

public interface ProfileRemote {
    Task<String> updateProfile(String uid, String displayName, String photoData);
}
