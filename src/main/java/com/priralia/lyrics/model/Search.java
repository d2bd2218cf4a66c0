/*
 * Holds final values that are set once in a constructor; the two-argument form leaves id null.
 * SongListAdapter shows these entries and filters them by name.
 */
package com.priralia.lyrics.model;

/**
 * One entry of the search list: an album or a song.
 */
public class Search {

    private final String type;
    private final String name;
    private final String id;

    public Search(String type, String name) {
        this(type, name, null);
    }

    public Search(String type, String name, String id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
