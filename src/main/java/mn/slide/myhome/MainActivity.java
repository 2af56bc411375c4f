/*
 * Shows the switches of the room passed in as an extra, using the URL prefix from the stored home
 * data, with the drawer selecting that room.
 */
package mn.slide.myhome;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import mn.slide.myhome.model.MainData;
import mn.slide.myhome.model.Room;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MainActivity extends ParentActivity {


    /**
     * If no room is passed, init does nothing and the screen stays empty.
     */
    @Extra
    Room room;

    @ViewById
    ListView listView;

    @Bean
    LightAdapter adapter;


    @ViewById
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's sound player lives as long as this screen.
        adapter.release();
    }


    @AfterViews
    void init() {
        if (room != null) {
            setSupportActionBar(toolbar);
            initToolbar(toolbar, room.getIdentifier(), false);
            setTitle(room.getName());

            // The prefix is set before the list is filled, so it is in place when rows become
            // tappable.
            adapter.setPrefix(storage.getObject("HomeAutomationSections", MainData.class).getPrefix());
            listView.setAdapter(adapter);

            // setSwitches triggers the redraw, so setting the adapter first is enough to show the
            // rows.
            adapter.setSwitches(room.getSwitches());
        }
    }
}
