/* Stand-in for androidx.appcompat.widget.Toolbar (AndroidX): a plain container for the title and
 * buttons that the layouts put in it. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
