/*
 * Gson fills albums from the JSON key of the same name, so renaming the field breaks text already
 * stored.
 */
package com.priralia.lyrics.model;

import java.util.ArrayList;

/**
 * The whole catalogue: its albums.
 */
public class Lyrics {

    private ArrayList<Album> albums;

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }
}
