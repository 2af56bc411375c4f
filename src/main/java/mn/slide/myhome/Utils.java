/*
 * Static reads and writes of single values in one private SharedPreferences file shared by the
 * whole app. Each call opens the file by name, so callers need no state of their own.
 */
package mn.slide.myhome;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    private static final String    PREFS_NAME                 = "UbShop";


    /**
     * Returns true when the key has never been written. LightAdapter relies on this, so sound is
     * on until turned off.
     */
    public static final boolean getPrefsBoolean(Context context, String name) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getBoolean(name, true);
    }


    /**
     * Returns 1 for a key that has never been written.
     */
    public static final int getPrefsInt(Context context, String name) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getInt(name, 1);
    }


    /**
     * Returns 0 for a key that has never been written.
     */
    public static final long getPrefsLong(Context context, String name) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getLong(name, 0);
    }


    /**
     * Returns null for a key that has never been written, as for the username before the first
     * successful login.
     */
    public static final String getPrefsString(Context context, String name) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return settings.getString(name, null);
    }


    /**
     * Same lookup as getPrefsBoolean, but a key that has never been written reads as false instead
     * of true.
     */
    public static final boolean getPrefsisBoolean(Context context, String prefsItem) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(prefsItem, false);
    }


    public static final void setPrefsBoolean(Context context, String name, boolean value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        // commit writes to storage before returning, on the calling thread. The returned success
        // flag is ignored by every setter here.
        editor.commit();
    }


    public static final void setPrefsInt(Context context, String name, int value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }


    public static final void setPrefsLong(Context context, String name, long value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(name, value);
        editor.commit();
    }


    public static final void setPrefsString(Context context, String name, String value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        // The username is saved here once the server accepts it.
        editor.commit();
    }

}
