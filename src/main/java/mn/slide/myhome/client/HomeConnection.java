package mn.slide.myhome.client;

import mn.slide.myhome.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeConnection {

    /**
     * Requests "<un>.json" relative to the Retrofit base URL; un is URL-encoded.
     */
    @GET("{username}.json")
    Call<Data> login(@Path("username") String un);
}
