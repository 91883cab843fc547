/* Stand-in for androidx.core.widget.NestedScrollView (AndroidX): the framework's vertical
 * ScrollView (a FrameLayout, as NestedScrollView is). */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
