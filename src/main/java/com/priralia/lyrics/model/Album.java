/*
 * An album's name and songs, filled by Gson from the JSON keys name and songs and passed between
 * fragments as a Serializable, which Song must also be.
 */
package com.priralia.lyrics.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Album implements Serializable {

    private String name;
    private ArrayList<Song> songs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
