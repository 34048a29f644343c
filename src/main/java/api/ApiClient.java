/*
 * Lazily builds one Retrofit instance that every caller shares, with Gson decoding response bodies
 * and every callback posted to the main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the "api.base.url" system property, which
 * points at the municipal server; it defaults to this machine.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8089/");
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads calling first at the same time cannot each build a client;
     * later calls return the cached instance.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    // callbacks touch views, so they run on the main thread
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
