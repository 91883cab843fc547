package launcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app from its launcher activity in Robolectric, follows each activity
 * that it starts, and prints each screen with the texts it shows. Run it with
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        for (int i = 0; i < 10; i++) {
            System.out.println("== " + screen.getClass().getName());
            for (String text : host.texts()) {
                System.out.println("   " + text);
            }
            printPagers(screen.getWindow().getDecorView());
            Activity next = host.follow(15000);
            if (next == screen) {
                break;
            }
            screen = next;
        }
    }

    /** Screens that page through pictures show no text: their pagers are told by their pages. */
    private static void printPagers(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            System.out.println("   [page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printPagers(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
