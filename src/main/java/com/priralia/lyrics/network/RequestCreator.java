/*
 * Runs the lyrics request asynchronously and reports the outcome to a ResponseCallback.
 * getInstance lazily creates one shared instance, and getLyrics builds a Retrofit service from
 * ApiClient on each call.
 */
package com.priralia.lyrics.network;

import com.priralia.lyrics.model.Lyrics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCreator {

    private static RequestCreator requestCreator;

    public static RequestCreator getInstance() {
        if (requestCreator == null) {
            requestCreator = new RequestCreator();
        }
        return requestCreator;
    }

    public void getLyrics(final ResponseCallback callbacks) {
        Callback<Lyrics> callback = new Callback<Lyrics>() {
            @Override
            public void onResponse(Call<Lyrics> call, Response<Lyrics> response) {
                // A response counts as success only if it is 2xx with a non-null body. Other
                // responses reach onError with a null throwable, while transport failures pass
                // their throwable.
                if (response.isSuccessful() && (response.body() != null)) {
                    callbacks.onSuccess(call, response.body());
                } else {
                    callbacks.onError(call, null);
                }
            }

            @Override
            public void onFailure(Call<Lyrics> call, Throwable t) {
                callbacks.onError(call, t);
            }
        };

        ApiInterface apiService =
                ApiClient.getInstance().getClient().create(ApiInterface.class);

        Call<Lyrics> call = apiService.getLyrics();
        call.enqueue(callback);
    }
}
