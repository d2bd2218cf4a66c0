/*
 * A song's name, lyrics and id, which Gson writes straight into the fields by their names and
 * which fragment arguments carry as a Serializable.
 */
package com.priralia.lyrics.model;

import java.io.Serializable;

public class Song implements Serializable {

    private String name;
    private String lyrics;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
