/*
 * Receives the outcome of a request: the converted body, or an error whose throwable may be null.
 */
package com.priralia.lyrics.network;

import retrofit2.Call;

public interface ResponseCallback<T> {

    void onSuccess(Call call, T response);

    void onError(Call call, Throwable th);
}
