package mn.slide.myhome.client;

import mn.slide.myhome.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeConnection {

    /**
     * Requests "<username>.json" relative to the Retrofit base URL; username is URL-encoded.
     */
    @GET("{username}.json")
    Call<Data> login(@Path("username") String username);
}
