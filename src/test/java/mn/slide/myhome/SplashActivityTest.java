/*
 * Checks where the splash screen goes once its delay has passed. It opens login when no home is
 * stored, the prefix is empty, there are no sections or the first section has no rooms; otherwise
 * it opens the main screen with the first room of the first section. startedAfterDelay makes a new
 * splash and runs the main looper 1.5 seconds ahead so that the delayed start has run.
 */
package mn.slide.myhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import mn.slide.myhome.model.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent startedAfterDelay() {
        SplashActivity_ splash = Robolectric.setupActivity(SplashActivity_.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutHomeOrPrefixOpensLogin() {
        assertEquals(LoginActivity_.class.getName(), startedAfterDelay().getComponent().getClassName());
        // An empty prefix still leads to login, even though sections and rooms are present.
        TestHome.store("");
        assertEquals(LoginActivity_.class.getName(), startedAfterDelay().getComponent().getClassName());
    }

    @Test
    public void homeWithoutAFirstRoomOpensLogin() {
        // Two depths are tried: an empty section list, then a first section with an empty room
        // list.
        Utils.setPrefsString(RuntimeEnvironment.getApplication(), "HomeAutomationSections",
                "{\"prefix\":\"p\",\"sections\":[]}");
        assertEquals(LoginActivity_.class.getName(), startedAfterDelay().getComponent().getClassName());
        Utils.setPrefsString(RuntimeEnvironment.getApplication(), "HomeAutomationSections",
                "{\"prefix\":\"p\",\"sections\":[{\"name\":\"Garden\",\"identifier\":1,\"rooms\":[]}]}");
        assertEquals(LoginActivity_.class.getName(), startedAfterDelay().getComponent().getClassName());
    }

    @Test
    public void withStoredHomeOpensItsFirstRoom() {
        TestHome.store("http://localhost:8080/");
        Intent intent = startedAfterDelay();
        assertEquals(MainActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kitchen", intent.<Room>getParcelableExtra("room").getName());
    }
}
