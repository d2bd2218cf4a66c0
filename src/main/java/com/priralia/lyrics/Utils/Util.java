/*
 * Turns the stored JSON text back into the Lyrics model with Gson, which maps JSON keys to field
 * names. Any failure gives null rather than an exception.
 */
package com.priralia.lyrics.Utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.priralia.lyrics.model.Lyrics;

public class Util {

    /**
     * @return the lyrics that the JSON text holds, or null for null, empty or unparsable text.
     */
    public static Lyrics getLyrics(String strLyrics) {
        if (TextUtils.isEmpty(strLyrics)) {
            return null;
        }
        try {
            return new Gson().fromJson(strLyrics, Lyrics.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
