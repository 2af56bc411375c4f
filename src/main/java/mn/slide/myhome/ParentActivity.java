/*
 * Base for the app's screens. It gives each one a login service client, the shared data storage
 * and a navigation drawer built from the stored home data. initToolbar reads the object stored
 * under "HomeAutomationSections". Without it, or with an empty prefix, the drawer has only a
 * settings header and a settings item. Otherwise it lists each section as a header followed by its
 * rooms, then the settings pair. Tapping the settings item opens login and tapping a room opens
 * its switch list; either way the current screen finishes.
 */
package mn.slide.myhome;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.OnPostBindViewListener;

import mn.slide.myhome.client.HomeConnection;
import mn.slide.myhome.client.SlideServiceClient;
import mn.slide.myhome.model.MainData;
import mn.slide.myhome.model.Room;
import mn.slide.myhome.model.Section;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class ParentActivity extends AppCompatActivity {


    /**
     * Created with each activity from the shared SlideServiceClient instance and used by
     * LoginActivity for the login call.
     */
    protected final HomeConnection loginConnection =
            SlideServiceClient.getInstance().getClient(HomeConnection.class);


    /**
     * Set only when initToolbar finds usable stored data; otherwise it keeps its previous value.
     */
    protected MainData mainData;

    @Bean
    protected DataStorage storage;



    public void initToolbar(Toolbar toolbar, int selection, boolean openDrawer) {

        IDrawerItem[] drawerItems;

        // No stored data, or data with an empty prefix, counts as not logged in.
        if (storage.getObject("HomeAutomationSections", MainData.class) == null
                || TextUtils.isEmpty(storage.getObject("HomeAutomationSections", MainData.class).getPrefix())) {

            // Header item 100 is only a label and cannot be selected. Item 101 is the one the
            // click handler turns into opening login.
            drawerItems = new IDrawerItem[]{


                    new PrimaryDrawerItem()
                    .withName("Settings")
                    .withPostOnBindViewListener(new OnPostBindViewListener() {
                        @Override
                        public void onBindView(IDrawerItem drawerItem, View view) {
                            view.setBackgroundResource(R.drawable.section_background);
                        }
                    })
                    .withTextColorRes(R.color.md_white_1000)
                    .withIdentifier(100)
                    .withSelectable(false),

                    new PrimaryDrawerItem()
                            .withName("Settings")
                            .withIdentifier(101)
            };

        } else {
            mainData = storage.getObject("HomeAutomationSections", MainData.class);
            int size = 0;
            for (Section section : mainData.getSections()) {
                // Each section takes one slot for its header plus one slot per room.
                size += section.getRooms().size() + 1;
            }

            // Two more slots hold the trailing settings header and settings item. For example,
            // sections with two rooms and one room give size 5 and an array of 7.
            drawerItems = new IDrawerItem[size + 2];
            int i = 0;
            for (Section section : mainData.getSections()) {

                // The section header goes at i. Its rooms fill the next slots, and the i++ after
                // the room loop moves i to the next free slot. In the example, headers sit at 0
                // and 3, rooms at 1, 2 and 4, and i ends at 5.
                drawerItems[i] =
                        new PrimaryDrawerItem()
                        .withName(section.getName())
                        .withIdentifier(section.getIdentifier())
                        .withPostOnBindViewListener(new OnPostBindViewListener() {
                            @Override
                            public void onBindView(IDrawerItem drawerItem, View view) {
                                view.setBackgroundResource(R.drawable.section_background);
                            }
                        })
                        .withTextColorRes(R.color.md_white_1000)
                        .withSelectable(false);

                for (Room room : section.getRooms()) {
                    i++;
                    drawerItems[i] =
                            new PrimaryDrawerItem()
                                    .withName("\t" + room.getName())
                                    .withIdentifier(room.getIdentifier()).withTag(room);
                }
                i++;
            }

            // After the loop i equals size, so the header goes in the first of the two extra slots
            // and the settings item in the last one.
            drawerItems[i] =
                    new PrimaryDrawerItem()
                            .withName("Settings")
                            .withPostOnBindViewListener(new OnPostBindViewListener() {
                                @Override
                                public void onBindView(IDrawerItem drawerItem, View view) {
                                    view.setBackgroundResource(R.drawable.section_background);
                                }
                            })
                            .withTextColorRes(R.color.md_white_1000)
                            .withSelectable(false);

            drawerItems[++i] = new PrimaryDrawerItem()
                    .withName("Settings")
                    .withIdentifier(101);


        }


        //create the drawer and remember the `Drawer` result object
        Drawer result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withCloseOnClick(true)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggle(true)
                .addDrawerItems(
                        drawerItems
                )
                .withSliderBackgroundDrawable(getResources().getDrawable(R.drawable.background_image))
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // hide keyboard
                        View view = ParentActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) ParentActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .build();

        // Selects the item whose identifier matches, either a room's identifier or 101 for the
        // settings item.
        result.setSelection(selection);

        result.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Section headers and the settings header have neither identifier 101 nor a Room
                // tag, so tapping them does nothing. Returning true tells the drawer the click was
                // handled.
                if (drawerItem.getIdentifier() == 101) {
                    Intent i = new Intent(ParentActivity.this, LoginActivity_.class);
                    startActivity(i);
                    finish();
                } else if (drawerItem.getTag() != null && drawerItem.getTag() instanceof Room) {
                    Intent i = new Intent(ParentActivity.this, MainActivity_.class);
                    i.putExtra("room", (Room) drawerItem.getTag());
                    startActivity(i);
                    finish();
                }
                return true;
            }
        });


        // Opened only when asked, which LoginActivity does after a successful login.
        if (openDrawer) {
            result.openDrawer();
        }
    }


}
