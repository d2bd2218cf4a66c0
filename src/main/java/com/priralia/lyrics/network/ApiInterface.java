/*
 * Declares the Retrofit call that fetches the lyrics file as a Lyrics object; the absolute URL
 * bypasses any base URL.
 */
package com.priralia.lyrics.network;

import com.priralia.lyrics.model.Lyrics;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * API interface of the server
 */

public interface ApiInterface {
    @GET("https://files.example/s/lyrics.txt?dl=1")
    Call<Lyrics> getLyrics();
}
