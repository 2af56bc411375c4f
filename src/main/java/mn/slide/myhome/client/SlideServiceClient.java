package mn.slide.myhome.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the home server's services. The server's base URL is the system property
 * "myhome.server", this machine's port 8080 unless it is set.
 */
public class SlideServiceClient {

    public static final String BASE_URL_PROPERTY = "myhome.server";

    private static SlideServiceClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private SlideServiceClient(String baseUrl) {
        this.baseUrl = baseUrl;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch the views, so they run on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    /**
     * The one shared instance, made anew only when the base URL setting has changed.
     */
    public static synchronized SlideServiceClient getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new SlideServiceClient(baseUrl);
        }
        return instance;
    }

    public <T> T getClient(Class<T> service) {
        return retrofit.create(service);
    }
}
