/*
 * Hands out one shared Retrofit per effective base URL, with Gson conversion and callbacks
 * delivered on the main thread. The hip.api.url system property is read on every call, so changing
 * it switches later callers to another client, either cached or newly built.
 */
package com.melrovik.hip.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * System property that points the app at another server (e.g. http://127.0.0.1:8080/api/);
     * without it the given base URL is used.
     */
    public static final String PROPERTY_BASE_URL = "hip.api.url";

    /**
     * Keyed by the URL after the property override, and guarded by the class lock that getClient
     * holds.
     */
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static synchronized Retrofit getClient(String baseUrl) {
        // Retrofit's builder rejects a base URL that does not end in a slash, so both the property
        // and baseUrl must end in one.
        String url = System.getProperty(PROPERTY_BASE_URL, baseUrl);
        Retrofit retrofit = clients.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Creates a new Handler for each callback, and each one posts to the
                            // main looper's queue.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            clients.put(url, retrofit);
        }
        return retrofit;
    }
}
