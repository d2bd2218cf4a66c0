/*
 * Builds one Retrofit instance for the app, with Gson converting bodies and every callback posted
 * to the main thread. getInstance creates it on first use and returns the same object afterwards.
 */
package com.priralia.lyrics.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BASE_URL = "https://files.example/";

    private static ApiClient apiClient;

    /**
     * Built once in the constructor and never replaced.
     */
    private final Retrofit retrofit;

    private ApiClient() {
        // Bound to the main looper whichever thread builds the client, so posted callbacks run on
        // the thread that owns the views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks reach the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static ApiClient getInstance() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    public Retrofit getClient() {
        return retrofit;
    }
}
