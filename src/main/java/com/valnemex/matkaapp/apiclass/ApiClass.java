/*
 * Hands out the Retrofit-made ApiInterface that every screen calls, keeping one Retrofit instance
 * until the base URL changes.
 */
package com.valnemex.matkaapp.apiclass;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClass {

    /** The server's address; the system property api.base.url points it elsewhere. */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;

    public static ApiInterface getClient() {
        // The property is read on every call, so a change takes effect at the next call. Retrofit
        // rejects a base URL whose path does not end in a slash.
        String baseUrl = System.getProperty("api.base.url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the screens on the main thread.
                    .callbackExecutor(main::post)
                    .build();
        }
        // A new implementation is made on each call, and all of them share the cached Retrofit.
        return retrofit.create(ApiInterface.class);
    }
}
