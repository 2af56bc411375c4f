/*
 * Shows one row per switch of a room and, when a row's on or off control is tapped, plays a short
 * click sound and fires an HTTP GET built from a shared URL prefix plus that switch's on or off
 * path. A caller sets the prefix and then the switch list; getCount and getView read only that
 * list, not the items ArrayAdapter keeps itself. The sound player and HTTP client belong to the
 * adapter, and release() must be called when the screen goes away.
 */
package mn.slide.myhome;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.io.IOException;
import java.util.List;

import mn.slide.myhome.model.Switch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;

/**
 * AndroidAnnotations creates this bean through the Context constructor below.
 */
@EBean
public class LightAdapter extends ArrayAdapter<Switch> {
    private LayoutInflater inflater;
    /**
     * Stays null until setSwitches is called, and getCount treats null as an empty list.
     */
    private List<Switch> switches;
    /**
     * Read when a row is tapped, not when it is bound, so a later setPrefix also changes the URLs
     * of rows already on screen.
     */
    private String prefix;
    /**
     * Read once in the constructor, so changing the preference later has no effect on this
     * adapter. An unset key reads as true, so sound is on by default.
     */
    private boolean isSoundEnabled;
    /**
     * One player is shared by every row. It is null if MediaPlayer.create fails or after
     * release().
     */
    private MediaPlayer mediaPlayer;


    /**
     * One client per adapter, so every tap from this list goes through the same client.
     */
    private OkHttpClient client = new OkHttpClient();

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }


    public LightAdapter(Context context) {
        super(context, R.layout.row_item);
        isSoundEnabled = Utils.getPrefsBoolean(context, "sound");
        inflater = LayoutInflater.from(context);
        // MediaPlayer.create returns a player that is already prepared, or null if it cannot load
        // the sound, which is why each use checks for null.
        mediaPlayer = MediaPlayer.create(context, R.raw.light);
    }

    /**
     * The call runs off the main thread, and its outcome is never reported here; the response is
     * only closed.
     */
    void doGetRequest(String url) throws IOException {
        // Logs every full request URL at error level.
        Log.e("url", "" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Can be called more than once: clearing the field makes later calls do nothing, and later
     * taps skip the sound.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public List<Switch> getSwitches() {
        return switches;
    }

    /**
     * Keeps the list as given. notifyDataSetChanged makes the list view ask again for getCount and
     * for its visible rows.
     */
    public void setSwitches(List<Switch> switches) {
        this.switches = switches;
        notifyDataSetChanged();
    }


    /**
     * The inherited ArrayAdapter list is never filled, so the row count has to come from switches.
     */
    @Override
    public int getCount() {
        return switches != null ? switches.size() : 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        final ViewHolder viewHolder;
        if (rowView == null) {

            // The parent supplies layout params, and passing false leaves attaching the row to the
            // list view.
            rowView = inflater.inflate(R.layout.row_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.lightOff = rowView.findViewById(R.id.lightOff);
            viewHolder.lightOnTextView = rowView.findViewById(R.id.lightOnTextView);
            viewHolder.lightOffRipple = rowView.findViewById(R.id.lightOffRipple);
            viewHolder.lightOnRipple = rowView.findViewById(R.id.lightOnRipple);


            // The holder stays on the row view, so a recycled row skips the findViewById lookups.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // A recycled row may still show another switch's name, so the text is set on every bind.
        viewHolder.lightOnTextView.setText(switches.get(position).getName());


        // Both listeners are set again on every bind because a recycled row must act on its
        // current position, not on the one it was first made for.
        viewHolder.lightOnRipple.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (mediaPlayer != null && isSoundEnabled)
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    // Builds the on URL by joining the prefix and the switch's on path as plain
                    // strings.
                    doGetRequest(prefix + switches.get(position).getOnurl());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        viewHolder.lightOffRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (mediaPlayer != null && isSoundEnabled)
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    // Same as the on control, but with the switch's off path.
                    doGetRequest(prefix + switches.get(position).getOffurl());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        return rowView;
    }


    public static class ViewHolder {
        TextView lightOnTextView;
        RippleView lightOffRipple;
        RippleView lightOnRipple;
        ImageView lightOff;
    }
}
