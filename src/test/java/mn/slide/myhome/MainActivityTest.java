/*
 * Tests the room screen, started with the first room of TestHome's stored home as its "room"
 * extra, while a MockWebServer acts as the prefix that switch paths are joined to. tap clicks a
 * row's on or off control and returns the path the server got. Other helpers use reflection on
 * LightAdapter's private mediaPlayer and OkHttp client to check the click sound's state and
 * whether connections went back to the pool. Further tests cover the sound preference, releasing
 * the player on destroy, the drawer's items and clicks, and the Room parcel round trip.
 */
package mn.slide.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import mn.slide.myhome.model.MainData;
import mn.slide.myhome.model.Room;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    private Room kitchen;

    @Before
    public void storeHome() throws Exception {
        server.start();
        // The server URL becomes the prefix, so a switch path such as kitchen/1/on reaches it as
        // /kitchen/1/on.
        TestHome.store(server.url("/").toString());
        // Parsed through DataStorage, so the extra is Kitchen with identifier 2 and its two
        // switches, as stored.
        kitchen = new DataStorage(RuntimeEnvironment.getApplication())
                .getObject("HomeAutomationSections", MainData.class).getSections().get(0).getRooms().get(0);
        // Robolectric's players play only sources that it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private ActivityController<MainActivity_> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class).putExtra("room", kitchen);
        // setup takes the activity through to visible; open then idles the main looper so that
        // posted work has run.
        return Robolectric.buildActivity(MainActivity_.class, intent).setup();
    }

    private MainActivity_ open() {
        MainActivity_ activity = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a control of a row and gives the path that it reached. */
    private String tap(MainActivity_ activity, int row, int control) throws Exception {
        // Queued before the click so the switch request gets an answer; takeRequest gives null
        // after five seconds, and getPath then throws.
        server.enqueue(new MockResponse().setBody("ok"));
        ((ListView) activity.findViewById(R.id.listView)).getChildAt(row).findViewById(control).performClick();
        return server.takeRequest(5, TimeUnit.SECONDS).getPath();
    }

    private MediaPlayer player(MainActivity_ activity) throws Exception {
        // Reads the private field by reflection, so renaming mediaPlayer in LightAdapter breaks
        // these tests.
        Field player = LightAdapter.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(activity.adapter);
    }

    private ShadowMediaPlayer.State sound(MainActivity_ activity) throws Exception {
        return shadowOf(player(activity)).getState();
    }

    /** Waits until every connection of the adapter's client is back in its pool. */
    private void assertConnectionsReleased(MainActivity_ activity) throws Exception {
        Field client = LightAdapter.class.getDeclaredField("client");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(activity.adapter)).connectionPool();
        // Polls up to 500 times at 10 ms, since OkHttp returns a connection to its pool only once
        // the response body is closed.
        for (int wait = 0; wait < 500 && pool.idleConnectionCount() < pool.connectionCount(); wait++) {
            Thread.sleep(10);
        }
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void roomScreenListsSwitchesAndSelectsItsEntry() {
        MainActivity_ activity = open();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("Kitchen", activity.getTitle().toString());
        assertEquals(2, list.getCount());
        // Rows follow the JSON order of switches, so row 1 is Counter.
        assertEquals("Counter", ((TextView) list.getChildAt(1).findViewById(R.id.lightOnTextView)).getText().toString());
        FastAdapter<IDrawerItem> drawer = TestHome.drawer(activity);
        // Kitchen's identifier is 2, so the selected drawer item must be the kitchen entry.
        assertEquals(2L, drawer.getItem(drawer.getSelections().iterator().next()).getIdentifier());
    }

    @Test
    public void tappingOnAndOffSendsTheSwitchUrlsWithSound() throws Exception {
        MainActivity_ activity = open();
        // Each path is the prefix path followed by that switch's offurl or onurl.
        assertEquals("/kitchen/2/off", tap(activity, 1, R.id.lightOffRipple));
        assertEquals("/kitchen/1/on", tap(activity, 0, R.id.lightOnRipple));
        // With the sound preference left unset, a tap leaves the player STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, sound(activity));
        assertConnectionsReleased(activity);
    }

    @Test
    public void closingTheRoomReleasesItsSound() throws Exception {
        ActivityController<MainActivity_> controller = start();
        MediaPlayer sound = player(controller.get());
        controller.destroy();
        // ShadowMediaPlayer reports END after release, so destroying the screen must release its
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void soundPreferenceOffKeepsQuiet() throws Exception {
        Utils.setPrefsBoolean(RuntimeEnvironment.getApplication(), "sound", false);
        MainActivity_ activity = open();
        tap(activity, 0, R.id.lightOnRipple);
        tap(activity, 0, R.id.lightOffRipple);
        // PREPARED means the player was made ready but neither tap started it.
        assertEquals(ShadowMediaPlayer.State.PREPARED, sound(activity));
    }

    @Test
    public void drawerListsHomeAndOpensRoomsAndSettings() {
        MainActivity_ activity = open();
        FastAdapter<IDrawerItem> drawer = TestHome.drawer(activity);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.getItemCount(); i++) {
            items.append(((PrimaryDrawerItem) drawer.getItem(i)).getName().getText()).append('|');
        }
        // Section names head their tab-indented rooms, and two Settings items end the list.
        assertEquals("Ground floor|\tKitchen|\tHall|First floor|\tBedroom|Settings|Settings|", items.toString());

        RecyclerView list = TestHome.drawerList(activity);
        // Position 0 is the Ground floor header, and clicking it starts nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 4 is Bedroom, sent as the room extra; position 6, the second Settings item,
        // opens the login screen.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Bedroom", shadowOf(activity).getNextStartedActivity().<Room>getParcelableExtra("room").getName());
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        kitchen.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Gson gson = new Gson();
        // Comparing Gson output checks every field, switch list included, since Room defines no
        // equals.
        assertEquals(gson.toJson(kitchen), gson.toJson(Room.CREATOR.createFromParcel(parcel)));
    }
}
