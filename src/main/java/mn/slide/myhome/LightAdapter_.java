package mn.slide.myhome;

import android.content.Context;

public final class LightAdapter_
        extends LightAdapter {

    private Context context_;

    private LightAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Each call builds a fresh instance; nothing is cached, so callers never share one.
     */
    public static LightAdapter_ getInstance_(Context context) {
        return new LightAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
