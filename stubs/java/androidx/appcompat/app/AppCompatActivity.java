/* Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX): a FragmentActivity; the app's
 * themes have no action bar and no ActionBar member is used, so setSupportActionBar only leaves
 * the toolbar where the layout put it. */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
    }
}
