package mn.slide.myhome;

import android.content.Context;

public final class DataStorage_
    extends DataStorage
{

    private Context context_;

    private DataStorage_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Each call builds a fresh instance; nothing is cached, so callers never share one.
     */
    public static DataStorage_ getInstance_(Context context) {
        return new DataStorage_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
