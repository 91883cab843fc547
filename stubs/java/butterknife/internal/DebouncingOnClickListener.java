/* Stand-in for butterknife.internal.DebouncingOnClickListener (ButterKnife runtime): runs doClick for a click and
 * ignores further clicks on any such listener until the main thread has handled the messages already posted. */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Pending on the main queue while clicks are held off. */
    private static final Runnable ENABLE_AGAIN = () -> { };

    @Override
    public void onClick(View v) {
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
