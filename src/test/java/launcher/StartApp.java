package launcher;

import android.app.Activity;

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
            Activity next = host.follow(15000);
            if (next == screen) {
                break;
            }
            screen = next;
        }
    }
}
