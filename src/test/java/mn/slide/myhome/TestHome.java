/*
 * A shared home fixture of two sections and three rooms, written to the HomeAutomationSections
 * preference with a chosen prefix, plus helpers that reach a screen's drawer list and its
 * FastAdapter. Tests rely on its identifiers; for example, Kitchen is 2 and Bedroom is 5.
 */
package mn.slide.myhome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.robolectric.RuntimeEnvironment;

/**
 * A home as the login stores it (sections and rooms numbered from 1 in drawer order), and the
 * drawer of a screen.
 */
final class TestHome {

    /**
     * The single quotes are turned into double quotes after joining, and String.format puts the
     * prefix in place of %s.
     */
    static final String JSON = ("{'prefix':'%s','sections':["
            + "{'name':'Ground floor','identifier':1,'rooms':["
            + "{'name':'Kitchen','identifier':2,'switches':["
            + "{'name':'Ceiling','offurl':'kitchen/1/off','onurl':'kitchen/1/on'},"
            + "{'name':'Counter','offurl':'kitchen/2/off','onurl':'kitchen/2/on'}]},"
            + "{'name':'Hall','identifier':3,'switches':[]}]},"
            + "{'name':'First floor','identifier':4,'rooms':["
            + "{'name':'Bedroom','identifier':5,'switches':[]}]}]}").replace('\'', '"');

    static void store(String prefix) {
        Utils.setPrefsString(RuntimeEnvironment.getApplication(), "HomeAutomationSections",
                String.format(JSON, prefix));
    }

    static RecyclerView drawerList(AppCompatActivity activity) {
        return activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
    }

    @SuppressWarnings("unchecked")
    static FastAdapter<IDrawerItem> drawer(AppCompatActivity activity) {
        // Unchecked cast: the drawer RecyclerView's adapter is assumed to be a FastAdapter of
        // drawer items.
        return (FastAdapter<IDrawerItem>) drawerList(activity).getAdapter();
    }
}
