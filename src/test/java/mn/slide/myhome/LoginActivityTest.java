/*
 * Drives the login screen against a MockWebServer whose URL is put in the myhome.server property
 * before each test. Each test enters a username and clicks login, then pumps the main looper until
 * a dialog shows or the home is stored. The tests check the request path, that identifiers get
 * numbered into the stored home, that the drawer opens and the username is kept, and that failed
 * logins store nothing.
 */
package mn.slide.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import mn.slide.myhome.client.SlideServiceClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        // getInstance compares this URL with the cached client's, so each test's new port gets a
        // new Retrofit.
        System.setProperty(SlideServiceClient.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private LoginActivity_ login(String username) {
        LoginActivity_ activity = Robolectric.setupActivity(LoginActivity_.class);
        activity.inputUsernameEd.setText(username);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    /** Runs the main looper until the answer's callback has run. */
    private void awaitAnswer() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, because the answer arrives off the
        // main thread and its callback is posted to the main looper; it stops at the first dialog
        // or stored home.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null && stored() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String stored() {
        return Utils.getPrefsString(RuntimeEnvironment.getApplication(), "HomeAutomationSections");
    }

    private String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void loginStoresNumberedHomeAndOpensDrawer() throws Exception {
        String home = String.format(TestHome.JSON, "http://localhost:8080/");
        // Every identifier is stripped from the answer, so the stored copy can equal home only if
        // the login numbers the sections and rooms itself.
        server.enqueue(new MockResponse().setBody("{\"data\":" + home.replaceAll(",\"identifier\":\\d+", "") + "}"));
        LoginActivity_ activity = login("alice");
        awaitAnswer();
        assertEquals("/alice.json", server.takeRequest().getPath());
        assertEquals(home, stored());
        DrawerLayout drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // A new login screen that starts with alice shows that the username was kept.
        assertEquals("alice", Robolectric.setupActivity(LoginActivity_.class).inputUsernameEd.getText().toString());
    }

    @Test
    public void drawerWithoutHomeHoldsOnlySettings() {
        FastAdapter<IDrawerItem> drawer = TestHome.drawer(Robolectric.setupActivity(LoginActivity_.class));
        // With no stored home, only the two settings entries, 100 and 101, are in the drawer.
        assertEquals(2, drawer.getItemCount());
        assertEquals(100L, drawer.getItem(0).getIdentifier());
        assertEquals(101L, drawer.getItem(1).getIdentifier());
    }

    @Test
    public void failedLoginsKeepNothing() throws Exception {
        LoginActivity_ activity = login("");
        assertEquals("Please enter username", activity.inputUsernameEd.getError().toString());
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setResponseCode(404));
        login("nobody");
        awaitAnswer();
        assertEquals("Wrong username", dialogText());

        // With the server shut down the next request cannot connect, which is the case shown as no
        // server response.
        server.shutdown();
        // Cleared so that awaitAnswer waits for the new dialog and does not stop at the earlier
        // 404 one.
        ShadowDialog.reset();
        activity = login("alice");
        awaitAnswer();
        assertEquals("No response server", dialogText());
        assertNull(stored());
        assertNull(Utils.getPrefsString(activity, "username"));
    }
}
