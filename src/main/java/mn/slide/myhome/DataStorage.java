package mn.slide.myhome;

import android.content.Context;

import com.google.gson.Gson;

import org.androidannotations.annotations.EBean;

/**
 * Keeps objects as JSON in the app's preferences, one key each.
 */
@EBean
public class DataStorage {

    private final Context context;
    private final Gson gson = new Gson();

    public DataStorage(Context context) {
        this.context = context;
    }

    public void putObject(String key, Object object) {
        Utils.setPrefsString(context, key, gson.toJson(object));
    }

    /**
     * Gives null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        return gson.fromJson(Utils.getPrefsString(context, key), type);
    }
}
