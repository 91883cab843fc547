package com.pelrilio.opicup.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * When an activity is recreated, its fragment manager brings back the fragment that the activity
 * had placed in its container. The activity reuses that one, hands it its presenter, and adds its
 * own fresh instance only when nothing was restored (the fresh one then is not yet added).
 */
public final class RestoredFragment {

    private RestoredFragment() {
    }

    /** The fragment of fresh's class restored into the container, or fresh when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T orNew(FragmentManager manager, int containerId, T fresh) {
        Fragment restored = manager.findFragmentById(containerId);
        return fresh.getClass().isInstance(restored) ? (T) restored : fresh;
    }
}
